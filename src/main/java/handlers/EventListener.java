/*
 * Serves several roles for ProPhotoEditing depending on id: download progress text, the crop
 * result and colour picks. Every method acts on the same activity.
 */
package handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import q0.ProgressListener;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The photo editor's listeners, by id: 0 the sticker pack download's progress, 1 the crop
 * screen's result, 2 and 3 the sticker colour pickers, 4 the text colour picker.
 */
public class EventListener implements ProgressListener, ActivityResultCallback<ActivityResult>, OnColorChangedListener {
    private final ProPhotoEditing activity;
    private final int id;

    public EventListener(ProPhotoEditing activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgress(long done, long total) {
        if (total > 0) {
            // Integer percent; a zero or negative total leaves the text unchanged.
            activity.binding.progressText.setText(done * 100 / total + "%");
        }
    }

    /** The cropped picture (in AppConfig.bitmap) replaces the one being edited. */
    @Override
    public void onActivityResult(ActivityResult result) {
        // A picture is used only when the result is OK and AppConfig.bitmap is set. It is loaded,
        // the frame is refitted to its ratio, and then effects are reapplied.
        if (result.getResultCode() == Activity.RESULT_OK && AppConfig.bitmap != null) {
            activity.loadEditedImage();
            activity.fitPreviewLayout();
            activity.applyAllEffects();
        } else {
            // Otherwise the shared bitmap is cleared, so a cancelled crop leaves no picture behind
            // in AppConfig.
            AppConfig.bitmap = null;
        }
    }

    @Override
    public void onColorChanged(int color) {
        // Only id 4 colours text; every other id, including 0 and 1, colours the sticker.
        if (id == 4) {
            activity.applyTextColor(color);
        } else {
            activity.applyStickerColor(color);
        }
    }
}
