/*
 * Handles the scrapbook's returning screens, by id, and holds showBackground, the step every
 * scrapbook background change goes through. A result other than RESULT_OK is dropped. Id 0 takes
 * its picture from the static AppConfig.bitmap. Id 1 decodes the returned Uri within the
 * activity's maxWidth and maxHeight and shows it, or toasts when decoding gives null.
 */
package scrapbook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import app.AppInitializer;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;

/** The scrapbook's results, by id: 0 the cropped picture becomes a sticker, 1 a picked picture becomes the background. */
public class ScrapbookResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ScrapbookActivity activity;
    private final int id;

    public ScrapbookResultCallback(ScrapbookActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled screen changes nothing, not even the background state.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // Id 0 reads AppConfig.bitmap rather than the result's data, and a null there adds no
        // sticker. Id 1 needs both the Intent and its Uri, and otherwise does nothing.
        if (id == 0 && AppConfig.bitmap != null) {
            activity.addStickerFromBitmap(AppConfig.bitmap);
        } else if (id == 1 && result.getData() != null && result.getData().getData() != null) {
            Bitmap picture = AppInitializer.decodeBitmap(activity, result.getData().getData(), activity.maxWidth, activity.maxHeight);
            // A null decode keeps the current background and tells the user with a toast.
            if (picture == null) {
                Toast.makeText(activity, R.string.cannot_open_picture, Toast.LENGTH_SHORT).show();
            } else {
                showBackground(activity, picture);
            }
        }
    }

    /**
     * Shows {@code picture} (when not null) as the background, untinted, with no colour or pattern
     * marked; type 1 keeps a later ratio change from tiling the old pattern over it.
     */
    public static void showBackground(ScrapbookActivity activity, Object picture) {
        // Type 1 means a picture, so a delayed ratio-change step shows the view instead of
        // reapplying a pattern.
        activity.backgroundType = 1;
        activity.backgroundImageView.setColorFilter(0);
        // -1 marks no item in either list. Both are static fields, so notifying the two adapters
        // redraws their lists without a mark.
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        activity.colorAdapter.notifyDataSetChanged();
        activity.patternAdapter.notifyDataSetChanged();
        // With null only the state above changes. Callers that then draw a gradient pass null, so
        // no picture loads over it.
        if (picture != null) {
            // Glide takes a Bitmap or any other model it accepts and cross-fades it into the
            // background view.
            Glide.with(activity).load(picture).transition(DrawableTransitionOptions.withCrossFade()).into(activity.backgroundImageView);
        }
    }
}
