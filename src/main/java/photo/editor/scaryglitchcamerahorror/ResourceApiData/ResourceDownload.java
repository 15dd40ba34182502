package photo.editor.scaryglitchcamerahorror.ResourceApiData;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.task.DownloadBuilder;
import app.task.DownloadRequest;
import base.BaseActivity;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import q0.FinishCallback;
import q0.ProgressListener;
import utils.ImageUtils;

/**
 * The font store: lists the content server's font packs (TrendingPhotoEditor/Fonts.json,
 * {"fonts": [{"name", "zip", "files": [the pack's font files]}]}). A tap downloads the pack's zip
 * to .fonts/&lt;name&gt;/.zip beside an info.json of its font files, and the store returns
 * RESULT_OK, so the text screen lists the pack (and unzips it when one of its fonts is picked).
 */
public class ResourceDownload extends BaseActivity implements FinishCallback, ProgressListener {
    /** The pack being downloaded. */
    public static int position;

    public File fontsDir;
    public JSONArray packs = new JSONArray();
    public LinearLayout packList;
    public boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_download);
        packList = findViewById(R.id.fontPacks);
        fontsDir = new File(ImageUtils.getStorageDir(this), ".fonts");
        fontsDir.mkdir();
        Volley.newRequestQueue(this).add(new StringRequest(AppConfig.serverUrl + "/TrendingPhotoEditor/Fonts.json", response -> {
            try {
                showPacks(new JSONObject(response).getJSONArray("fonts"));
            } catch (JSONException e) {
                unavailable();
            }
        }, error -> unavailable()));
    }

    /** One row a pack; the store's id is saved, so the text screen's NEW badge goes. */
    private void showPacks(JSONArray list) throws JSONException {
        packs = list;
        findViewById(R.id.loading).setVisibility(View.GONE);
        for (int i = 0; i < list.length(); i++) {
            int index = i;
            TextView row = new TextView(this, null, 0, R.style.OptionLabel);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> download(index));
            packList.addView(row);
            showState(i, null);
        }
        if (AppConfig.mainApiList.size() > 3) {
            new android.support.v4.media.AppPrefs(this, 9).saveFontsStore(AppConfig.mainApiList.get(3).id);
        }
    }

    private void unavailable() {
        findViewById(R.id.loading).setVisibility(View.GONE);
        Toast.makeText(this, R.string.store_unavailable, Toast.LENGTH_SHORT).show();
    }

    /** The pack's row: its name and "Download", "Downloaded" or the part done. */
    private void showState(int index, String progress) {
        String name = packs.optJSONObject(index).optString("name");
        String state = progress != null ? progress
                : getString(new File(fontsDir, name + "/info.json").exists() ? R.string.downloaded : R.string.download);
        ((TextView) packList.getChildAt(index)).setText(name + "    " + state);
    }

    private void download(int index) {
        if (busy) {
            return;
        }
        busy = true;
        position = index;
        JSONObject pack = packs.optJSONObject(index);
        DownloadBuilder builder = new DownloadBuilder(new DownloadRequest(pack.optString("zip"),
                new File(fontsDir, pack.optString("name")).getPath(), ".zip"));
        builder.onStartListener = new androidx.constraintlayout.core.state.NoOpListener(9);
        builder.onPauseListener = new androidx.constraintlayout.core.state.NoOpListener(0);
        builder.onProgressListener = this;
        builder.start(this);
    }

    @Override
    public void onProgress(long done, long total) {
        if (total > 0) {
            showState(position, done * 100 / total + "%");
        }
    }

    /** The zip is in: info.json lists the pack's fonts, and the text screen reloads its list. */
    @Override
    public void onFinish() {
        JSONObject pack = packs.optJSONObject(position);
        File info = new File(fontsDir, pack.optString("name") + "/info.json");
        try (OutputStream out = new FileOutputStream(info)) {
            out.write(pack.getJSONArray("files").toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            onError();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        busy = false;
        showState(position, null);
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }
}
