/*
 * Receives gallery picks and the sticker-pack download outcome for ProPhotoEditing. A picked
 * picture is decoded and left in AppConfig.bitmap, then either added as a sticker or loaded as the
 * edited picture. A finished download unpacks the zip; a failed one clears downloading and resets
 * the button and progress text.
 */
package handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import adapters.StickerItemAdapter;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import q0.FinishCallback;

/**
 * The photo editor's results, by id: 0 the sticker pack download, 1 the picture to add as a
 * sticker, 2 the picture that replaces the one being edited.
 */
public class ResultHandler implements ActivityResultCallback<ActivityResult>, FinishCallback {
    private final ProPhotoEditing activity;
    private final int id;

    public ResultHandler(ProPhotoEditing activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cancelled picks and results without a URI are ignored silently.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Bitmap picture = actions.ActivityResultHandler.decode(activity, result.getData().getData());
        // A URI that does not decode to a bitmap stops here with a toast, and AppConfig.bitmap
        // keeps its previous value.
        if (picture == null) {
            Toast.makeText(activity, "Can Not Handle This Image !!", Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfig.bitmap = picture;
        // id 1 goes through onStickerSelected(-2); every other id refits and re-renders the edited
        // picture in the same order as a crop.
        if (id == 1) {
            activity.onStickerSelected(-2);
        } else {
            activity.loadEditedImage();
            activity.fitPreviewLayout();
            activity.applyAllEffects();
        }
    }

    /** The pack zip is downloaded: it is unpacked into the pack's folder. */
    @Override
    public void onFinish() {
        // The pack is the one StickerItemAdapter has selected when the download finishes, and its
        // zip at stickersDir/<name>/.zip is unpacked into stickersDir/<name>.
        String name = ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name;
        activity.unzipPack(new File(activity.stickersDir, name + "/.zip"), new File(activity.stickersDir, name));
        resetButton();
    }

    @Override
    public void onError() {
        // Only the failure path clears downloading here.
        activity.downloading = false;
        resetButton();
        activity.binding.progressText.setText(R.string._02);
        Toast.makeText(activity, "Download Failed!! Please Try Again", Toast.LENGTH_SHORT).show();
    }

    private void resetButton() {
        activity.binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
        activity.binding.downloadButton.setText(activity.getString(R.string.download));
    }
}
