/*
 * Stand-in for the ShiftColorPicker library (uz.shift.colorpicker), which no Maven repository
 * serves: the listener a LineColorPicker tells about the chosen colour.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
