/*
 * Handles the photo editor's activity results and the face screen's download outcome in one class.
 * The branch is chosen by id, and host is cast to the screen each method expects: ProPhotoEditing
 * for activity results, FaceActivity for the download callbacks. Download success unpacks the zip
 * and restores the button. Failure also clears busy, resets the progress text and shows a toast.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import q0.FinishCallback;
import textsticker.TextSticker;

/**
 * Results of the editors, by id. Photo editor: 0 back from the buy screen, 1 the gallery (never
 * started), 2 the text screen's text. Face screen: 9 the sticker pack download.
 */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult>, FinishCallback {
    private final Object host;
    private final int id;

    public ActivityResultHandler(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The cast comes before the id is checked, so every id passed here needs a ProPhotoEditing
        // host.
        ProPhotoEditing activity = (ProPhotoEditing) host;
        if (id == 0) {
            if (AppConfig.isPremium) {
                activity.binding.proBanner.setVisibility(View.INVISIBLE);
            }
            activity.stickerAdapter.notifyDataSetChanged();
        } else if (id == 2 && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Bundle text = result.getData().getExtras();
            TextSticker sticker = new TextSticker(activity, text);
            // The sticker is a 200 dp square centred in the container. With 600 px and a 1080 px
            // wide container, its left edge is 540 - 300 = 240.
            int size = activity.dpToPx(activity, 200);
            sticker.place(activity.binding.stickerContainer.getWidth() / 2 - size / 2,
                    activity.binding.stickerContainer.getHeight() / 2 - size / 2, size);
            activity.binding.stickerContainer.addView(sticker);
            // The new text is selected, and so is a text touched later.
            sticker.setOnClickListener(v -> {
                activity.hideSelectionBorders();
                activity.selectedTextView = sticker;
                sticker.setBorderVisibility(true);
                activity.showEditPanel(1);
                activity.binding.textPanel.setVisibility(View.VISIBLE);
                activity.setTextTarget(true);
            });
            sticker.performClick();
        }
    }

    /** Face screen (9): the pack is downloaded, so it is unpacked into its folder. */
    @Override
    public void onFinish() {
        FaceActivity activity = (FaceActivity) host;
        // The pack is chosen by the face screen's selectedIndex. Its zip sits at
        // stickersDir/<name>/.zip and is unpacked into stickersDir/<name>.
        String name = ProPhotoEditing.stickerGroups.get(activity.selectedIndex).name;
        activity.unzipPack(new File(activity.stickersDir, name + "/.zip"), new File(activity.stickersDir, name));
        resetButton(activity);
    }

    @Override
    public void onError() {
        FaceActivity activity = (FaceActivity) host;
        // Unlike onFinish, failure also clears busy.
        activity.busy = false;
        resetButton(activity);
        activity.progressText.setText(R.string._02);
        Toast.makeText(activity, "Download Failed!! Please Try Again", Toast.LENGTH_SHORT).show();
    }

    private static void resetButton(FaceActivity activity) {
        activity.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
        activity.downloadButton.setText(activity.getString(R.string.download));
    }
}
