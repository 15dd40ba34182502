/*
 * Base of the picture effects. Here apply answers its input unchanged. Subclasses can use map,
 * which reads the pixels into an int array, calls prepare once, runs pixel on each value and
 * writes the result into a new ARGB_8888 bitmap. The static helpers split a packed ARGB int into
 * 0..1 channels and pack them back, clamped.
 */
package shared;

import android.graphics.Bitmap;

/**
 * An effect that leaves the picture as it is, and the base of the editor's effects: each one is a
 * plain Bitmap operation that answers a new picture. The effects read their values from their
 * fields when they are applied.
 */
public class NoFilter {

    public Bitmap apply(Bitmap source) {
        // The same object comes back, not a copy.
        return source;
    }

    /** Kept for the callers that hand a value on after setting its field; the field is what counts. */
    public void setFloat(int location, float value) {
    }

    /** A copy of {@code source} with every pixel passed through {@link #pixel}. */
    protected Bitmap map(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // One int per pixel is held in memory: a 4000 x 3000 picture needs 12 million ints, about
        // 48 MB.
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        // Runs before any pixel call, so a subclass can set up values that depend on the size.
        prepare(w, h);
        for (int i = 0; i < px.length; i++) {
            // The index maps back to coordinates: with w = 100, i = 250 is x 50, y 2.
            px[i] = pixel(px[i], i % w, i / w, w, h);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Called once before the pixels of a w x h picture are mapped. */
    protected void prepare(int w, int h) {
    }

    protected int pixel(int argb, int x, int y, int w, int h) {
        return argb;
    }

    /** A colour from 0..1 channels (clamped) with the alpha of {@code argb}. */
    public static int color(int argb, float r, float g, float b) {
        // The top byte keeps the source alpha. Each channel is scaled to 0..255: 0.5 rounds to
        // 128, and 1.2 clamps to 255.
        return (argb & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }

    public static float r(int argb) {
        // Shifting then masking picks one byte: in 0xff8040ff, red is 0x80 = 128, so about 0.502.
        return ((argb >> 16) & 0xff) / 255f;
    }

    public static float g(int argb) {
        return ((argb >> 8) & 0xff) / 255f;
    }

    public static float b(int argb) {
        return (argb & 0xff) / 255f;
    }
}
