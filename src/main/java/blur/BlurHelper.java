/*
 * Blurs a bitmap by copying its pixels into an int array and running three passes over them. Each
 * pass blurs along rows while transposing into a scratch array, then blurs that array the same
 * way, which transposes it back. createBlurred finally copies the pixels into a new ARGB_8888
 * bitmap.
 */
package blur;

import android.graphics.Bitmap;

/** Blurs pictures in plain Java: a box blur run three times each way, close to a Gaussian blur. */
public class BlurHelper {

    /** A new blurred copy of {@code src}, of the same size; {@code level} is the radius in pixels. */
    public Bitmap createBlurred(Bitmap src, int level) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        // Scratch buffer that holds the transposed image between the two halves of a pass.
        int[] turned = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, turned, width, height, level);
            // Width and height are swapped here, so this call blurs the original columns and
            // writes them back in row order.
            blurRows(turned, pixels, height, width, level);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel of each row of {@code in} (width x height) over 2r+1 pixels, edges
     * repeated, and writes the rows as columns of {@code out} (height x width).
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int r) {
        // Window size: r = 0 gives 1, which copies the pixels unchanged.
        int count = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // Seeds the window for x = 0, with indexes below 0 clamped to the first pixel; for
                // r = 2 this adds pixel 0 three times, then pixels 1 and 2.
                add(sum, in[row + Math.min(Math.max(i, 0), width - 1)], 1);
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | sum[3] / count;
                // Slides the window by adding pixel x + r + 1 and dropping pixel x - r, both
                // clamped; at r = 1 and x = 0 the window 0,0,1 becomes 0,1,2.
                add(sum, in[row + Math.min(x + r + 1, width - 1)], 1);
                add(sum, in[row + Math.max(x - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xFF);
        sum[2] += sign * (pixel >> 8 & 0xFF);
        sum[3] += sign * (pixel & 0xFF);
    }
}
