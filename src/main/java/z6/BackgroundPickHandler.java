/*
 * Shares ImagePickHandler.picked with the layer picker, so a cancelled pick or an unreadable
 * picture returns early. Otherwise the picture replaces whatever background is shown and resizes
 * the canvas to fit it.
 */
package z6;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;

import a7.BackgroundAdapter;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;

/**
 * The user's own background, by id: 0 from the picker, 1 from the file chooser. The canvas takes
 * the picture's proportions, as large as fits and centred; no listed background stays selected.
 */
public class BackgroundPickHandler implements ActivityResultCallback<ActivityResult> {
    private final BlenderActivity activity;
    private final int id;

    public BackgroundPickHandler(BlenderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Bitmap picture = ImagePickHandler.picked(activity, result);
        if (picture == null) {
            return;
        }
        // Stops a server background still loading, so it can't replace this one.
        Glide.with(activity).clear(activity.imageView);
        activity.isAnimating = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.setImageBitmap(picture);
        // The scale fits the picture inside savemainRL. For example, a 100x100 picture in a
        // 360x560 container gets min(3.6, 5.6) = 3.6, giving a 360x360 canvas centred 100 px from
        // the top.
        float scale = Math.min(activity.savemainRL.getWidth() / (float) picture.getWidth(),
                activity.savemainRL.getHeight() / (float) picture.getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(picture.getWidth() * scale),
                Math.round(picture.getHeight() * scale), Gravity.CENTER);
        activity.mainRL.setLayoutParams(params);
        // The layer frame gets the same params so the layers stay over the resized canvas;
        // isCentered then records the change.
        activity.flSticker.setLayoutParams(params);
        activity.isCentered = true;
        // Both the activity's selection and the adapter's static selection are cleared, so the
        // list redraws with no background highlighted.
        activity.selectedPosition = -1;
        BackgroundAdapter.selectedPosition = -1;
        activity.backgroundAdapter.notifyDataSetChanged();
    }
}
