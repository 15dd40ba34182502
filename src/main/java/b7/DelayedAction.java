/*
 * Runs one posted step of the collage screen picked by id: starting the picture load or hiding the
 * loading overlay; other ids do nothing.
 */
package b7;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** The collage screen's posted steps: 0 loads the pictures, 1 clears the loading overlay. */
public class DelayedAction implements Runnable {
    private final CollageMakerActivity activity;
    private final int id;

    public DelayedAction(CollageMakerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                CollageMakerActivity.loadPhotos(activity);
                break;
            case 1:
                // The loading layout may be null, in which case nothing is hidden.
                if (activity.getLoadingLayout() != null) {
                    activity.getLoadingLayout().setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
