/*
 * The same colour list as ColorListAdapter, but it passes setting 2, so a pick colours the text's
 * shadow.
 */
package adapter;

import android.content.Context;

/** The text screen's shadow colours: a tap marks the swatch and colours the shadow. */
public class ColorGridAdapter extends ColorListAdapter {
    public ColorGridAdapter(Context context, int[] colors) {
        super(context, colors, 2);
    }
}
