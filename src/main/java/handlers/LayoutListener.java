/*
 * A one-shot layout callback that reads the parent's size and the edited bitmap's ratio, then
 * replaces the preview container's layout params.
 */
package handlers;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/**
 * Once the editor is laid out, sizes the picture's frame to the picture's aspect ratio, as large as
 * its parent allows and centred, in exact pixels.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ProPhotoEditing activity;

    public LayoutListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View parent = (View) activity.binding.previewContainer.getParent();
        int w = parent.getWidth(), h = parent.getHeight();
        // Until the parent has a size and photoBitmap is set, the listener stays registered and
        // retries on the next layout pass.
        if (w == 0 || h == 0 || activity.photoBitmap == null) {
            return;
        }
        activity.binding.editorImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float ratio = (float) activity.photoBitmap.getWidth() / activity.photoBitmap.getHeight();
        // Fit by the limiting side: in a 2000 × 1000 parent, a square picture gives 2000 > 1000,
        // so the width drops to 1000 and the frame is 1000 × 1000.
        if (w / ratio > h) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.binding.previewContainer.setLayoutParams(params);
    }
}
