package adapter;

import android.content.Context;

import adapters.ColorAdapter;

/** The text screen's shadow colours: a grid of swatches. */
public class ColorGridAdapter extends ColorAdapter {
    public ColorGridAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}
