/*
 * Inflates one item_swatch per colour, paints it and marks the one at the static selectedPosition.
 * A tap stores the position, rebinds all rows so only one stays marked, and calls onColorSelected
 * on the context, which has to implement OnItemSelectedListener. Because the selection is static,
 * every ColorAdapter shares it and it survives new instances.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.OnItemSelectedListener;
import photo.editor.glitch.horror.prank.editor.R;

/** A row of colour swatches; a tap marks the swatch and tells the screen its position. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    /**
     * -1 marks nothing until the first tap.
     */
    public static int selectedPosition = -1;

    private final Context context;
    private final int[] colors;

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition gives the row's current position rather than the one it was bound
            // at.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            ((OnItemSelectedListener) context).onColorSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return colors == null ? 0 : colors.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final View swatch;

        Holder(View view) {
            super(view);
            swatch = view.findViewById(R.id.swatch);
        }
    }
}
