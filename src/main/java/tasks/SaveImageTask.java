/*
 * Saves the face screen in three steps. On the main thread it hides the sticker border, shows
 * progress and renders mainFrame to a bitmap. In the background it writes that bitmap to a new
 * picture file. Back on the main thread it hides progress and reports the file. The picture field
 * carries the snapshot from the first step to the second.
 */
package tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.IOException;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import utils.ImageUtils;

/** Saves the face screen's picture with its stickers as a PNG in the app folder; tells the path. */
public class SaveImageTask extends AsyncTask<String, Void, File> {
    private final FaceActivity activity;
    private Bitmap picture;

    public SaveImageTask(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Hidden before the snapshot so the selection border does not end up in the saved image.
        activity.hideStickerBorder();
        activity.progressLayout.setVisibility(View.VISIBLE);
        // Rendered here, on the main thread, because it reads the views; only the file writing
        // runs in the background.
        picture = ProPhotoEditing.layoutToBitmap(activity.mainFrame);
    }

    @Override
    protected File doInBackground(String... strings) {
        File file = ImageUtils.newPictureFile(activity);
        try {
            activity.saveBitmap(picture, file);
            return file;
        } catch (IOException e) {
            // A write failure yields null, which toastSaved then receives.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        activity.progressLayout.setVisibility(View.GONE);
        ImageUtils.toastSaved(activity, file);
    }
}
