/*
 * Parses the NewApps reply with AppItem.listFrom, stores it in AppConfig.newAppsList and asks the
 * home screen to show it.
 */
package server;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The NewApps list request's answer: fills AppConfig.newAppsList and shows it. */
public class NewAppsResponseListener implements Response.Listener<JSONObject> {
    private final ApiLoader loader;

    public NewAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // On a JSONException neither the assignment nor the populate call happens. The
            // loader's context must be a MainActivity or the cast throws.
            AppConfig.newAppsList = AppItem.listFrom(response);
            ((MainActivity) loader.context).populateNewApps();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
