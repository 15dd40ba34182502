package adapter;

import android.content.Context;

import adapters.ColorAdapter;

/** The text screen's text colours: a grid of swatches. */
public class ColorListAdapter extends ColorAdapter {
    public ColorListAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}
