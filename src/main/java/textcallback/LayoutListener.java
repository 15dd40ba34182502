/*
 * Receives the text screen's global layout callbacks through a ViewTreeObserver and holds the
 * activity it was built for; each callback returns without action.
 */
package textcallback;

import android.view.ViewTreeObserver;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;

/** Follows the text screen's layout (the keyboard coming and going). */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextActivity activity;

    public LayoutListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
    }
}
