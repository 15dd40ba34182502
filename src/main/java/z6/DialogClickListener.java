package z6;

import android.app.Activity;
import android.content.DialogInterface;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** "I'm Sure" in the exit dialogs, by id: 1 leaves the collage screen, 6 the face screen, 7 the photo editor. */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private final Object activity;
    private final int id;

    public DialogClickListener(Object activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 1:
                ((CollageMakerActivity) activity).openActivity(null);
                break;
            case 6:
            case 7:
                ((Activity) activity).finish();
                break;
            default:
                break;
        }
    }
}
