/*
 * Adjusts colours per pixel in one of two modes fixed at construction. Mode 0 scales all three
 * channels by a gain looked up from the pixel's brightness. Mode 1 moves each channel toward a
 * warm-tinted value by a signed strength. prepare fills the gain table from the current highlights
 * and shadows. Until prepare has run, the table is all zero and mode 0 scales every channel to 0.
 */
package effects;

import android.graphics.Bitmap;

import shared.NoFilter;

/**
 * Mode 0 lifts shadows and lowers highlights (neutral: highlights 1, shadows 0); mode 1 is the
 * white balance (neutral temperature 5000: warmer above, cooler below).
 */
public class ToneEffect extends NoFilter {
    public final int mode;
    public float highlights = 1f, shadows = 0f;
    public int highlightsLocation, shadowsLocation;
    private float temperature;
    private final float[] gain = new float[256];

    public ToneEffect(int mode) {
        this.mode = mode;
    }

    public void setTemperature(float kelvin) {
        // 5000 gives strength 0, and below it the slope is steeper and negative: 4000 gives -0.4,
        // which pushes away from the warm value, while 6000 gives 0.06.
        temperature = kelvin < 5000 ? 0.0004f * (kelvin - 5000f) : 0.00006f * (kelvin - 5000f);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return map(source);
    }

    @Override
    protected void prepare(int w, int h) {
        for (int i = 0; i < 256; i++) {
            float lum = i / 255f;
            // With shadows 1 and lum 0.25 the term is 0.5 - 0.76 × 0.25 - 0.25 = 0.06, which makes
            // the gain (0.25 + 0.06) / 0.25 = 1.24.
            float shadow = clamp((float) (Math.pow(lum, 1 / (shadows + 1)) - 0.76 * Math.pow(lum, 2 / (shadows + 1))) - lum, 0, 1);
            float highlight = clamp((float) (1 - (Math.pow(1 - lum, 1 / (2 - highlights))
                    - 0.8 * Math.pow(1 - lum, 2 / (2 - highlights)))) - lum, -1, 0);
            // The gain is the ratio of new to old brightness; lum 0 is fixed at 1 to avoid
            // dividing by zero.
            gain[i] = lum == 0 ? 1 : (lum + shadow + highlight) / lum;
        }
    }

    @Override
    protected int pixel(int argb, int x, int y, int w, int h) {
        float r = r(argb), g = g(argb), b = b(argb);
        if (mode == 0) {
            // The index is 0.3 times the channel sum scaled to 255, so r = g = b = 0.5 reads entry
            // round(114.75) = 115.
            float k = gain[Math.round((r + g + b) * 0.3f * 255f)];
            return color(argb, r * k, g * k, b * k);
        }
        return color(argb, warm(r, 0.93f), warm(g, 0.54f), warm(b, 0f));
    }

    private float warm(float c, float filter) {
        // An overlay blend of the channel with the filter value: c 0.25 with filter 0.93 gives
        // 0.465, and strength 0.06 then moves it to about 0.263.
        float processed = c < 0.5f ? 2 * c * filter : 1 - 2 * (1 - c) * (1 - filter);
        return c + (processed - c) * temperature;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
