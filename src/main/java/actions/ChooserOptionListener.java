/*
 * Handles the two options of the picture chooser dialog. The dialog is always dismissed first.
 * Then option 0 launches the camera through firstResultLauncher, and option 1 launches the gallery
 * picker through secondResultLauncher.
 */
package actions;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.IOException;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** The picture chooser's options: 0 camera, 1 gallery. */
public class ChooserOptionListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;
    private final int id;

    public ChooserOptionListener(MainActivity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (id) {
            case 0:
                try {
                    // The camera writes into the file from createImageFile, exposed through the
                    // FileProvider authority packageName + ".provider". The grant flags let the
                    // camera app write and read that Uri. If the file can't be created, the
                    // IOException shows a toast instead.
                    Uri output = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".provider", activity.createImageFile());
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.firstResultLauncher.launch(capture);
                } catch (IOException e) {
                    Toast.makeText(activity, "Can not open the camera", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                activity.secondResultLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
                break;
            default:
                break;
        }
    }
}
