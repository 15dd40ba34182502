/*
 * Two callbacks: one passes the new colour as an int, the other a visibility flag.
 */
package colorpicker;

/** A colour preview's callbacks: the colour shown changed, the preview was shown or hidden. */
public interface M_Colorpickerfile {
    void onPreviewChanged(int newColor);

    void setPreviewVisible(boolean visible);
}
