/*
 * onClick does nothing, so a view carrying this listener takes the tap and nothing underneath gets
 * it.
 */
package widgets;

import android.view.View;

/** Swallows taps so that they do not reach the views under a panel. */
public class ClickBlocker implements View.OnClickListener {
    private final int id;

    public ClickBlocker(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // 1: the home screen's exit panel
    }
}
