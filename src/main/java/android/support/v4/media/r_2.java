package android.support.v4.media;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the app's shared preferences for the screens that read versions and flags from them. */
public class r_2 {
    public static final String PREFS_NAME = "app_prefs";

    public final int c;
    public Object e;

    public r_2(Context context, int c) {
        this.c = c;
        switch (c) {
            case 9:
                e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                break;
            default:
                break;
        }
    }

    /** The id of the font store whose fonts were last fetched; "" before any. */
    public String a() {
        return ((SharedPreferences) e).getString("FontsStore", "");
    }

    /** Saves the id of the font store whose fonts the store screen has listed. */
    public void saveFontsStore(String id) {
        ((SharedPreferences) e).edit().putString("FontsStore", id).apply();
    }
}
