/*
 * Supplies static math for placing a piece's image in a layout area: it reads scale and angle back
 * out of a Matrix and finds the smallest scale that still fills the area. getMinMatrixScale
 * combines the other helpers: it takes the area's corners with getCornersFromRect, turns them with
 * a matrix and boxes them with trapToRect.
 */
package e7;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Matrix and rectangle helpers for fitting a piece's image into its area. */
public final class PieceGeometry {

    /** A shared scratch matrix; reset it before use. */
    public static final Matrix tempMatrix = new Matrix();

    private PieceGeometry() {
    }

    /** The scale factor of a matrix that scales uniformly, whatever its rotation. */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // For scale s and angle a, MSCALE_X is s·cos a and MSKEW_Y is s·sin a, so their hypotenuse
        // is s. For example, values 2 and 0 give 2, and 1.2 and 1.6 also give 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The rotation of a matrix in degrees, with the sign convention of {@link Matrix#setRotate}. */
    public static float getMatrixAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /**
     * The smallest scale at which the piece's image, turned by its current angle, still covers the
     * whole area: the area's corners are turned back by the angle, and their bounding box must fit
     * inside the image.
     */
    public static float getMinMatrixScale(PuzzlePiece piece) {
        // Without an area, or with an image of zero size, there is nothing to cover; returning 1
        // also avoids dividing by zero below.
        if (piece.getArea() == null || piece.getWidth() == 0 || piece.getHeight() == 0) {
            return 1f;
        }
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-piece.getMatrixAngle());
        float[] corners = getCornersFromRect(piece.getArea().getAreaRect());
        unrotate.mapPoints(corners);
        RectF box = trapToRect(corners);
        // Example: a 100 by 100 area turned 45 degrees has a bounding box about 141.4 wide and
        // high, so a 200 by 200 image needs a scale of about 0.707.
        return Math.max(box.width() / piece.getWidth(), box.height() / piece.getHeight());
    }

    /** The corners of a rectangle: left-top, right-top, right-bottom, left-bottom. */
    public static float[] getCornersFromRect(RectF rect) {
        return new float[] {
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };
    }

    /** The axis-aligned bounding box of x,y pairs. */
    public static RectF trapToRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // The box starts inverted and infinitely large, so the first pair sets every side. A
        // trailing odd value is ignored, and an empty array returns the inverted box unchanged.
        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1];
            float y = points[i];
            rect.left = Math.min(rect.left, x);
            rect.top = Math.min(rect.top, y);
            rect.right = Math.max(rect.right, x);
            rect.bottom = Math.max(rect.bottom, y);
        }
        return rect;
    }
}
