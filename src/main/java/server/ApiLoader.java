/*
 * Bundles the server address, read from AppConfig.serverUrl at construction, with the context that
 * the response listeners cast back to MainActivity.
 */
package server;

import android.content.Context;

import callbacks.ApiCallback;
import config.AppConfig;

/** Holds what the home screen's server requests share: the server address and the screen. */
public class ApiLoader {
    public String baseUrl;
    public Context context;
    public ApiCallback callback;

    public ApiLoader(Context context) {
        this.context = context;
        this.baseUrl = AppConfig.serverUrl;
    }
}
