/*
 * Shows the home screen's trending apps through FirstAppsAdapter, handing the context and list
 * straight on with no changes.
 */
package adapters;

import android.content.Context;

import java.util.List;

import model.AppItem;

/** The home screen's trending-apps list, shown like the first-apps list. */
public class TrendingAdapter extends FirstAppsAdapter {
    public TrendingAdapter(Context context, List<AppItem> apps) {
        super(context, apps);
    }
}
