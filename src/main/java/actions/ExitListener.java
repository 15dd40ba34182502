/*
 * Click listener that calls finish() on MainActivity, which ends the home screen from the exit
 * panel.
 */
package actions;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The exit panel's exit: leaves the app. */
public class ExitListener implements View.OnClickListener {
    private final MainActivity activity;

    public ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
