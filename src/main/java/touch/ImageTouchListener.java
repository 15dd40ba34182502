/*
 * Moves and zooms whatever view it is attached to, keeping gesture state in its fields, so one
 * instance follows one gesture at a time. A first finger starts a drag measured in raw screen
 * coordinates. A second finger switches to zooming, which sets both scales from the change in
 * finger spacing until a finger lifts. Any other action ends both modes.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view with one finger and zooms it with two. */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startScale;
    private boolean dragging;
    private boolean zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are unaffected by the view's own translation, so each
                // move's change is the finger's real travel.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // the view's own coordinates shrink as it grows: scale them back to the screen's
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                // Fingers at the same point give a spacing of 0, which the move step would divide
                // by, so zooming stays off.
                zooming = startSpacing > 0;
                // Dragging stops here. Since POINTER_UP clears only zooming, it stays off until
                // the next first-finger down.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1) {
                    float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (dragging) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    // Updated after each step, so the next move adds only the new travel.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                break;
            default:
                dragging = false;
                zooming = false;
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
