/*
 * Moves, scales and optionally turns the view it is set on, through the view's translation, scale
 * and rotation. One finger drags: its offset from the down point is converted from the view's
 * coordinates to the parent's. A second finger starts a pinch, measured against the distance and
 * angle at that moment. A callback, when given, is told of each first touch; the callback
 * constructor sets id 0.
 */
package u6;

import android.view.MotionEvent;
import android.view.View;

import z6.TagCallback;

/**
 * Moves and zooms the view it is set on: one finger drags, two fingers pinch (and turn, when
 * rotateEnabled). Used by id: 2 the eraser's canvas; with a callback: the blender's layers,
 * which tell the callback when touched.
 */
public class TouchConsumer implements View.OnTouchListener {
    /**
     * Floor for the pinch scale, so by default the view cannot shrink below half size.
     */
    public float minimumScale = 0.5f;
    public boolean rotateEnabled = false;
    private final int id;
    private TagCallback callback;
    /** Where the dragging finger touched the view, in the view's own coordinates. */
    private float downX;
    private float downY;
    private float startDistance;
    private float startAngle;

    public TouchConsumer(int id) {
        this.id = id;
    }

    public TouchConsumer(TagCallback callback) {
        this(0);
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (callback != null) {
                    callback.callback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines for the pinch; each move applies the change against them on top of the
                // view's current scale and rotation.
                startDistance = distance(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one of pointers 0 and 1 lifts, dragging resumes from the other without a
                // jump; startDistance 0 stops the pinch.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(left);
                downY = event.getY(left);
                startDistance = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // The event comes in the view's own (scaled, turned) coordinates, so the point under
                // the finger stays put while the view follows it.
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    // The ratio multiplies the current scale because the event coordinates are in
                    // the scaled view's frame. Fingers spreading from 100 to 120 view units at
                    // scale 1 give 1.2; after that, the same fingers measure 100 again, so the
                    // scale holds.
                    float scale = Math.max(minimumScale, view.getScaleX() * distance(event) / startDistance);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    if (rotateEnabled) {
                        // The angle is measured in the view's turned frame, so after the turn the
                        // fingers read startAngle again and the rotation holds.
                        view.setRotation(view.getRotation() + angle(event) - startAngle);
                    }
                } else if (event.getPointerCount() == 1) {
                    // The offset is scaled up to parent units, then rotated by the view's
                    // rotation: a 10-unit offset at scale 2 with no turn moves the view 20 px.
                    float dx = (event.getX() - downX) * view.getScaleX();
                    float dy = (event.getY() - downY) * view.getScaleY();
                    double turn = Math.toRadians(view.getRotation());
                    view.setTranslationX(view.getTranslationX() + (float) (dx * Math.cos(turn) - dy * Math.sin(turn)));
                    view.setTranslationY(view.getTranslationY() + (float) (dx * Math.sin(turn) + dy * Math.cos(turn)));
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

    /** The direction from the first finger to the second, in degrees. */
    private static float angle(MotionEvent event) {
        // atan2 of the y and x differences, giving -180..180 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
