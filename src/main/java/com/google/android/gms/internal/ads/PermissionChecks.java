/*
 * Thin wrappers over ContextCompat.checkSelfPermission, one per permission; they only read the
 * current grant and never ask the user.
 */
package com.google.android.gms.internal.ads;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks of the home screen: each returns PackageManager.PERMISSION_GRANTED or _DENIED. */
public class PermissionChecks {

    public static int writeStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int readStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int camera(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * READ_MEDIA_VIDEO and READ_MEDIA_IMAGES exist from Android 13 (API 33); on earlier releases
     * the storage permissions above are the ones that apply.
     */
    public static int readMediaVideo(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
    }

    public static int readMediaImages(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
