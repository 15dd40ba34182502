/*
 * Overrides where LinearSmoothScroller stops and how fast it travels.
 */
package widgets;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls a list gently so that the target item ends up in the middle. */
public class CenterSmoothScroller extends LinearSmoothScroller {
    private final int id;

    public CenterSmoothScroller(Context context, int id) {
        super(context);
        this.id = id;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Returns the box centre minus the view centre and ignores snapPreference. For example, a
        // box of 0..1000 and a view at 800..900 give 500 − 850 = −350.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is 100 ms per inch; at 480 dpi each pixel takes about 0.21 ms.
        return 100f / displayMetrics.densityDpi;
    }
}
