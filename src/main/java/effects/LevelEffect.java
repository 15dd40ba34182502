/*
 * Maps every colour channel through a 256-entry curve that prepare builds from level.
 */
package effects;

import android.graphics.Bitmap;

import shared.NoFilter;

/** A per-channel curve: mode 1 gamma (exposure, neutral level 1), mode 0 contrast (neutral 1). */
public class LevelEffect extends NoFilter {
    public final int mode;
    public float level = 1f;
    public int levelLocation;
    private final float[] curve = new float[256];

    public LevelEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return map(source);
    }

    @Override
    protected void prepare(int w, int h) {
        for (int i = 0; i < 256; i++) {
            float c = i / 255f;
            // Any mode other than 1 gives contrast. Example: gamma level 2 maps 0.5 to 0.25, and
            // contrast level 2 maps 0.75 to 1.0.
            curve[i] = mode == 1 ? (float) Math.pow(c, level) : (c - 0.5f) * level + 0.5f;
        }
    }

    @Override
    protected int pixel(int argb, int x, int y, int w, int h) {
        return color(argb, curve[(argb >> 16) & 0xff], curve[(argb >> 8) & 0xff], curve[argb & 0xff]);
    }
}
