/*
 * Forwards colour picks and download progress from the face screen's widgets to FaceActivity, with
 * one instance per id.
 */
package face;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import q0.ProgressListener;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The face screen's listeners, by id: 0 the pack download's progress, 1 and 2 the sticker colour
 * pickers, 3 the frame colour picker (the frame is hidden on this screen, so it changes nothing).
 */
public class ColorChangeListener implements OnColorChangedListener, ProgressListener {
    private final FaceActivity activity;
    private final int id;

    public ColorChangeListener(FaceActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onColorChanged(int color) {
        if (id == 1 || id == 2) {
            activity.applyColorFilter(color);
        }
    }

    @Override
    public void onProgress(long done, long total) {
        // A zero or negative total leaves the text as it is. Otherwise the percent is integer
        // division, so 512 of 2048 shows 25%.
        if (total > 0) {
            activity.progressText.setText(done * 100 / total + "%");
        }
    }
}
