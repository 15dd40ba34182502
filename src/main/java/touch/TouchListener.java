/*
 * Press-and-hold compare for the photo editor. While a finger is down, the editor image shows with
 * a NoFilter and the effect label is visible. On release or cancel, the label hides and all
 * effects are applied again.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import shared.NoFilter;

/** Photo editor (2): while the picture is held, it shows without its effects (labelled). */
public class TouchListener implements View.OnTouchListener {
    private final ProPhotoEditing activity;
    private final int id;

    public TouchListener(ProPhotoEditing activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.binding.editorImage.setFilter(new NoFilter());
            activity.binding.effectLabel.setVisibility(View.VISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.binding.effectLabel.setVisibility(View.GONE);
            activity.applyAllEffects();
        }
        // The press is consumed, so the release also comes to this listener.
        return true;
    }
}
