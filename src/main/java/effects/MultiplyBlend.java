/*
 * Multiplies each channel: 0.5 over 0.5 gives 0.25.
 */
package effects;

/** A light leak multiplied into the picture (darkens). */
public class MultiplyBlend extends Effect {
    @Override
    protected float blend(float base, float over) {
        return base * over;
    }
}
