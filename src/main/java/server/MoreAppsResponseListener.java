/*
 * Parses the MoreApps reply with AppItem.listFrom into AppConfig.moreAppsList. Unlike the other
 * list replies, it calls no screen method.
 */
package server;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;

/** The MoreApps list request's answer: fills AppConfig.moreAppsList (it is not shown on the home screen). */
public class MoreAppsResponseListener implements Response.Listener<JSONObject> {
    private final ApiLoader loader;

    public MoreAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // On a JSONException the assignment never happens and the previous list stays.
            AppConfig.moreAppsList = AppItem.listFrom(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
