/*
 * Scales a bitmap to an exact width and height with filtering on, so the aspect ratio is not kept.
 */
package bitmaps;

import android.graphics.Bitmap;

/** Bitmap helpers the screens share. */
public class BitmapUtils {

    /** {@code src} scaled to {@code width} x {@code height}, filtered. */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
