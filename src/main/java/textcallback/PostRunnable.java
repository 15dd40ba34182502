/*
 * A deferred step for the text screen, chosen by id. With id 1 it asks the activity's input method
 * manager to show the keyboard for textInput; other ids do nothing.
 */
package textcallback;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** The text screen's later steps, by id: 1 opens the keyboard on the text. */
public class PostRunnable implements Runnable {
    private final TextActivity activity;
    private final int id;

    public PostRunnable(TextActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 1) {
            // Flag 0 makes a plain request, with no extra conditions, to show the soft keyboard
            // for the text field.
            activity.inputMethodManager.showSoftInput(activity.textInput, 0);
        }
    }
}
