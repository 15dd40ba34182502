/*
 * Picks how to leave by the id fixed at construction. The first screens leave through their own
 * openActivity or launchScreen, called with null; the rest simply finish.
 */
package z6;

import android.app.Activity;
import android.content.DialogInterface;

import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;
import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;

/** "I'm Sure" in the exit dialogs, by id: 0 leaves the blender, 1 the collage screen, 2 the eraser, 4 the scrapbook, 5 the square-picture screen, 6 the face screen, 7 the photo editor, 8 the blur screen. */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private final Object activity;
    private final int id;

    /**
     * The screen is typed as Object and cast in each case, so an id paired with another screen's
     * class throws ClassCastException.
     */
    public DialogClickListener(Object activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 0:
                ((BlenderActivity) activity).openActivity(null);
                break;
            case 1:
                ((CollageMakerActivity) activity).openActivity(null);
                break;
            case 2:
                ((EraserActivity) activity).launchScreen(null);
                break;
            case 5:
                ((SqurepicActivity) activity).openActivity(null);
                break;
            case 4:
            case 6:
            case 7:
                ((Activity) activity).finish();
                break;
            case 8:
                ((BlurActivity) activity).openActivity(null);
                break;
            // Any other id, 3 included, does nothing.
            default:
                break;
        }
    }
}
