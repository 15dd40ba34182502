/*
 * Holds app-wide state as public static fields that other code reads and writes directly, with no
 * accessors. Every field lives as long as the process and starts at the default shown here.
 * Pictures pass between screens by being stored here before the next screen opens, so that screen
 * relies on the field having been set first. isNetworkAvailable is the only method, a connectivity
 * check.
 */
package config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;

import model.AppItem;
import model.StoreItem;

/**
 * The app's shared state: the server setting, what the main API said, the promoted-app lists,
 * the premium flag and the screen the home screen is opening.
 */
public class AppConfig {

    /** Base URL of the app's content server; MyApplication sets it from the settings. */
    public static String serverUrl;
    /** Key of the encrypted cache files; MyApplication sets it from the settings. */
    public static String cacheKey;

    public static boolean isPremium = false;
    public static String versionCode = "1";

    /** The main API's store entries: 0 filters, 1 light leaks, 2 stickers, 3 fonts. */
    public static ArrayList<StoreItem> mainApiList = new ArrayList<>();

    /** The encrypted caches of the filter, light-leak, sticker and blender background lists (app-internal files). */
    public static String filterDataFile = "filters.dat", leakDataFile = "leaks.dat", stickerDataFile = "stickers.dat",
            backgroundsFileName = "backgrounds.dat";

    /**
     * Each flag shares its name with one of the lists below, and all four start enabled.
     */
    public static boolean firstAppsEnabled = true;
    public static boolean newAppsEnabled = true;
    public static boolean trendingEnabled = true;
    public static boolean moreAppsEnabled = true;
    /**
     * Unlike mainApiList, these four lists start null, so readers must check for null until they
     * are filled.
     */
    public static ArrayList<AppItem> firstAppsList;
    public static ArrayList<AppItem> newAppsList;
    public static ArrayList<AppItem> trendingList;
    public static ArrayList<AppItem> moreAppsList;
    public static String moreAppsLink = "";
    /**
     * Held as Object, so any reader must cast before use.
     */
    public static Object requestKey = "package";
    public static Object requestValue = "";

    public static boolean isPickingImage = false;
    public static boolean backPressedFlag = false;

    /** The picture handed to the photo editor, the face screen, the blender and the scrapbook. */
    public static Bitmap bitmap;
    /** How many sticker packs assets/stickers2 holds; MyApplication counts them. */
    public static int bundledPackCount = 0;
    /** The crop screen cuts a square when set. */
    public static boolean squareCrop = false;
    public static String activeMode;

    /** The screen the home screen opens once a picture is chosen. */
    public static int targetScreen = 0;
    /** The picture the home screen hands to the square-picture screen. */
    public static Bitmap selectedBitmap;
    /** The editor screen that was resumed last. */
    public static int currentScreen = 0;
    /** The picture the home screen chose for the eraser. */
    public static Uri selectedUri;
    /** The picture picked last in the scrapbook (added as a sticker once cropped). */
    public static Uri imageUri;
    public static boolean imageSelected;

    /** The picture handed to the blur screen, and the blur screen's shared result. */
    public static Bitmap sharedBitmap;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and getActiveNetworkInfo returns null when no network
        // is active; both cases yield false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting gives false.
        return info != null && info.isConnected();
    }
}
