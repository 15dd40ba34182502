/*
 * Each instance runs one blender action, chosen by the id fixed at construction, against the
 * shared fields of BlenderActivity. picture() renders the whole savemainRL and cuts out the mainRL
 * canvas; both the hand-off to the editor and saving use that crop. Saving writes on a new thread
 * and comes back to the UI thread to hide the progress bar and show the toast. The picking cases
 * only launch an intent, and the launcher's callback handles the result.
 */
package z6;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;

import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import utils.ImageUtils;

/**
 * The blender's taps, by id: 0 done (to the photo editor), 1 save, 2 back, 3 add a picture,
 * 4 own background, 5 layer panel, 6 background panel, 7 close the panel, 8 duplicate the
 * selected layer, 9 delete it.
 */
public class ActionClickListener implements View.OnClickListener {
    private final BlenderActivity activity;
    private final int id;

    public ActionClickListener(BlenderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // Hidden by onResume when the user comes back from the editor.
                activity.progreebarLL.setVisibility(View.VISIBLE);
                // The picture reaches ProPhotoEditing through the static AppConfig.bitmap, so it
                // must be set before the screen is opened.
                AppConfig.bitmap = picture();
                activity.openActivity(ProPhotoEditing.class);
                break;
            case 1:
                save(picture());
                break;
            case 2:
            case 7:
                // The close button sits in the open panel, which back closes first.
                activity.onBackPressed();
                break;
            case 3:
                pick(activity.imagePickLauncher, activity.secondImagePickLauncher);
                break;
            case 4:
                pick(activity.backgroundPickLauncher, activity.secondBackgroundPickLauncher);
                break;
            case 5:
                // The layer panel's bars act on selectedItem, so without a layer this case only
                // shows a toast and no panel opens.
                if (activity.selectedItem == null) {
                    Toast.makeText(activity, R.string.add_image_first, Toast.LENGTH_SHORT).show();
                } else {
                    open(activity.alphaLayout, activity.backgroundLayout, R.string.blend);
                }
                break;
            case 6:
                open(activity.backgroundLayout, activity.alphaLayout, R.string.backgrounds);
                break;
            case 8: {
                // The source is read before addImageView, because that call makes the copy the
                // selected item. The copy starts from the unfaded original. Setting the bars
                // afterwards gives the copy the source's alpha and edge blur through the bars'
                // listener.
                BlendItem source = activity.selectedItem;
                activity.addImageView(source.original);
                // The bars now act on the copy.
                activity.alphaBar.setProgress(source.alpha);
                activity.sideBlurBar.setProgress(source.sideBlur);
                break;
            }
            case 9: {
                FrameLayout layers = activity.flSticker;
                // The selected layer's view is removed by its id. The last remaining child, the
                // one drawn on top, then becomes the selection; with no layers left, the selection
                // is cleared and back closes the panel.
                layers.removeView(layers.findViewById(activity.selectedItem.id));
                if (layers.getChildCount() > 0) {
                    activity.callback(layers.getChildAt(layers.getChildCount() - 1));
                } else {
                    activity.selectedItem = null;
                    activity.onBackPressed();
                }
                break;
            }
            default:
                break;
        }
    }

    /** The canvas as shown: the background with the layers over it. */
    private Bitmap picture() {
        Bitmap whole = ImageUtils.renderView(activity.savemainRL);
        View canvas = activity.mainRL;
        // mainRL's left and top are in its parent's coordinates, which match the render of
        // savemainRL. For example, a 360x360 canvas centred in a 360x560 container gives the crop
        // (0, 100, 360, 360).
        return Bitmap.createBitmap(whole, canvas.getLeft(), canvas.getTop(), canvas.getWidth(), canvas.getHeight());
    }

    private void save(Bitmap picture) {
        activity.progreebarLL.setVisibility(View.VISIBLE);
        // The bitmap was made on the UI thread before this thread starts; only the file write runs
        // in the background.
        new Thread(() -> {
            File file = ImageUtils.saveToAppFolder(activity, picture);
            activity.runOnUiThread(() -> {
                activity.progreebarLL.setVisibility(View.GONE);
                ImageUtils.toastSaved(activity, file);
            });
        }).start();
    }

    /** The gallery when some app offers it, else the file chooser. */
    private void pick(ActivityResultLauncher first, ActivityResultLauncher second) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        // resolveActivity returns null when no installed app handles ACTION_PICK for images; in
        // that case ACTION_GET_CONTENT goes to the second launcher.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            first.launch(intent);
        } else {
            second.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        }
    }

    private void open(View shown, View hidden, int title) {
        activity.mainOptionLayout.setVisibility(View.VISIBLE);
        activity.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
        activity.optionTv.setText(title);
    }
}
