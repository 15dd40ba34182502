/*
 * Adapts the activity-result API to the scrapbook's own onActivityResult by turning the id into a
 * request code. The result code and data pass through unchanged.
 */
package scrapbook;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;

/** Hands a result to the scrapbook's onActivityResult, by id: 0 as the picked picture (111), 1 as the next screen's answer (555). */
public class ScrapbookPickCallback implements ActivityResultCallback<ActivityResult> {
    private final ScrapbookActivity activity;
    private final int id;

    public ScrapbookPickCallback(ScrapbookActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Every id other than 0 maps to 555.
        activity.onActivityResult(id == 0 ? 111 : 555, result.getResultCode(), result.getData());
    }
}
