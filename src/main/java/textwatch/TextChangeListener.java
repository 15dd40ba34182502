/*
 * Watches the text screen's text field and, after each edit, shows the hint view while the field
 * is empty and hides it otherwise. The before-change and on-change callbacks do nothing.
 */
package textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** The text screen's typing (1): the hint shows while the text is empty. */
public class TextChangeListener implements TextWatcher {
    private final TextActivity activity;
    private final int id;

    public TextChangeListener(TextActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after the change, so the length is the field's final content: deleting the last
        // character gives 0 and shows the hint.
        activity.hintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
