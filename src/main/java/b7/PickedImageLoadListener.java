/*
 * A Glide target that, once a picked picture has loaded at the requested size, puts it into the
 * collage and redraws the view.
 */
package b7;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** Receives a picked picture: 0 puts it into the selected piece of the collage. */
public class PickedImageLoadListener extends CustomTarget<Bitmap> {
    private final CollageMakerActivity activity;
    private final String path;
    private final int id;

    public PickedImageLoadListener(CollageMakerActivity activity, int width, int height, String path, int id) {
        // The width and height go to Glide as the size the picture is loaded at.
        super(width, height);
        this.activity = activity;
        this.path = path;
        this.id = id;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The id is not read; every instance replaces with the bitmap and its source path, then
        // invalidate makes the view draw the change.
        activity.puzzleView.replace(bitmap, path);
        activity.puzzleView.invalidate();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
