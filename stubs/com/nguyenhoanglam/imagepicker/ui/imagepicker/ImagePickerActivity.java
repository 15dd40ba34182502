package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

import utils.ImageUtils;

/**
 * Stand-in for the ImagePicker library's picker screen (not on Maven Central), used below API 33:
 * it hands the choice to the system's picker and answers with the picked files' paths under
 * "ImagePickerImages", at most Config.o of them.
 */
public class ImagePickerActivity extends Activity {
    private static final int PICK = 1;
    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("ImagePickerConfig");
        if (savedInstanceState == null) {
            // Unlike the library, which shows its own gallery screen, this stub hands the choice
            // to the system's picker. Of the settings, only the ones for multiple choice and for
            // the limit are read.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.k && config.o > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = config == null || config.o < 1 ? uris.size() : config.o;
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < uris.size() && images.size() < max; i++) {
            images.add(new Image(ImageUtils.getPath(this, uris.get(i))));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        finish();
    }
}
