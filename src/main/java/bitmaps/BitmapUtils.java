package bitmaps;

import android.graphics.Bitmap;

/** Bitmap helpers shared by the screens. */
public class BitmapUtils {

    /** A filtered copy of {@code bitmap} scaled to width x height. */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
