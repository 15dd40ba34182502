/*
 * A one-shot layout callback that reads the parent's size and the drawable's intrinsic ratio, then
 * replaces the frame's layout params.
 */
package face;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;

/**
 * Once the face screen is laid out, sizes its picture frame to the picture's aspect ratio, as
 * large as its parent allows and centred, in exact pixels.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FaceActivity activity;
    private final int halfWidth;

    public GlobalLayoutListener(FaceActivity activity, int halfWidth) {
        this.activity = activity;
        this.halfWidth = halfWidth;
    }

    @Override
    public void onGlobalLayout() {
        View parent = (View) activity.mainFrame.getParent();
        int w = parent.getWidth(), h = parent.getHeight();
        // Until the parent has a size and the image has a drawable, the listener stays registered
        // and tries again on the next layout pass.
        if (w == 0 || h == 0 || activity.mainImage.getDrawable() == null) {
            return;
        }
        // Setting new layout params causes another layout pass, so the listener is removed first
        // to keep it from running again.
        activity.mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float ratio = (float) activity.mainImage.getDrawable().getIntrinsicWidth() / activity.mainImage.getDrawable().getIntrinsicHeight();
        // Fit by the limiting side: in a 1080 × 1920 parent, a 3:4 picture (ratio 0.75) gives 1080
        // / 0.75 = 1440 ≤ 1920, so the frame is 1080 × 1440.
        if (w / ratio > h) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.mainFrame.setLayoutParams(params);
    }
}
