/*
 * Inverse multiply: 0.5 and 0.5 give 0.75.
 */
package effects;

/** A light leak screened onto the picture (lightens). */
public class ScreenBlend extends Effect {
    @Override
    protected float blend(float base, float over) {
        return 1 - (1 - base) * (1 - over);
    }
}
