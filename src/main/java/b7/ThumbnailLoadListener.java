/*
 * A Glide target for one collage picture. All targets of a collage share one loaded list, and
 * whichever target brings its size to count hands the pictures to the view.
 */
package b7;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/**
 * Collects the collage's pictures as they load. When all {@code count} are in, they go into the
 * areas; with fewer pictures than areas, the pictures repeat in turn.
 */
public class ThumbnailLoadListener extends CustomTarget<Bitmap> {
    final CollageMakerActivity activity;
    final List<Object> loaded;
    final int count;

    @SuppressWarnings("unchecked")
    public ThumbnailLoadListener(CollageMakerActivity activity, int width, int height, List<?> loaded, int count) {
        super(width, height);
        this.activity = activity;
        // The list is shared with the other targets, not copied, so every load adds to the same
        // list.
        this.loaded = (List<Object>) loaded;
        this.count = count;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Pictures are kept in the order they arrive, which need not be the order they were
        // requested.
        loaded.add(bitmap);
        if (loaded.size() == count) {
            addPieces(count < activity.puzzleLayout.getAreaCount());
        }
    }

    /** Hands the pictures to the view; {@code repeat} fills every area, cycling through them. */
    void addPieces(boolean repeat) {
        // With repeat, 2 pictures and 5 areas give pieces 0, 1, 0, 1, 0; without repeat each
        // loaded picture is used once.
        int areas = repeat ? activity.puzzleLayout.getAreaCount() : loaded.size();
        List<Bitmap> pieces = new ArrayList<>();
        for (int i = 0; i < areas; i++) {
            pieces.add((Bitmap) loaded.get(i % loaded.size()));
        }
        activity.puzzleView.addPieces(pieces);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
