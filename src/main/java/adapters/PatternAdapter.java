/*
 * Shows drawable resources as item_pattern images, marking the one at the static selectedPosition.
 * A tap stores the position, rebinds every row so the mark moves, and reports it through
 * onPatternSelected on the context, which has to implement OnItemSelectedListener. The static
 * selection is shared by all instances.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.OnItemSelectedListener;
import photo.editor.glitch.horror.prank.editor.R;

/** A row of pattern thumbnails; a tap marks the pattern and tells the screen its position. */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    public static int selectedPosition = -1;

    private final Context context;
    private final int[] patterns;

    public PatternAdapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pattern, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Entries are drawable resource ids, set directly rather than loaded in the background.
        holder.pattern.setImageResource(patterns[position]);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            // Rebinding all rows clears the old mark and sets the new one.
            notifyDataSetChanged();
            ((OnItemSelectedListener) context).onPatternSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pattern;

        Holder(View view) {
            super(view);
            pattern = view.findViewById(R.id.pattern);
        }
    }
}
