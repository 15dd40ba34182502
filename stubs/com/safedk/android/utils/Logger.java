package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for the SafeDK SDK's logger (not served by any registry): writes to the Android log. */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
