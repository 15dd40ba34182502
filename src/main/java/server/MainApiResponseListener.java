/*
 * Parses the main API reply, copies its settings into static AppConfig fields and then rebuilds
 * AppConfig.mainApiList from the stores array. A reply that is not JSON changes nothing, and the
 * exception is only printed.
 */
package server;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.StoreItem;

/** Reads the main API: the update version, which app lists are on, and the content stores. */
public class MainApiResponseListener implements Response.Listener<String> {
    private final ApiLoader loader;

    public MainApiResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Each optX falls back to the current value, so a missing key keeps the previous
            // setting.
            AppConfig.versionCode = json.optString("versionCode", AppConfig.versionCode);
            AppConfig.firstAppsEnabled = json.optBoolean("firstApps", AppConfig.firstAppsEnabled);
            AppConfig.newAppsEnabled = json.optBoolean("newApps", AppConfig.newAppsEnabled);
            AppConfig.trendingEnabled = json.optBoolean("trending", AppConfig.trendingEnabled);
            AppConfig.moreAppsEnabled = json.optBoolean("moreApps", AppConfig.moreAppsEnabled);
            AppConfig.moreAppsLink = json.optString("moreAppsLink", AppConfig.moreAppsLink);
            // The fallbacks are cast to String, so requestKey and requestValue must already hold
            // strings or null.
            AppConfig.requestKey = json.optString("requestKey", (String) AppConfig.requestKey);
            AppConfig.requestValue = json.optString("requestValue", (String) AppConfig.requestValue);
            // The stores array is required. Without it getJSONArray throws after the settings
            // above are applied, and the old list stays.
            JSONArray stores = json.getJSONArray("stores");
            // The list is cleared before the refill. A store missing id or version throws inside
            // the loop and leaves only the stores read before it.
            AppConfig.mainApiList.clear();
            for (int i = 0; i < stores.length(); i++) {
                JSONObject store = stores.getJSONObject(i);
                AppConfig.mainApiList.add(new StoreItem(store.getString("id"), store.getString("version")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
