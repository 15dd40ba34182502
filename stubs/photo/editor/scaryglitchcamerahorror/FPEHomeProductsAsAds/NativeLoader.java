package photo.editor.scaryglitchcamerahorror.FPEHomeProductsAsAds;

import config.AppConfig;

/**
 * Stand-in for the app's native library, which is not part of the first commit. The library
 * hands out the app's hidden server parameters; this stand-in answers every call with the server
 * setting (AppConfig.serverUrl), never with a hidden value, and loads no native code, so no call
 * can throw an Error.
 */
public class NativeLoader {

    public static String getAppData() {
        return setting();
    }

    public static String getAdData() {
        return setting();
    }

    public static String getMoreAppList() {
        return setting();
    }

    public static String getMainApisFilesForServerParameters() {
        return setting();
    }

    private static String setting() {
        return AppConfig.serverUrl == null ? "" : AppConfig.serverUrl;
    }
}
