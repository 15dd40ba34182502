/*
 * Receives activity results for the square-picture screen and passes a picked background URI to
 * ClickRouter.
 */
package launchers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;
import squarepic.ClickRouter;

/** The square-picture screen's activity results, by id: 6 the picture picked as background. */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    private final SqurepicActivity activity;
    private final int id;

    public ActivityResultHandler(SqurepicActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other id, a cancelled result or a missing URI does nothing.
        if (id == 6 && result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                && result.getData().getData() != null) {
            ClickRouter.showBackground(activity, result.getData().getData());
        }
    }
}
