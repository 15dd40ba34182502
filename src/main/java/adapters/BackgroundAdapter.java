/*
 * Lists the photo editor's filters as ThumbnailAdapter rows, showing each FilterItem's thumb. A
 * tap records the position in the static selectedPosition, then calls
 * ProPhotoEditing.onFilterSelected. The constructor does not reset that static.
 */
package adapters;

import java.util.ArrayList;

import model.FilterItem;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/** The photo editor's filters (item 0 is no filter); a tap picks the filter. */
public class BackgroundAdapter extends ThumbnailAdapter {
    public static int selectedPosition = 0;
    private final ArrayList<FilterItem> items;

    public BackgroundAdapter(ProPhotoEditing activity, ArrayList<FilterItem> items) {
        super(activity);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected String picture(int position) {
        return items.get(position).thumb;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onPicked(int position) {
        // Set before the callback, but no rows are rebound here, so the mark moves only when the
        // list is refreshed.
        selectedPosition = position;
        ((ProPhotoEditing) activity).onFilterSelected(position);
    }
}
