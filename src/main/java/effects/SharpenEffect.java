/*
 * Sharpens a bitmap by copying its pixels into an int array and computing each output pixel from
 * that pixel and its four direct neighbours. The results go into a new ARGB_8888 bitmap of the
 * same size, and the input bitmap is only read.
 */
package effects;

import android.graphics.Bitmap;

import shared.NoFilter;

/** Sharpens: each pixel is pushed away from its four neighbours by sharpness (0 leaves it). */
public class SharpenEffect extends NoFilter {
    public float sharpness;
    public int sharpnessLocation;

    @Override
    public Bitmap apply(Bitmap picture) {
        return map(picture);
    }

    @Override
    protected Bitmap map(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] source = new int[w * h];
        picture.getPixels(source, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = source[y * w + x];
                // Neighbour indices are clamped at the borders, so a pixel on an edge uses itself
                // in place of the missing neighbour and no index leaves the array.
                int l = source[y * w + Math.max(x - 1, 0)], r = source[y * w + Math.min(x + 1, w - 1)];
                int u = source[Math.max(y - 1, 0) * w + x], d = source[Math.min(y + 1, h - 1) * w + x];
                // The weights add up to 1, so flat areas keep their value: with sharpness 0.5, k
                // is 3, and an even 0.4 area gives 1.2 - 0.5 × 1.6 = 0.4; only differences from
                // the neighbours are amplified.
                float k = 1 + 4 * sharpness;
                out[y * w + x] = color(c, r(c) * k - sharpness * (r(l) + r(r) + r(u) + r(d)),
                        g(c) * k - sharpness * (g(l) + g(r) + g(u) + g(d)),
                        b(c) * k - sharpness * (b(l) + b(r) + b(u) + b(d)));
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
