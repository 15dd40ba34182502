/*
 * Runs the chosen reset when the dialog's confirm button is tapped, dispatching on the id given at
 * construction to a method of the blur screen.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;

/** "Do It" in the reset dialogs, by id: 1 clears every edit on the blur screen. */
public class ResetDialogListener implements DialogInterface.OnClickListener {
    private final int id;
    private final BlurActivity activity;

    /** {@code builder} is the dialog's builder; the dialog closes itself on the tap. */
    public ResetDialogListener(int id, BlurActivity activity, AlertDialog.Builder builder) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any id other than 1 falls through and does nothing, so a new kind of reset needs its own
        // case here.
        switch (id) {
            case 1:
                // A fresh mask from the original over the blurred picture, fitted to the view again.
                activity.setupBrush();
                break;
            default:
                break;
        }
    }
}
