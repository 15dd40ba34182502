/*
 * Darkens or tints each pixel by its distance from center in fractions of width and height.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.PointF;

import shared.NoFilter;

/**
 * A vignette: from 0.3 to 0.75 of the picture's size away from {@code center} the picture fades
 * towards {@code edge} (rgb 0..1), by as much as 1 - alpha at the rim.
 */
public class BlendItem extends NoFilter {
    private final PointF center;
    private final float[] edge;
    private final float alpha;

    public BlendItem(PointF center, float[] edge, float alpha) {
        this.center = center;
        this.edge = edge;
        this.alpha = alpha;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return map(source);
    }

    @Override
    protected int pixel(int argb, int x, int y, int w, int h) {
        float d = (float) Math.hypot((x + 0.5f) / w - center.x, (y + 0.5f) / h - center.y);
        // The distance is turned into 0..1 across the band. Example: d 0.525 gives t 0.5, the
        // smoothstep gives 0.5, and alpha 0.2 then gives an amount of 0.4.
        float t = Math.max(0, Math.min(1, (d - 0.3f) / 0.45f));
        float amount = t * t * (3 - 2 * t) * (1 - alpha);
        return color(argb, Effect.mix(r(argb), edge[0], amount), Effect.mix(g(argb), edge[1], amount),
                Effect.mix(b(argb), edge[2], amount));
    }
}
