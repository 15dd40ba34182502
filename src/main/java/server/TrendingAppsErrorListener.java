/*
 * Swallows every error from the TrendingApps request, so AppConfig.trendingList keeps its previous
 * value.
 */
package server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed TrendingApps list request is ignored: the section stays hidden. */
public class TrendingAppsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
