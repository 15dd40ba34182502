/*
 * Glide reports each server background load here. On success the position is stored in both the
 * activity and the adapter's static field, the list is redrawn and scrolled on. On failure only
 * the loading flag and the spinner are reset.
 */
package z6;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import a7.BackgroundAdapter;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;

/** A server background being loaded: selects it once shown; either way, lets the next choice through. */
public class ImageLoadListener implements RequestListener<Drawable> {
    private final BlenderActivity activity;
    private final int position;

    public ImageLoadListener(BlenderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.selectedPosition = position;
        BackgroundAdapter.selectedPosition = position;
        activity.isAnimating = false;
        activity.backgroundAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
        BlenderActivity.smoothScrollToNext(activity);
        // Returning false lets Glide put the drawable into its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The selection stays on the previous background; clearing isAnimating is what lets the
        // next tap through.
        activity.isAnimating = false;
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
