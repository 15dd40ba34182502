/*
 * Runs one deferred step for a screen, picked by id, with the owner cast to the screen that id
 * belongs to. Most steps end a loading state once the screen is ready; one saves and shares the
 * blur result. Unknown ids do nothing.
 */
package androidx.constraintlayout.helper.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;
import utils.ImageUtils;

/** Delayed steps of the screens, chosen by id. */
public class DelayedStep implements Runnable {
    private final Object owner;
    private final int id;

    public DelayedStep(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 20: {
                // Home screen: the first-run overlay ends and touches work again.
                MainActivity activity = (MainActivity) owner;
                // Clearing FLAG_NOT_TOUCHABLE gives the window touch input back; until this runs
                // the home screen ignores taps.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                activity.loadingBar.setVisibility(View.GONE);
                break;
            }
            case 19:
                // Face screen: the start-up loading overlay ends.
                ((FaceActivity) owner).progressLayout.setVisibility(View.GONE);
                break;
            case 22: {
                // Photo editor: the start-up busy state ends.
                ProPhotoEditing activity = (ProPhotoEditing) owner;
                // The flag and the loading view change together, so the editor's busy state and
                // what is shown stay in step.
                activity.loading = false;
                activity.binding.loadingView.setVisibility(View.INVISIBLE);
                break;
            }
            case 25: {
                // Blur screen: share works again, and the result it left in AppConfig.sharedBitmap
                // is saved and offered to the share chooser.
                BlurActivity activity = (BlurActivity) owner;
                activity.shareInProgress = false;
                // May return null, which is shown as a save failure and ends the step without
                // sharing.
                File file = ImageUtils.saveToAppFolder(activity, AppConfig.sharedBitmap);
                if (file == null) {
                    Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The authority is the package name plus ".provider" and must match the
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                // The read grant lets the app picked in the chooser open the content URI without
                // file access of its own.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Mode 0 is the plain start; the chooser's title is the share string.
                activity.launchActivity(0, activity, Intent.createChooser(send, activity.getString(R.string.share)));
                break;
            }
            default:
                break;
        }
    }
}
