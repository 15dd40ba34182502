/*
 * Saves the photo editor's result in the three AsyncTask phases. onPreExecute builds the composite
 * on the UI thread, since it draws views, and leaves it in activity.outputBitmap. doInBackground
 * writes that bitmap to a new file. onPostExecute hides the loading view and reports the file,
 * which is null on any failure.
 */
package actions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import utils.ImageUtils;

/**
 * Saves the photo editor's picture: the picture as shown, effects applied, with the stickers and
 * texts drawn over it at its own size, as a PNG in the app folder; the user is told the path.
 */
public class SaveTask extends AsyncTask<String, Void, File> {
    private final ProPhotoEditing activity;

    public SaveTask(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Hidden first so the selection frames are not drawn into the saved picture.
        activity.hideSelectionBorders();
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        Bitmap picture = activity.binding.editorImage.getFilteredBitmap();
        // Returns without setting outputBitmap; the loading view stays up until onPostExecute.
        if (picture == null) {
            return;
        }
        // A mutable copy, so drawing the stickers leaves the editor's own bitmap untouched.
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        FrameLayout stickers = activity.binding.stickerContainer;
        // The preview's laid-out size: a tall panel squeezes the sticker layer, not the stickers.
        ViewGroup.LayoutParams size = activity.binding.previewContainer.getLayoutParams();
        // If the params hold no positive size (zero, or the negative MATCH_PARENT/WRAP_CONTENT
        // values), the sticker layer is skipped and the bare picture is saved.
        if (size.width > 0 && size.height > 0) {
            Canvas canvas = new Canvas(out);
            // Maps preview coordinates onto the picture's pixels. A 1080x1080 picture shown at
            // 540x540 gives a scale of 2 on both axes, so a sticker at (100,100) in the view lands
            // at (200,200).
            canvas.scale((float) out.getWidth() / size.width, (float) out.getHeight() / size.height);
            stickers.draw(canvas);
        }
        activity.outputBitmap = out;
    }

    @Override
    protected File doInBackground(String... strings) {
        if (activity.outputBitmap == null) {
            return null;
        }
        File file = ImageUtils.newPictureFile(activity);
        try {
            activity.saveBitmap(activity.outputBitmap, file);
            return file;
        } catch (IOException e) {
            // A write failure returns null, and toastSaved is then called with null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        activity.binding.loadingView.setVisibility(View.INVISIBLE);
        ImageUtils.toastSaved(activity, file);
    }
}
