/*
 * Routes each tap on the square-picture screen to one action, chosen by the router's id, working
 * directly on SqurepicActivity's fields. Gradient cases pick colours or a type and redraw with
 * applyGradient. Panel cases open a submenu through opensubmenu, and null closes it.
 * showBackground clears the colour and pattern marks before loading a picture into the background
 * view, and save renders the frame and stores it.
 */
package squarepic;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;
import utils.ImageUtils;

/** The square-picture screen's taps, by id. */
public class ClickRouter implements View.OnClickListener {
    private final SqurepicActivity activity;
    private final int id;

    public ClickRouter(SqurepicActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // Both ends get new random colours. The colour and pattern marks are left as they
                // are.
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.applyGradient();
                break;
            case 1:
                // Cycles gradientType through 1 to 8: 8 becomes 1 and 5 becomes 6.
                activity.gradientType = activity.gradientType % 8 + 1;
                activity.applyGradient();
                break;
            case 2:
                activity.imagePickLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
                break;
            case 3:
                // the blurred photo, as onCreate first shows it
                showBackground(activity, activity.blurBitmap(activity.originalBitmap, 25));
                break;
            case 4:
                save();
                break;
            case 5:
            case 7:
                // Cases 5 and 7 both close any open submenu by passing null.
                activity.opensubmenu(null);
                break;
            case 6:
                activity.onBackPressed();
                break;
            case 8:
                activity.opensubmenu(activity.border_color_LL);
                break;
            case 9:
                activity.opensubmenu(activity.blurbg_LL);
                break;
            case 10:
                activity.opensubmenu(activity.color_LL);
                break;
            case 11:
                // The same as case 0, followed by opening the gradient panel where the new colours
                // show.
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.applyGradient();
                activity.opensubmenu(activity.gradient_LL);
                break;
            case 12:
                activity.opensubmenu(activity.pattern_LL);
                break;
            case 13:
                activity.opensubmenu(activity.cutebg_LL);
                break;
            default:
                break;
        }
    }

    /** Shows {@code picture} as the background, untinted, with no colour or pattern marked. */
    public static void showBackground(SqurepicActivity activity, Object picture) {
        activity.bgsqureimgview.setColorFilter(0);
        // -1 marks nothing in either static selection, and notifying both adapters redraws their
        // lists without a mark.
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        activity.colorAdapter.notifyDataSetChanged();
        activity.patternAdapter.notifyDataSetChanged();
        // There is no null branch here, so the picture passed is always handed to Glide and
        // cross-faded into the background view.
        Glide.with(activity).load(picture).transition(DrawableTransitionOptions.withCrossFade()).into(activity.bgsqureimgview);
    }

    private void save() {
        // Renders squrepicRL to a bitmap, saves it to the app folder and reports the result in a
        // toast.
        File saved = ImageUtils.saveToAppFolder(activity, SqurepicActivity.getBitmap(activity.squrepicRL));
        ImageUtils.toastSaved(activity, saved);
    }
}
