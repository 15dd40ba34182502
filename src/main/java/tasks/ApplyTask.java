/*
 * Builds the blur screen's result bitmap on a background thread. Back on the main thread, it
 * stores the bitmap in the shared AppConfig.bitmap and opens the photo editor. The progress layout
 * shows from before the work and stays up through the editor's launch.
 */
package tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;

/** The blur screen's apply: hands the result to the photo editor in AppConfig.bitmap and opens it. */
public class ApplyTask extends AsyncTask<String, Void, Bitmap> {
    private final BlurActivity activity;

    public ApplyTask(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Hidden by the screen's onResume when the user comes back from the editor.
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        return activity.buildResultBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Stored before the editor is opened, so the picture is already in place when the editor
        // starts; a null result is stored as is.
        AppConfig.bitmap = result;
        activity.openActivity(ProPhotoEditing.class);
    }
}
