/*
 * Gives callers a listener object whose every callback is empty, so requests and downloads can be
 * started without handling their events.
 */
package androidx.constraintlayout.core.state;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import q0.BackgroundAdapter;
import q0.CancelListener;
import q0.ProgressListener;
import q0.SmoothScroller;

/**
 * Listeners that only need to exist, chosen by id: 6 ignores a failed main API request; the
 * download listeners (start 9/10/12/14/17, pause 0/1/2/3/4, cancel 11/13/15/18, progress 16/19) do
 * nothing, the screens follow their downloads through their own listeners.
 */
public class NoOpListener implements Response.ErrorListener, SmoothScroller, BackgroundAdapter, CancelListener, ProgressListener {
    /**
     * Only records which use the instance was made for; no method reads it.
     */
    public final int id;

    public NoOpListener(int id) {
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(long done, long total) {
    }
}
