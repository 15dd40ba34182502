/*
 * Lists sticker packs as ThumbnailAdapter rows, marking the one at the static selectedPosition. A
 * tap goes to DataLoadCallback.onStickerGroupSelected when the activity implements it, otherwise
 * to ColorPickListener.onStickerPackSelected. This adapter never changes selectedPosition itself.
 */
package adapters;

import android.app.Activity;

import java.util.ArrayList;

import colors.ColorPickListener;
import dataload.DataLoadCallback;
import model.StickerPack;

/** The sticker packs of the photo editor and the face screen; a tap opens the pack. */
public class StickerPackAdapter extends ThumbnailAdapter {
    public static int selectedPosition = 0;
    private final ArrayList<StickerPack> packs;

    public StickerPackAdapter(Activity activity, ArrayList<StickerPack> packs) {
        super(activity);
        this.packs = packs;
    }

    @Override
    public int getItemCount() {
        return packs == null ? 0 : packs.size();
    }

    /** The icon; a bundled pack without one shows its first sticker. */
    @Override
    protected String picture(int position) {
        StickerPack pack = packs.get(position);
        // Uses link when thumbnail is null; a pack with neither passes null, which asset returns
        // unchanged.
        return pack.thumbnail != null ? pack.thumbnail : pack.link;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onPicked(int position) {
        // DataLoadCallback is checked first, so an activity that implements both gets
        // onStickerGroupSelected.
        if (activity instanceof DataLoadCallback) {
            ((DataLoadCallback) activity).onStickerGroupSelected(position);
        } else {
            ((ColorPickListener) activity).onStickerPackSelected(position);
        }
    }
}
