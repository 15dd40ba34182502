/*
 * Parses the FirstApps reply with AppItem.listFrom, stores it in AppConfig.firstAppsList and asks
 * the home screen to show it.
 */
package server;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The FirstApps list request's answer: fills AppConfig.firstAppsList and shows it. */
public class FirstAppsResponseListener implements Response.Listener<JSONObject> {
    private final ApiLoader loader;

    public FirstAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // On a JSONException neither the assignment nor the populate call happens, and the old
            // list stays. The loader's context must be a MainActivity or the cast throws.
            AppConfig.firstAppsList = AppItem.listFrom(response);
            ((MainActivity) loader.context).populateFirstApps();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
