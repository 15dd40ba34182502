/*
 * Each method passes one control's new value: sizes and indexes as ints, a progress step as a
 * delay, visibility as a flag.
 */
package colorpick;

/** The text screen's callbacks from its size, colour, background and progress controls. */
public interface ColorPickListener {
    void onSizeChanged(int size);

    void onColorIndexChanged(int colorIndex);

    void onBgIndexChanged(int bgIndex);

    void onProgressStep(int delay);

    void onVisibilityToggled(boolean visible);
}
