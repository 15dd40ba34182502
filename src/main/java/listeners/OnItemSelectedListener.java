/*
 * Every method has an empty default, so a screen implements only the picks its lists raise and the
 * rest are ignored.
 */
package listeners;

/**
 * Picks in the background lists of the collage, scrapbook and square screens. Each screen
 * overrides the picks its lists make.
 */
public interface OnItemSelectedListener {
    default void onColorSelected(int position) {
    }

    default void onPatternSelected(int position) {
    }

    default void onBorderColorSelected(int position) {
    }

    default void onLineColorChanged(int color) {
    }

    default void onIndexChanged(int position) {
    }
}
