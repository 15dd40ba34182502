/*
 * Parses the TrendingApps reply with AppItem.listFrom, stores it in AppConfig.trendingList and
 * asks the home screen to show it.
 */
package server;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The TrendingApps list request's answer: fills AppConfig.trendingList and shows it. */
public class TrendingAppsResponseListener implements Response.Listener<JSONObject> {
    private final ApiLoader loader;

    public TrendingAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // On a JSONException neither the assignment nor the populate call happens. The
            // loader's context must be a MainActivity or the cast throws.
            AppConfig.trendingList = AppItem.listFrom(response);
            ((MainActivity) loader.context).populateTrendingApps();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
