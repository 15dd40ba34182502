/*
 * Wraps the app's private preferences file and reads and writes the font-store id kept in it.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the app's shared preferences for the screens that read versions and flags from them. */
public class AppPrefs {
    public static final String PREFS_NAME = "app_prefs";

    public final int id;
    public SharedPreferences prefs;

    public AppPrefs(Context context, int id) {
        this.id = id;
        // Only id 9 opens the preferences file; any other id leaves prefs null, so the getter and
        // saver need an instance built with 9.
        switch (id) {
            case 9:
                prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                break;
            default:
                break;
        }
    }

    /** The id of the font store whose fonts were last fetched; "" before any. */
    public String getFontsStore() {
        return prefs.getString("FontsStore", "");
    }

    /** Saves the id of the font store whose fonts the store screen has listed. */
    public void saveFontsStore(String id) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new id.
        prefs.edit().putString("FontsStore", id).apply();
    }
}
