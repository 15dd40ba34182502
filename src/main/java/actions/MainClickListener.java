/*
 * Dispatches the home screen's taps by the id given at construction. Feature tiles call open,
 * which stores the target screen in AppConfig.targetScreen and asks MainActivity to check
 * permissions. The picture chosen afterwards is routed by ActivityResultHandler.deliver using that
 * stored value. Other ids open links, the store listing, the purchase screen or the app's settings
 * page, or answer the permission dialog.
 */
package actions;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.activities.BuyActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The home screen's taps, by id. */
public class MainClickListener implements View.OnClickListener {
    /** The screens a picture is chosen for (AppConfig.targetScreen). 5, 6 and 11 are fixed by MainActivity. */
    public static final int PHOTO_EDITOR = 1, SQUARE_PIC = 3, SCRAPBOOK = 4, WP_STATUS = 5, COLLAGE = 6,
            BLUR = 7, BLENDER = 8, ERASER = 9, FACE = 10, MY_COLLECTION = 11;

    private final MainActivity activity;
    private final int id;

    public MainClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // View ids and target constants differ: id 2 opens SQUARE_PIC (3) and id 11 opens BLENDER
        // (8), so don't mix the two up when editing.
        switch (id) {
            case 1:
                open(PHOTO_EDITOR);
                break;
            case 2:
                open(SQUARE_PIC);
                break;
            case 3:
                open(SCRAPBOOK);
                break;
            case 4:
                open(WP_STATUS);
                break;
            case 5:
                open(MY_COLLECTION);
                break;
            // Two buttons (6 and 7) share the more-apps link, and two (8 and 9) share the store
            // listing.
            case 6:
            case 7:
                activity.openUrl(AppConfig.moreAppsLink);
                break;
            case 8:
            case 9:
                activity.openPlayStoreListing();
                break;
            case 10:
                open(BLUR);
                break;
            case 11:
                open(BLENDER);
                break;
            case 12:
                open(ERASER);
                break;
            case 13:
                open(FACE);
                break;
            case 14:
                activity.launchActivity(0, activity, new Intent(activity, BuyActivity.class));
                break;
            case 15:
                // Opens this app's system details page, addressed as package:<packageName>, where
                // the user can grant permissions by hand.
                activity.launchActivity(0, activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                break;
            case 16:
                open(COLLAGE);
                break;
            case 17:
                activity.permissionDialog.dismiss();
                break;
            case 18:
                // The allow button closes the explanation dialog, then asks the system for the
                // permissions.
                activity.permissionDialog.dismiss();
                requestPermissions();
                break;
            default:
                // 0: the loading overlay swallows taps
                break;
        }
    }

    private void open(int target) {
        // Stored before checkPermissions so that the later delivery of the chosen picture reads
        // this target.
        AppConfig.targetScreen = target;
        activity.checkPermissions();
    }

    private void requestPermissions() {
        int sdk = Build.VERSION.SDK_INT;
        // From API 33 the storage permissions are replaced by per-media ones, so images and video
        // are requested there. Below API 23 nothing is requested at runtime. The result comes back
        // under request code 258.
        if (sdk >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 258);
        } else if (sdk >= 23) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 258);
        }
    }
}
