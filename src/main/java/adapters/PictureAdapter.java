/*
 * Shows image files in item_picture rows, decoding each file when it is bound at a quarter of its
 * width and height. A tap hands the file to the OnPictureClickListener given at construction. With
 * a null listener, this adapter sets no click handler.
 */
package adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import photo.editor.glitch.horror.prank.editor.R;

/** A grid of picture files; a tap hands the file to the listener, if there is one. */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

    public interface OnPictureClickListener {
        void onPictureClick(File picture);
    }

    private final List<File> pictures;
    private final OnPictureClickListener listener;

    public PictureAdapter(List<File> pictures, OnPictureClickListener listener) {
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File picture = pictures.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps one pixel in four each way, so a 4000x3000 photo decodes to
        // 1000x750, about 1/16 of the memory.
        options.inSampleSize = 4;
        // Decoding runs on the UI thread during bind. decodeFile returns null for an unreadable
        // file, which leaves the ImageView empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath(), options));
        if (listener != null) {
            // Captures the File bound now, so a recycled row reports its current file.
            holder.itemView.setOnClickListener(v -> listener.onPictureClick(picture));
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.picture);
        }
    }
}
