/*
 * Lists the image files in the app's folder and shows them as a three-column grid, newest first.
 * When the folder holds no pictures, a message shows instead. onCreate gets the files from
 * listPictures, which filters them by extension and sorts them by modification time. It then hands
 * the list to a PictureAdapter, and the back button finishes the screen.
 */
package photo.editor.scaryglitchcamerahorror.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.PictureAdapter;
import base.BaseActivity;
import photo.editor.glitch.horror.prank.editor.R;
import utils.ImageUtils;

/** My collection: the pictures saved in the app folder, newest first. */
public class MyCollection extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.my_collection);
        List<File> pictures = listPictures(ImageUtils.getAppDirectory(this));
        TextView empty = findViewById(R.id.empty_text);
        empty.setText(R.string.no_saved_pictures);
        // The message shows only for an empty list, and the grid is still set up either way.
        empty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.picture_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new PictureAdapter(pictures, null));
        findViewById(R.id.list_back).setOnClickListener(v -> finish());
    }

    /** The image files of a folder, newest first. */
    public static List<File> listPictures(File folder) {
        // The pattern needs at least one character before a png, jpg, jpeg or webp extension, in
        // any letter case, so "a.JPG" passes and ".png" does not.
        File[] files = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|webp)"));
        // listFiles answers null when the folder cannot be listed, and that becomes an empty list
        // rather than an exception.
        List<File> pictures = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // b is compared before a, so the order is descending: a file modified at 2000 comes before
        // one modified at 1000.
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return pictures;
    }
}
