/*
 * Adapts the activity result API to the text screen's onActivityResult. The result code and data
 * are passed under request code 111, the same code ClickHandler uses when it starts the font
 * store.
 */
package textcallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** The font store's answer, handled as the store's request 111. */
public class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final TextActivity activity;

    public ResultCallback(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.onActivityResult(111, result.getResultCode(), result.getData());
    }
}
