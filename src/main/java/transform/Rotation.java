/*
 * Four quarter-turn rotations, each with its angle, from 0 to 270, in the degrees field.
 */
package transform;

/** How far a light leak is turned before it is blended. */
public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
