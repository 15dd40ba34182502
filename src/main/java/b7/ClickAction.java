/*
 * Dispatches taps on the collage screen's buttons by id: closing the option panel, a new random
 * gradient, turning its direction, going back, or saving the collage as an image. Other ids do
 * nothing.
 */
package b7;

import android.view.View;

import java.io.File;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import utils.ImageUtils;

/** The collage screen's taps, by id. */
public class ClickAction implements View.OnClickListener {
    private final CollageMakerActivity activity;
    private final int id;

    public ClickAction(CollageMakerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
            case 4:
                // close and done: hide the open panel
                activity.optionContainer.setVisibility(View.GONE);
                // The footer is shown again once the panel is hidden.
                activity.footerBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Both ends of the gradient get new random colours before it is redrawn.
                activity.getGradientColors()[0] = activity.randomColor();
                activity.getGradientColors()[1] = activity.randomColor();
                activity.applyGradientBackground();
                break;
            case 2:
                // Cycles the orientation through 1 to 8: 3 becomes 4 and 8 wraps round to 1.
                activity.setGradientOrientation(activity.getGradientOrientation() % 8 + 1);
                activity.applyGradientBackground();
                break;
            case 3:
                activity.onBackPressed();
                break;
            case 5:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Handling is cleared before the view is rendered, so the image is drawn from the view in
        // that state.
        activity.puzzleView.clearHandling();
        File saved = ImageUtils.saveToAppFolder(activity, ImageUtils.renderView(activity.puzzleView));
        // saved can be null when saving fails, as DelayedStep's check shows; toastSaved is given
        // it either way.
        ImageUtils.toastSaved(activity, saved);
    }
}
