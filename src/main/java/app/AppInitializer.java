package app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/** Screen metrics shared by the screens. */
public class AppInitializer {

    /** The picture the eraser works on; its cut-out step gets it as intent data. */
    public static Uri imageUri;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Per-screen set-up of the ad and analytics SDKs: none is part of this build. */
    public static void initialize(Activity activity) {
    }

    /** Attaches a screen to the ad and analytics SDKs: none is part of this build. */
    public static void attach(Activity activity) {
    }
}
