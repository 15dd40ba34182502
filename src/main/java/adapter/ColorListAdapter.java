/*
 * Extends ColorAdapter to keep its own selection per instance and to send taps to
 * TextActivity.applyColor with this list's setting.
 */
package adapter;

import android.content.Context;

import adapters.ColorAdapter;
import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** The text screen's text colours: a tap marks the swatch and colours the text. */
public class ColorListAdapter extends ColorAdapter {
    private final TextActivity activity;
    private final int[] colors;
    /** TextActivity.applyColor's setting: 1 the text, 2 its shadow. */
    private final int setting;
    private int selected = -1;

    public ColorListAdapter(Context context, int[] colors) {
        this(context, colors, 1);
    }

    protected ColorListAdapter(Context context, int[] colors, int setting) {
        super(context, colors);
        // The context has to be a TextActivity; any other context throws ClassCastException here.
        this.activity = (TextActivity) context;
        this.colors = colors;
        this.setting = setting;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // super binds the colour, then the two lines below replace its selection mark and click
        // listener. So ColorAdapter's static selection and its OnItemSelectedListener call are not
        // used by this list.
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Reads the row's current position when tapped, so the right colour is chosen even
            // after the list has shifted.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            activity.applyColor(colors[selected], setting);
        });
    }
}
