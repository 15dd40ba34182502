package photo.editor.scaryglitchcamerahorror.WpStatusSaver;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import adapters.PictureAdapter;
import base.BaseActivity;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.MyCollection;
import utils.ImageUtils;

/** Status saver: lists the pictures in WhatsApp's status folder; a tap saves one into the app folder. */
public class WpActivity extends BaseActivity {

    /** WhatsApp's status folders, relative to the shared storage: the current one, then the older one. */
    static final String[] STATUS_FOLDERS = {
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "WhatsApp/Media/.Statuses"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.status_saver);
        File folder = statusFolder();
        List<File> pictures = MyCollection.listPictures(folder == null ? new File("") : folder);
        TextView empty = findViewById(R.id.empty_text);
        empty.setText(folder == null ? R.string.no_status_folder : R.string.no_status_pictures);
        empty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.picture_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new PictureAdapter(pictures, this::save));
        findViewById(R.id.list_back).setOnClickListener(v -> finish());
    }

    private File statusFolder() {
        for (String path : STATUS_FOLDERS) {
            File folder = new File(Environment.getExternalStorageDirectory(), path);
            if (folder.isDirectory()) {
                return folder;
            }
        }
        return null;
    }

    private void save(File picture) {
        File folder = ImageUtils.getAppDirectory(this);
        File saved = new File(folder, "Status_" + picture.getName());
        try {
            folder.mkdirs();
            Files.copy(picture.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
            MediaScannerConnection.scanFile(this, new String[]{saved.getAbsolutePath()}, null, null);
            ImageUtils.toastSaved(this, saved);
        } catch (IOException e) {
            ImageUtils.toastSaved(this, null);
        }
    }
}
