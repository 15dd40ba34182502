/*
 * Swallows every error from the FirstApps request, so AppConfig.firstAppsList keeps its previous
 * value.
 */
package server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed FirstApps list request is ignored: the section stays hidden. */
public class FirstAppsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
