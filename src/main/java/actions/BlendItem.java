/*
 * Click listener that sets MainActivity's editLayout, the exit panel, to GONE so it takes no
 * space; the activity stays open.
 */
package actions;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The exit panel's cancel: hides the panel. */
public class BlendItem implements View.OnClickListener {
    private final MainActivity activity;

    public BlendItem(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editLayout.setVisibility(View.GONE);
    }
}
