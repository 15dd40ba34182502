/*
 * Lists the sticker paths of one pack, picked from packs by index at construction. No row is ever
 * marked. A tap goes to onStickerSelected on whichever listener the activity implements:
 * DataLoadCallback if it does, otherwise ColorPickListener.
 */
package adapters;

import android.app.Activity;

import java.util.ArrayList;

import colors.ColorPickListener;
import dataload.DataLoadCallback;
import model.StickerPack;

/** The stickers of one pack; a tap adds the sticker. selectedPosition is the pack shown. */
public class StickerItemAdapter extends ThumbnailAdapter {
    public static int selectedPosition = 0;
    private final ArrayList<String> stickers;

    public StickerItemAdapter(Activity activity, int pack, ArrayList<StickerPack> packs) {
        super(activity);
        // A null pack list or an out-of-range index gives an empty adapter instead of throwing;
        // for example, pack 3 of 3 packs shows no stickers.
        this.stickers = packs == null || pack >= packs.size() ? null : packs.get(pack).stickers;
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    protected String picture(int position) {
        return stickers.get(position);
    }

    @Override
    protected boolean isSelected(int position) {
        return false;
    }

    @Override
    protected void onPicked(int position) {
        // An activity that implements neither interface throws ClassCastException on the tap.
        if (activity instanceof DataLoadCallback) {
            ((DataLoadCallback) activity).onStickerSelected(position);
        } else {
            ((ColorPickListener) activity).onStickerSelected(position);
        }
    }
}
