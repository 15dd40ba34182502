package u6;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the view it is set on: one finger drags, two fingers pinch. Used by id:
 * 2 the eraser's canvas.
 */
public class TouchConsumer implements View.OnTouchListener {
    public float minimumScale = 0.5f;
    private final int id;
    /** Where the dragging finger touched the view, in the view's own coordinates. */
    private float downX;
    private float downY;
    private float startDistance;

    public TouchConsumer(int id) {
        this.id = id;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int left = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(left);
                downY = event.getY(left);
                startDistance = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // The event comes in the view's own coordinates, so the point under the finger
                // stays put while the view follows it.
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    float scale = Math.max(minimumScale, view.getScaleX() * distance(event) / startDistance);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
