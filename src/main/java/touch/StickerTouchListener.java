/*
 * Listens to one scrapbook sticker. Touching it makes it the activity's activeBorderView, shows
 * its border, copies its alpha and hue progress into the two seek bars, and opens the border
 * colour panel if hidden. Deleting it removes it from the picture frame and closes the option
 * panel.
 */
package touch;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;

/** A scrapbook sticker (2) touched or deleted: it becomes the selected one with its adjust panel, or goes. */
public class StickerTouchListener implements StickerView.OperationListener {
    private final ScrapbookActivity activity;
    private final StickerView view;
    private final int id;

    public StickerTouchListener(ScrapbookActivity activity, StickerView view, int id) {
        this.activity = activity;
        this.view = view;
        this.id = id;
    }

    @Override
    public void onSelected(StickerView sticker) {
        // Earlier borders are hidden before activeBorderView moves to this sticker.
        activity.hideBorder();
        activity.activeBorderView = view;
        view.setBorderVisibility(true);
        // The bars take this sticker's values, so later adjustments start from where it is.
        activity.opacitySeekBar.setProgress(view.getAlphaProg());
        activity.hueSeekBar.setProgress(view.getHueProg());
        if (activity.borderColorLayout.getVisibility() != View.VISIBLE) {
            activity.showOptionPanel(activity.borderColorLayout);
        }
    }

    @Override
    public void onDeleted(StickerView sticker) {
        activity.squarePicFrame.removeView(view);
        activity.activeBorderView = null;
        activity.showOptionPanel(null);
    }
}
