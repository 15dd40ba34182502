/*
 * Holds one photo of the collage and the transform that places it in its area. The live matrix
 * maps the bitmap into view coordinates, and a saved copy marks where the current gesture began.
 * translate and zoom always rebuild the live matrix from that copy, so record must run when a
 * gesture starts and after any jump. getFillMatrix works out the nearest transform that covers the
 * area again. fillArea applies it at once, and the view can slide towards the same result. draw
 * clips the bitmap to the area's path, so a piece without an area is neither drawn nor hit.
 */
package e7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One photo of the collage: a bitmap drawn with {@link #matrix} (image to view coordinates),
 * clipped to its {@link PuzzleArea}.
 */
public class PuzzlePiece {

    /** The live image-to-view matrix. Call {@link #record()} after changing it. */
    public final Matrix matrix = new Matrix();
    /** The image corners in image coordinates: 0,0, w,0, w,h, 0,h. */
    public final float[] points = new float[8];
    /** A buffer for the corners mapped by the matrix. */
    public final float[] mappedPoints = new float[8];
    /** The image bounds mapped by the matrix; see {@link #updateMappedBound()}. */
    public final RectF mappedBound = new RectF();
    public final PointF mappedCenterPoint = new PointF();

    /** The image; swap it with {@link PuzzleView#replace}. */
    public Bitmap bitmap;
    /** The file the image came from, or null. */
    public String path;

    /**
     * translate and zoom start from this matrix, not the live one, so their offsets are totals
     * since the gesture began; a stale copy makes the image jump.
     */
    private final Matrix previousMatrix = new Matrix();
    /**
     * Holds 0,0,w,h in image coordinates and is updated only by setBitmap. A null bitmap makes it
     * zero-sized.
     */
    private final RectF imageBounds = new RectF();
    private PuzzleArea area;

    PuzzlePiece(Bitmap bitmap, String path) {
        setBitmap(bitmap, path);
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public PuzzleArea getArea() {
        return area;
    }

    /** Keeps the current matrix as the starting point of the next gesture. */
    public void record() {
        previousMatrix.set(matrix);
    }

    /** The image rotation in degrees. */
    public float getMatrixAngle() {
        return PieceGeometry.getMatrixAngle(matrix);
    }

    public void updateMappedBound() {
        matrix.mapRect(mappedBound, imageBounds);
    }

    public void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    boolean contains(float x, float y) {
        return area != null && area.contains(x, y);
    }

    void setArea(PuzzleArea area) {
        this.area = area;
    }

    void setBitmap(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
        // getWidth and getHeight give 0 for a null bitmap, so the bounds and corners then collapse
        // to the origin.
        float w = getWidth(), h = getHeight();
        imageBounds.set(0f, 0f, w, h);
        float[] corners = PieceGeometry.getCornersFromRect(imageBounds);
        // The corners are copied into the existing final array, because the field itself cannot be
        // reassigned.
        System.arraycopy(corners, 0, points, 0, 8);
    }

    /** Scales the image to cover its area and centres it there, as ImageView's CENTER_CROP. */
    void centerCrop() {
        // Starting from identity keeps the result independent of any earlier pan or zoom. With no
        // area or an empty bitmap, the matrix stays identity.
        matrix.reset();
        if (area != null && getWidth() > 0 && getHeight() > 0) {
            RectF rect = area.getAreaRect();
            // The larger ratio makes both sides cover the area. Example: a 300x200 area and a
            // 600x600 image give max(0.5, 0.33) = 0.5, so the image becomes 300x300 and the 100
            // extra pixels of height are split 50 above and 50 below by the centring shift.
            float scale = Math.max(rect.width() / getWidth(), rect.height() / getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(rect.centerX() - getWidth() * scale / 2f,
                    rect.centerY() - getHeight() * scale / 2f);
        }
        // Saves the new matrix so the next gesture starts from it.
        record();
    }

    /** Moves the image from where the gesture started. */
    void translate(float dx, float dy) {
        matrix.set(previousMatrix);
        matrix.postTranslate(dx, dy);
    }

    /** Zooms the image about (px, py) and moves it, from where the gesture started. */
    void zoom(float scale, float px, float py, float dx, float dy) {
        matrix.set(previousMatrix);
        // The scale pivots on the point where the pinch started, then the shift follows the
        // midpoint's movement since then.
        matrix.postScale(scale, scale, px, py);
        matrix.postTranslate(dx, dy);
    }

    /** Makes the image cover its area at once. */
    void fillArea() {
        getFillMatrix(matrix);
        record();
    }

    /**
     * Computes into {@code out} the nearest matrix to the current one whose image covers the
     * whole area: scaled up about the image centre if it is too small, then shifted.
     */
    void getFillMatrix(Matrix out) {
        out.set(matrix);
        if (area == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = PieceGeometry.getMatrixScale(out);
        float minScale = PieceGeometry.getMinMatrixScale(this);
        // Raises the scale to exactly minScale about the centre of the mapped image, so that
        // centre stays put. Example: scale 0.4 and minScale 0.5 give a factor of 1.25.
        if (scale > 0f && scale < minScale) {
            RectF bound = new RectF();
            out.mapRect(bound, imageBounds);
            out.postScale(minScale / scale, minScale / scale, bound.centerX(), bound.centerY());
        }

        // Compare image and area with the rotation taken out, then rotate the shift back.
        float angle = PieceGeometry.getMatrixAngle(out);
        // Rotating both the image corners and the area corners by -angle lines them up with the
        // axes, so the gaps can be measured as plain rectangle sides.
        Matrix rotation = new Matrix();
        rotation.setRotate(-angle);
        float[] image = new float[8];
        out.mapPoints(image, points);
        rotation.mapPoints(image);
        float[] box = PieceGeometry.getCornersFromRect(area.getAreaRect());
        rotation.mapPoints(box);
        RectF imageRect = PieceGeometry.trapToRect(image);
        RectF areaRect = PieceGeometry.trapToRect(box);
        float[] shift = new float[2];
        // Only one side per axis is corrected, and the left or top side is checked first. Example:
        // imageRect.left 10 and areaRect.left 0 give a shift of -10.
        if (imageRect.left > areaRect.left) {
            shift[0] = areaRect.left - imageRect.left;
        } else if (imageRect.right < areaRect.right) {
            shift[0] = areaRect.right - imageRect.right;
        }
        if (imageRect.top > areaRect.top) {
            shift[1] = areaRect.top - imageRect.top;
        } else if (imageRect.bottom < areaRect.bottom) {
            shift[1] = areaRect.bottom - imageRect.bottom;
        }
        // The shift was found in the unrotated frame. mapVectors turns it back by the angle and
        // ignores translation, so it moves the image along the right direction on screen.
        rotation.setRotate(angle);
        rotation.mapVectors(shift);
        out.postTranslate(shift[0], shift[1]);
    }

    void draw(Canvas canvas, Paint paint) {
        // Skips a recycled bitmap, because Canvas throws when asked to draw one.
        if (area == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // save and restore keep this clip from reaching the later pieces and lines.
        canvas.save();
        canvas.clipPath(area.getPath());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
