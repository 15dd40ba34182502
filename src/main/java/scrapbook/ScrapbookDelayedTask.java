/*
 * Runs one of two steps the scrapbook screen posts, chosen by id. Every id other than 0 counts as
 * the step after a ratio change.
 */
package scrapbook;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * The scrapbook's posted steps, by id: 0 (once the frame is laid out) the picture becomes the first
 * sticker, 1 (after a ratio change) the background is shown again, a pattern re-tiled at the new size.
 */
public class ScrapbookDelayedTask implements Runnable {
    private final ScrapbookActivity activity;
    private final int id;

    public ScrapbookDelayedTask(ScrapbookActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 0) {
            // The source picture becomes a sticker only here, once the frame has a size.
            activity.addStickerFromBitmap(activity.sourceBitmap);
        } else if (activity.backgroundType == 2) {
            // Selecting the current pattern again tiles it at the new size. For any other
            // background type, the view is made visible again.
            activity.onPatternSelected(activity.selectedPattern);
        } else {
            activity.backgroundImageView.setVisibility(View.VISIBLE);
        }
    }
}
