/*
 * Example: base 0.25 and over 0.6 give 0.3, while base 0.75 gives 0.8.
 */
package effects;

/** A light leak overlaid (darks multiply, lights screen). */
public class OverlayBlend extends Effect {
    @Override
    protected float blend(float base, float over) {
        return base < 0.5f ? 2 * base * over : 1 - 2 * (1 - base) * (1 - over);
    }
}
