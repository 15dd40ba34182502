/*
 * Routes each tap on the scrapbook screen to one action, chosen by the id the listener was built
 * with, acting directly on ScrapbookActivity's fields and methods. Background actions first call
 * ScrapbookResultCallback.showBackground, which sets type 1 and clears the colour and pattern
 * marks, and only then draw a gradient, a picture or a blur. Panel buttons open one option panel
 * through showOptionPanel, and null closes it. Cases 11 and 12 render the frame to a bitmap, to
 * edit it or to save it.
 */
package scrapbook;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.core.state.ViewCallback;

import java.io.File;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import utils.ImageUtils;

/** The scrapbook's taps, by id. */
public class ScrapbookClickListener implements View.OnClickListener {
    private final ScrapbookActivity activity;
    private final int id;

    public ScrapbookClickListener(ScrapbookActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // Cases 0 and 3 send the same pick intent through two different launchers, so each
                // launcher's callback decides what the picked picture is used for.
                activity.galleryLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
                break;
            case 1:
            case 17:
                // new colours; the gradient tab shows one at once
                ScrapbookResultCallback.showBackground(activity, null);
                // Both ends of the gradient get new random colours. showBackground with null only
                // reset the state and loaded no picture, so the gradient drawn next is what shows.
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.applyGradientBackground();
                // Only case 17 also opens the gradient panel, while case 1 just changes the
                // colours.
                if (id == 17) {
                    activity.showOptionPanel(activity.gradientLayout);
                }
                break;
            case 2:
                ScrapbookResultCallback.showBackground(activity, null);
                // Cycles the orientation through 1 to 8: 8 % 8 + 1 = 1 and 3 % 8 + 1 = 4. A value
                // of 0 also gives 1.
                activity.gradientOrientation = activity.gradientOrientation % 8 + 1;
                activity.applyGradientBackground();
                break;
            case 3:
                activity.pickImageLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
                break;
            case 4:
                // the blurred photo, as onCreate first shows it
                ScrapbookResultCallback.showBackground(activity, activity.blurBitmap(activity.sourceBitmap, 25));
                break;
            case 5:
            case 10:
                // the background or the close button: no sticker is selected any more
                activity.hideBorder();
                // With no active view, the hue and opacity bars have no sticker to act on.
                activity.activeBorderView = null;
                activity.showOptionPanel(null);
                break;
            case 6:
                new ViewCallback(activity, 23).onColorChanged(Color.TRANSPARENT);
                break;
            case 7:
                activity.showOptionPanel(activity.patternLayout);
                break;
            case 8:
                activity.showOptionPanel(activity.cutebgLayout);
                break;
            case 9:
                activity.onBackPressed();
                break;
            case 11:
                // hidden by onResume when the user comes back from the editor
                activity.hideBorder();
                activity.progressLayout.setVisibility(View.VISIBLE);
                // The frame is captured only after hideBorder has run, and the capture goes to
                // ProPhotoEditing through the static AppConfig.bitmap.
                AppConfig.bitmap = ScrapbookActivity.getBitmapFromLayout(activity.squarePicFrame);
                activity.openActivity(ProPhotoEditing.class);
                break;
            case 12:
                activity.hideBorder();
                // Captures the frame the same way as case 11, saves it to the app folder and
                // reports the result in a toast.
                File saved = ImageUtils.saveToAppFolder(activity, ScrapbookActivity.getBitmapFromLayout(activity.squarePicFrame));
                ImageUtils.toastSaved(activity, saved);
                break;
            case 13:
                activity.showOptionPanel(activity.borderColorLayout);
                break;
            case 14:
                activity.showOptionPanel(activity.aspectRatioLayout);
                break;
            case 15:
                activity.showOptionPanel(activity.blurBgLayout);
                break;
            case 16:
                activity.showOptionPanel(activity.colorLayout);
                break;
            default:
                break;
        }
    }
}
