/*
 * Blends a second picture onto the source pixel by pixel. prepare turns, flips and scales that
 * picture to the source size, and pixel needs the resulting array. apply returns the source
 * untouched when no picture is set.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import shared.NoFilter;
import transform.Rotation;

/**
 * An effect with a second picture, turned and flipped as set and stretched over the first; the
 * second picture is laid over the first by its alpha (normal blend). Subclasses change the blend.
 */
public class Effect extends NoFilter {
    public Bitmap bitmap;
    public Rotation rotation = Rotation.NORMAL;
    public boolean flipHorizontal, flipVertical;
    protected int[] second;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return bitmap == null ? source : map(source);
    }

    @Override
    protected void prepare(int w, int h) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        // The flip is added after the rotation, so it mirrors the already turned picture.
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Stretching to w by h gives one overlay pixel per source pixel, indexed as y*w+x below.
        Bitmap sized = Bitmap.createScaledBitmap(turned, w, h, true);
        second = new int[w * h];
        sized.getPixels(second, 0, w, 0, 0, w, h);
    }

    @Override
    protected int pixel(int argb, int x, int y, int w, int h) {
        int over = second[y * w + x];
        // The overlay's alpha decides how much of the blended value replaces the base; alpha 0
        // keeps the base.
        float a = (over >>> 24) / 255f;
        return color(argb, mix(r(argb), blend(r(argb), r(over)), a), mix(g(argb), blend(g(argb), g(over)), a),
                mix(b(argb), blend(b(argb), b(over)), a));
    }

    /** One channel of the blend of {@code over} onto {@code base}. */
    protected float blend(float base, float over) {
        return over;
    }

    /**
     * Linear mix: amount 0 gives from and 1 gives to.
     */
    static float mix(float from, float to, float amount) {
        return from + (to - from) * amount;
    }
}
