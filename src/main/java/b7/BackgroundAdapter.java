/*
 * Loads placeholder pictures into a collage the same way as ThumbnailLoadListener, differing only
 * in how it decides whether pictures repeat.
 */
package b7;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** Collects the placeholder pictures of a collage opened without pictures, like ThumbnailLoadListener. */
public class BackgroundAdapter extends ThumbnailLoadListener {
    private final int[] placeholders;

    public BackgroundAdapter(CollageMakerActivity activity, int width, int height, List<?> loaded, int count, int[] placeholders) {
        super(activity, width, height, loaded, count);
        this.placeholders = placeholders;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        loaded.add(bitmap);
        if (loaded.size() == count) {
            // Repeats when there are fewer placeholders than layout areas: 2 placeholders and 4
            // areas fill the areas with pictures 0, 1, 0, 1.
            addPieces(placeholders.length < activity.puzzleLayout.getAreaCount());
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
