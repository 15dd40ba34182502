/*
 * Click listener that dismisses the given dialog; id is stored, but every id dismisses the same
 * way.
 */
package actions;

import android.app.Dialog;
import android.view.View;

/** Closes a dialog; 0 is the picture chooser's empty area. */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int id;

    public DialogDismissListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
