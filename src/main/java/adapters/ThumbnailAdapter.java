/*
 * Gives its subclasses one shared row. Each item is inflated from item_pattern, its picture is
 * loaded by Glide after asset() maps the path, and its mark comes from isSelected. Subclasses
 * supply getItemCount, picture, isSelected and onPicked. Nothing here rebinds on a tap, so marks
 * change only when the list is refreshed.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photo.editor.glitch.horror.prank.editor.R;

/**
 * A row of pictures (the editors' filters, leaks, sticker packs and stickers): the selected one
 * is marked, a tap tells the subclass. Pictures are asset paths, files or addresses.
 */
public abstract class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    protected final Activity activity;

    protected ThumbnailAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The picture of item {@code position}. */
    protected abstract String picture(int position);

    /**
     * Asked on every bind; subclasses answer from their own state, often a static field.
     */
    protected abstract boolean isSelected(int position);

    /**
     * Receives the row's position at tap time, which is -1 (RecyclerView.NO_POSITION) if the row
     * is being removed.
     */
    protected abstract void onPicked(int position);

    /** An asset path as Glide loads it; files and addresses as they are. */
    public static String asset(String path) {
        return path == null || path.startsWith("/") || path.contains("://") ? path : "file:///android_asset/" + path;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_pattern, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(activity).load(asset(picture(position))).into(holder.image);
        holder.itemView.setSelected(isSelected(position));
        // The position is read when tapped rather than captured at bind, so a row that has moved
        // reports its current index.
        holder.itemView.setOnClickListener(v -> onPicked(holder.getAdapterPosition()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.pattern);
        }
    }
}
