/*
 * Closes the dialog it is attached to whenever its button is tapped, whichever button index the
 * dialog passes in.
 */
package dialogs;

import android.content.DialogInterface;

/** The cancel button of the screens' exit dialogs: closes the dialog. */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    private final int id;

    public CancelDialogListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
