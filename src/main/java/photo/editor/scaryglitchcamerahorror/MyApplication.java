package photo.editor.scaryglitchcamerahorror;

import android.app.Activity;
import android.app.Application;

import java.io.IOException;

import config.AppConfig;
import fontconfig.FontDefaults;
import navigation.BackgroundAdapter;
import photo.editor.glitch.horror.prank.editor.R;

/** The app: reads the settings at start and stands between screens for the interstitial ad. */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The server setting; a run on this machine points it at its own server with -Dserver.url.
        AppConfig.serverUrl = System.getProperty("server.url", getString(R.string.server_url));
        AppConfig.cacheKey = getString(R.string.cache_key);
        // The bundled sticker packs and fonts come first in their lists.
        try {
            AppConfig.bundledPackCount = getAssets().list("stickers2").length;
            FontDefaults.defaultFontCount = getAssets().list("fonts").length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial before {@code next} runs. No ad network is part of this build, so no
     * ad is ever loaded and {@code next} runs at once.
     */
    public void showInterstitial(Activity activity, BackgroundAdapter next) {
        next.run();
    }
}
