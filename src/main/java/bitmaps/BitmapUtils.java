package bitmaps;

import android.graphics.Bitmap;

/** Picture helpers shared by the screens. */
public class BitmapUtils {

    /** {@code source} scaled (filtered) to w x h. */
    public static Bitmap scaleBitmap(Bitmap source, int w, int h) {
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
