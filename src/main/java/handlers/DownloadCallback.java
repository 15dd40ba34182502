/*
 * Completes one remote filter or light-leak download for the photo editor. The file path is fixed
 * at construction from dir and fileName. Success decodes the file into the matching bitmap field
 * and reapplies all effects. Failure resets the matching selection. Any kind other than 0 counts
 * as a leak.
 */
package handlers;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import adapters.BackgroundAdapter;
import adapters.SmoothScroller;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import q0.FinishCallback;

/** A remote filter (kind 0) or light leak (kind 1) downloaded into {@code dir}: it is applied; a failure resets the pick. */
public class DownloadCallback implements FinishCallback {
    private final ProPhotoEditing activity;
    private final File file;
    private final int kind;

    public DownloadCallback(ProPhotoEditing activity, File dir, String fileName, int kind) {
        this.activity = activity;
        this.file = new File(dir, fileName);
        this.kind = kind;
    }

    @Override
    public void onFinish() {
        if (kind == 0) {
            activity.filterBitmap = BitmapFactory.decodeFile(file.getPath());
        } else {
            activity.leakBitmap = BitmapFactory.decodeFile(file.getPath());
        }
        activity.applyAllEffects();
    }

    @Override
    public void onError() {
        // The failed item is dropped: no filter (or leak) is selected, and the effects are applied again.
        if (kind == 0) {
            // The chained assignment sets both the activity's index and the adapter's static
            // highlight to 0, and the refresh then redraws the list with that pick.
            activity.filterIndex = BackgroundAdapter.selectedPosition = 0;
            activity.filterAdapter.notifyDataSetChanged();
            // With no filter selected, the strength slider is hidden.
            activity.binding.filterSeekBar.setVisibility(View.INVISIBLE);
        } else {
            activity.leakIndex = SmoothScroller.selectedPosition = 0;
            activity.leakAdapter.notifyDataSetChanged();
        }
        activity.applyAllEffects();
        Toast.makeText(activity, kind == 0 ? "Error On Filter Loading!!" : "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
    }
}
