/*
 * Lists the photo editor's light leaks as ThumbnailAdapter rows. A tap stores the position in the
 * static selectedPosition, then calls ProPhotoEditing.onLeakSelected.
 */
package adapters;

import java.util.ArrayList;

import model.LeakItem;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/** The photo editor's light leaks (item 0 is none); a tap picks the leak. */
public class SmoothScroller extends ThumbnailAdapter {
    public static int selectedPosition = 0;
    private final ArrayList<LeakItem> items;

    public SmoothScroller(ProPhotoEditing activity, ArrayList<LeakItem> items) {
        super(activity);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected String picture(int position) {
        LeakItem item = items.get(position);
        // An item without its own thumbnail shows the leak picture itself, which
        // ThumbnailAdapter.asset resolves the same way.
        return item.thumb != null ? item.thumb : item.path;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onPicked(int position) {
        selectedPosition = position;
        ((ProPhotoEditing) activity).onLeakSelected(position);
    }
}
