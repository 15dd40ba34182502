/*
 * A Runnable that opens target through launchActivity on MainActivity, with 0 as the first
 * argument.
 */
package navigation;

import android.content.Intent;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** Opens the chosen screen once the interstitial step is over. */
public class BackgroundAdapter implements Runnable {
    private final MainActivity activity;
    private final Class<?> target;

    public BackgroundAdapter(MainActivity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        activity.launchActivity(0, activity, new Intent(activity, target));
    }
}
