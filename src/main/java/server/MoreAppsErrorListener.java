/*
 * Swallows every error from the MoreApps request, so AppConfig.moreAppsList keeps its previous
 * value.
 */
package server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed MoreApps list request is ignored: the section stays hidden. */
public class MoreAppsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
