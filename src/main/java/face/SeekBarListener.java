/*
 * Routes the face screen's two sticker sliders to whichever view is currently selected.
 */
package face;

import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import sticker.StickerView;

/** The face screen's sticker sliders, by id: 0 hue, 1 alpha. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final FaceActivity activity;
    private final int id;

    public SeekBarListener(FaceActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made in code, such as the bars being synced when a sticker is
        // selected, are ignored. A null selection, or one that is not a StickerView, also changes
        // nothing.
        if (fromUser && activity.selectedView instanceof StickerView) {
            if (id == 0) {
                ((StickerView) activity.selectedView).setHueProg(progress);
            } else {
                ((StickerView) activity.selectedView).setAlphaProg(progress);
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
