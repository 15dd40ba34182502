/*
 * Applies each scrapbook seek bar as it moves, by id. Bar 0 redraws the background as a blur of
 * the source picture, and bars 1 and 2 change the selected sticker. fromUser is not checked, so
 * progress set from code applies too. Touch start and stop do nothing.
 */
package scrapbook;

import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;

/** The scrapbook's bars: 0 the background's blur, 1 the selected sticker's hue, 2 its opacity. */
public class ScrapbookSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ScrapbookActivity activity;
    private final int id;

    public ScrapbookSeekBarListener(ScrapbookActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change blurs the source again at the clamped radius: progress 0 gives radius 1 and
        // progress 40 gives 25.
        if (id == 0) {
            // the blur accepts radii in (0, 25]
            ScrapbookResultCallback.showBackground(activity, activity.blurBitmap(activity.sourceBitmap, Math.max(1, Math.min(25, progress))));
        } else if (activity.activeBorderView instanceof StickerView) {
            // With no StickerView selected, bars 1 and 2 have no effect. Any id other than 0 or 1
            // sets the opacity.
            StickerView sticker = (StickerView) activity.activeBorderView;
            if (id == 1) {
                sticker.setHueProg(progress);
            } else {
                sticker.setAlphaProg(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
