/*
 * Shows each font as a TextView drawn in that font, coloured magenta for the entry at the static
 * selectedPosition and white otherwise. A tap passes the position to TextActivity.selectFont; this
 * adapter only reads selectedPosition and never sets it.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.FontItem;
import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** The text screen's fonts, each shown in itself; a tap picks the font. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int selectedPosition = 0;
    private final TextActivity activity;
    private final ArrayList<FontItem> fonts;

    public FontAdapter(TextActivity activity, ArrayList<FontItem> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, not from a layout; the padding is in pixels and the text size in
        // sp.
        TextView view = new TextView(activity);
        view.setPadding(24, 16, 24, 16);
        view.setTextSize(20);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String path = fonts.get(position).path;
        try {
            // A path that starts with "/" is loaded as a device file, anything else from assets. A
            // font that fails to load falls back to the default typeface, so one bad entry can't
            // break the list.
            view.setTypeface(path.startsWith("/") ? Typeface.createFromFile(path) : Typeface.createFromAsset(activity.getAssets(), path));
        } catch (RuntimeException e) {
            view.setTypeface(Typeface.DEFAULT);
        }
        // Labels count from 1: position 0 shows "Abc 1".
        view.setText("Abc " + (position + 1));
        view.setTextColor(position == selectedPosition ? Color.MAGENTA : Color.WHITE);
        view.setOnClickListener(v -> activity.selectFont(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
