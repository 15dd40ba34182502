/*
 * Both picker ids are handled the same way. picked() is shared with BackgroundPickHandler, and
 * here only a non-null picture becomes a new layer through addImageView.
 */
package z6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import actions.ActivityResultHandler;
import bitmaps.BitmapUtils;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;

/** A picture picked to add as a new layer, by id: 0 from the picker, 1 from the file chooser. */
public class ImagePickHandler implements ActivityResultCallback<ActivityResult> {
    private final BlenderActivity activity;
    private final int id;

    public ImagePickHandler(BlenderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Bitmap picture = picked(activity, result);
        if (picture != null) {
            activity.addImageView(picture);
        }
    }

    /** The picked picture, no wider than the screen; null when nothing was picked or it can't be read (with a toast). */
    static Bitmap picked(BlenderActivity activity, ActivityResult result) {
        // A cancelled pick, or one without an intent or Uri, returns null silently; only a Uri
        // that fails to decode shows the toast.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return null;
        }
        Bitmap picture = ActivityResultHandler.decode(activity, result.getData().getData());
        if (picture == null) {
            Toast.makeText(activity, R.string.cannot_open_picture, Toast.LENGTH_SHORT).show();
        } else if (picture.getWidth() > activity.screenWidth) {
            // The height is multiplied before it is divided, which keeps precision. A 720x90
            // picture on a 360-px screen becomes 360 wide and 90·360/720 = 45 high, whereas
            // dividing 90/720 first would give 0.
            picture = BitmapUtils.scaleBitmap(picture, activity.screenWidth, picture.getHeight() * activity.screenWidth / picture.getWidth());
        }
        return picture;
    }
}
