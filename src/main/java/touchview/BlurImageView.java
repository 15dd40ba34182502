/*
 * An ImageView in matrix mode whose picture is panned and pinch-zoomed by editing the image
 * matrix. A reset requested through setBitmapSource stays pending until the view has a size and a
 * drawable. It is then applied once, either at once or from the next size change. Each touch event
 * feeds the scale detector first and then the drag step, so pinch and pan act on the same event.
 */
package touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its picture through a scale-and-translate matrix: fitted to the view when a source is set
 * with reset, then dragged with one finger and pinch-zoomed with two. Setting another bitmap keeps
 * the matrix, so a picture of the same size stays where it was.
 */
public class BlurImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private Matrix resetMatrix;
    private boolean resetPending;
    private float lastX;
    private float lastY;

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix scale type makes setImageMatrix take effect, instead of the view computing its
        // own placement.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A copy is edited and set back, so every change goes through setImageMatrix.
                Matrix matrix = new Matrix(getImageMatrix());
                // Scaling about the pinch focus keeps the point between the fingers fixed: factor
                // 2 at focus 100,100 moves a point at 150,100 to 200,100.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Shows the source's bitmap; with reset, it is fitted to the view, or placed by {@code matrix} if given. */
    public void setBitmapSource(BitmapSource source, boolean reset, Matrix matrix) {
        super.setImageBitmap(source.bitmap);
        if (reset) {
            // A null matrix asks for a fit; the pending flag lets onSizeChanged apply it when the
            // view is not yet laid out.
            resetMatrix = matrix;
            resetPending = true;
            applyReset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyReset();
    }

    /** The pending reset, once the view has a size. */
    private void applyReset() {
        // Waits while the view has no width or no drawable; the flag stays set for the next size
        // change.
        if (!resetPending || getWidth() == 0 || getDrawable() == null) {
            return;
        }
        Matrix matrix = resetMatrix;
        if (matrix == null) {
            matrix = new Matrix();
            // CENTER scales uniformly to fit inside the view and centres the result: a 1000x500
            // picture in a 500x500 view becomes 500x250 at y 125.
            matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
        resetPending = false;
    }

    /** Pinches zoom about their centre; the pointers' centre drags the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The lifting pointer is still in this event, so it is left out of the centre. The centre
        // then jumps to the remaining fingers without a translate, because only MOVE translates.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count stays above 0: a POINTER_UP event has at least two pointers, so one remains.
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            Matrix matrix = new Matrix(getImageMatrix());
            // Translates by the centre's travel since the last event; during a pinch the centre
            // moves too, so pan and zoom combine.
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
