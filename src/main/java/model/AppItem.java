/*
 * Holds one promoted app and builds the list of them from a JSON response.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A promoted app: its name, icon address and store link. */
public class AppItem {
    public String name;
    public String icon;
    public String link;

    public AppItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    /** The items of a list response: {"apps": [{"name", "icon", "link"}, ...]}. */
    public static ArrayList<AppItem> listFrom(JSONObject response) throws JSONException {
        ArrayList<AppItem> items = new ArrayList<>();
        // getJSONArray and getString throw on a missing key, so a single incomplete app fails the
        // whole list instead of being skipped; the order of the array is kept.
        JSONArray apps = response.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            items.add(new AppItem(app.getString("name"), app.getString("icon"), app.getString("link")));
        }
        return items;
    }
}
