/*
 * Ignores any result that was cancelled or has no data URI. Only id 4 acts: it casts owner to
 * MainActivity and hands the URI to ActivityResultHandler.deliver from the actions package. Any
 * other id does nothing.
 */
package gallery;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import actions.ActivityResultHandler;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** Gallery picks, by id: 4 the home screen's picture for the chosen editor. */
public class GalleryResultHandler implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int id;

    public GalleryResultHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        switch (id) {
            case 4:
                // The cast requires a MainActivity owner for id 4.
                ActivityResultHandler.deliver((MainActivity) owner, result.getData().getData());
                break;
            default:
                break;
        }
    }
}
