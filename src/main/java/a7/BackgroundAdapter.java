/*
 * Lists the blender's backgrounds as thumbnail rows through ThumbnailAdapter, which binds each row
 * from picture() and marks it from isSelected(). A tap goes to onPicked, which asks
 * BlenderActivity to select that background. The static selectedPosition is shared by every
 * instance, and each new adapter resets it to 0.
 */
package a7;

import java.util.ArrayList;

import adapters.ThumbnailAdapter;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import w7.BackgroundItem;

/** The blender's backgrounds (asset ones first, then the server's); a tap shows the background. */
public class BackgroundAdapter extends ThumbnailAdapter {
    public static int selectedPosition = 0;
    private final ArrayList items;

    /** A new blender session starts on the first background. */
    public BackgroundAdapter(BlenderActivity activity, ArrayList items) {
        super(activity);
        this.items = items;
        // The field is static, so without this reset a new session would keep the previous
        // session's mark.
        selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty row instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    protected String picture(int position) {
        // items is a raw ArrayList, so each element is cast here; an element of another type
        // throws ClassCastException.
        return ((BackgroundItem) items.get(position)).thumbLink;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onPicked(int position) {
        BlenderActivity blender = (BlenderActivity) activity;
        blender.selectBackground(position);
        // A server background is selected once it has loaded; its listener scrolls then.
        if (blender.selectedPosition == position) {
            BlenderActivity.smoothScrollToNext(blender);
        }
    }
}
