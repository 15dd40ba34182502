/*
 * Lets the blur screen's picture view pan and zoom only while its mode is IMAGE. In every other
 * mode it leaves touches unconsumed, so the view's owner handles them.
 */
package photo.editor.scaryglitchcamerahorror.imageblur.blurdrawing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import touchview.BlurImageView;
import touchview.DrawMode;

/** The blur screen's picture view: pans and zooms in IMAGE mode; in DRAW mode its owner takes the touches. */
public class ImageViewTouchAndDraw extends BlurImageView {
    private DrawMode drawMode = DrawMode.IMAGE;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In DRAW mode super never sees the event, so no pan or zoom starts while the user draws.
        return drawMode == DrawMode.IMAGE && super.onTouchEvent(event);
    }
}
