/*
 * Click listener that asks MainActivity to open the app's store listing, the same call
 * MainClickListener makes for ids 8 and 9.
 */
package actions;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The exit panel's rate: opens the app's store listing. */
public class RateListener implements View.OnClickListener {
    private final MainActivity activity;

    public RateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStoreListing();
    }
}
