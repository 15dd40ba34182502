/*
 * Pairs a bitmap with a rotation in degrees, both fixed at construction, for a BlurImageView to
 * show.
 */
package touchview;

import android.graphics.Bitmap;

/** A picture for a BlurImageView and its rotation in degrees. */
public class BitmapSource {
    public final Bitmap bitmap;
    public final int rotation;

    public BitmapSource(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
