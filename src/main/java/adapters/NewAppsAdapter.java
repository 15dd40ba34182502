/*
 * FirstAppsAdapter under another name, for a second list with the same rows and tap behaviour.
 */
package adapters;

import android.content.Context;

import java.util.List;

import model.AppItem;

/** The home screen's new-apps list, shown like the first-apps list. */
public class NewAppsAdapter extends FirstAppsAdapter {
    public NewAppsAdapter(Context context, List<AppItem> apps) {
        super(context, apps);
    }
}
