/*
 * Builds the blur screen's result bitmap and writes it to the app folder on a background thread.
 * Progress shows from before the work until the resulting file is reported.
 */
package tasks;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;
import utils.ImageUtils;

/** The blur screen's save: writes the result as a PNG into the app folder and tells the path. */
public class SaveTask extends AsyncTask<String, Void, File> {
    private final BlurActivity activity;

    public SaveTask(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected File doInBackground(String... args) {
        // Building and saving both run here, off the main thread; the File that saveToAppFolder
        // returns goes to onPostExecute unchanged.
        return ImageUtils.saveToAppFolder(activity, activity.buildResultBitmap());
    }

    @Override
    protected void onPostExecute(File file) {
        activity.progressLayout.setVisibility(View.GONE);
        ImageUtils.toastSaved(activity, file);
    }
}
