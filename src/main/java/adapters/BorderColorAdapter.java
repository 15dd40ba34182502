/*
 * Reuses ColorAdapter's swatches but keeps a selection per instance and reports taps through
 * onBorderColorSelected instead of onColorSelected.
 */
package adapters;

import android.content.Context;

import listeners.OnItemSelectedListener;

/** The colour swatches of the square screen's border: a tap tells the screen the border colour. */
public class BorderColorAdapter extends ColorAdapter {
    private final Context context;
    private int selected = -1;

    public BorderColorAdapter(Context context, int[] colors) {
        super(context, colors);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Replaces the mark and click listener that super set, so the shared
        // ColorAdapter.selectedPosition is left unchanged by border picks.
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            ((OnItemSelectedListener) context).onBorderColorSelected(selected);
        });
    }
}
