/*
 * Each public entry point funnels into fetch with a kind code (0 filters, 1 leaks, 2 sticker
 * packs, 3 backgrounds), and that code steers both the parsing in add and the callback in done.
 * Volley delivers the response on the main thread, so the static lists of ProPhotoEditing and
 * BlenderActivity are filled there. The screen given to the constructor must implement whatever
 * done casts it to for that kind: FaceActivity, FlagListener for backgrounds, or DataLoadCallback
 * otherwise. A successful answer is parsed, then cached, then versioned, and only after that
 * reported.
 */
package download;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import config.AppConfig;
import config.CryptoUtil;
import app.listener.FlagListener;
import dataload.DataLoadCallback;
import model.FilterItem;
import model.LeakItem;
import model.StickerPack;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import w7.BackgroundItem;

/**
 * Fetches the remote filter, light-leak and sticker-pack lists from the content server
 * (TrendingPhotoEditor/Filters.json, LightFX.json, Stickers.json), appends their items to the
 * editor's lists, keeps each answer encrypted as the list's cache and stores the store version it
 * matches. Filters and leaks: {"data": {group: {key: {name, filterlink|effectlink, thumblink,
 * [blendertype,] id}, ...}}}; stickers: {"data": {"main": {key: {name, foldername, jsonlink
 * (the zip), icon}}}}.
 * The blender's backgrounds (Backgrounds.json) are shaped as filters, with name, bglink,
 * bgthumblink and id: they follow the blender's asset backgrounds.
 */
public class StickerDownloader {
    /**
     * This screen starts the requests, supplies the files directory for the caches and receives
     * the done callbacks.
     */
    private final Activity activity;

    public StickerDownloader(Activity activity) {
        this.activity = activity;
    }

    public void loadFilters() {
        fetch("Filters.json", AppConfig.filterDataFile, 0, "FilterVersion");
    }

    public void loadLeaks() {
        fetch("LightFX.json", AppConfig.leakDataFile, 1, "LightFXVersion");
    }

    public void loadStickers() {
        fetch("Stickers.json", AppConfig.stickerDataFile, 2, "StickersVersion");
    }

    /** The blender's backgrounds. */
    public void download() {
        fetch("Backgrounds.json", AppConfig.backgroundsFileName, 3, null);
    }

    /** The face screen's name for loadStickers. */
    public void fetchStickers() {
        loadStickers();
    }

    /**
     * A null versionKey skips the version store, as for backgrounds. Each call builds a new Volley
     * request queue rather than sharing one.
     */
    private void fetch(String list, String cacheFile, int kind, String versionKey) {
        String url = AppConfig.serverUrl + "/TrendingPhotoEditor/" + list;
        Volley.newRequestQueue(activity).add(new StringRequest(url, response -> {
            try {
                JSONObject data = new JSONObject(response).getJSONObject("data");
                // Backgrounds are rebuilt from scratch: the list is cleared and refilled with the
                // screen's own backgrounds before the server's are appended, so a second fetch
                // does not duplicate them. The other kinds only append.
                if (kind == 3) {
                    BlenderActivity.backgroundItems.clear();
                    BlenderActivity.backgroundItems.addAll(((BlenderActivity) activity).loadBackgroundList());
                }
                // Parsing comes before saving, so a response that fails to parse is neither cached
                // nor recorded as current; the catch below then reports failure.
                add(data, kind);
                save(cacheFile, response);
                // The version comes from the kind-th entry of mainApiList, so that list is read as
                // filters, leaks, stickers in that order. With too few entries, no version is
                // stored.
                if (versionKey != null && AppConfig.mainApiList.size() > kind) {
                    SharedPreferences prefs = new android.support.v4.media.AppPrefs(activity, 9).prefs;
                    prefs.edit().putString(versionKey, AppConfig.mainApiList.get(kind).version).apply();
                }
                done(kind, true);
            } catch (Exception e) {
                // A parse, cast or file error lands here and is reported the same way as a network
                // error.
                done(kind, false);
            }
        }, error -> done(kind, false)));
    }

    /**
     * A missing field, or a blendertype that is not an integer, throws JSONException and stops the
     * loop; items appended before it stay in the lists.
     */
    private static void add(JSONObject data, int kind) throws JSONException {
        if (kind == 2) {
            JSONObject main = data.getJSONObject("main");
            JSONArray keys = main.names();
            // names() is null for an empty object, so the null check makes an empty pack list add
            // nothing instead of failing.
            for (int i = 0; keys != null && i < keys.length(); i++) {
                JSONObject pack = main.getJSONObject(keys.getString(i));
                // Packs start with an empty sticker list; at this point only the pack's name, icon
                // and zip link are known.
                ProPhotoEditing.stickerGroups.add(new StickerPack(pack.getString("name"), pack.getString("icon"),
                        pack.getString("jsonlink"), new ArrayList<>()));
            }
            return;
        }
        JSONArray groups = data.names();
        for (int g = 0; groups != null && g < groups.length(); g++) {
            JSONObject group = data.getJSONObject(groups.getString(g));
            JSONArray keys = group.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                JSONObject item = group.getJSONObject(keys.getString(i));
                // Kind 2 has already returned, so every kind here other than 0 and 3 takes the
                // leak branch.
                if (kind == 0) {
                    ProPhotoEditing.filterItems.add(new FilterItem(item.getString("name"), item.getString("filterlink"),
                            item.getString("thumblink")));
                } else if (kind == 3) {
                    BlenderActivity.backgroundItems.add(new BackgroundItem(item.getString("name"), item.getString("bglink"),
                            item.getString("bgthumblink")));
                } else {
                    ProPhotoEditing.leakItems.add(new LeakItem(item.getInt("blendertype"), item.getString("name"),
                            item.getString("effectlink"), item.getString("thumblink")));
                }
            }
        }
    }

    /**
     * Overwrites the cache file in the app's files directory each time; the text is encrypted by
     * CryptoUtil before it is encoded as UTF-8 bytes.
     */
    private void save(String name, String text) throws Exception {
        try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
            out.write(CryptoUtil.encrypt(text).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Tells the screen that a list is fetched (or not: the leak list then stops waiting). */
    private void done(int kind, boolean fetched) {
        // The FaceActivity check comes first, so on that screen every kind reports through
        // onStickersUpdated.
        if (activity instanceof FaceActivity) {
            ((FaceActivity) activity).onStickersUpdated(fetched);
        } else if (kind == 3) {
            // Never setVisible: on a screen that is Activity.setVisible.
            ((FlagListener) activity).setEnabled(fetched);
        } else if (kind == 0) {
            ((DataLoadCallback) activity).setSelected(fetched);
        } else if (kind == 1) {
            ((DataLoadCallback) activity).setLocked(fetched);
        } else {
            ((DataLoadCallback) activity).setChecked(fetched);
        }
    }
}
