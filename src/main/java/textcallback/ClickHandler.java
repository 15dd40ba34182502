/*
 * Handles one kind of tap on the text screen, fixed by the id given at construction. Id 0 starts
 * the font store for a result. Any other id builds a line of 24 hues in a dialog; the first pick
 * closes the dialog and is passed back to the activity.
 */
package textcallback;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scaryglitchcamerahorror.ResourceApiData.ResourceDownload;
import utils.ImageUtils;
import uz.shift.colorpicker.LineColorPicker;

/**
 * The text screen's taps, by id: 0 opens the font store (request 111); the colour pickers open a
 * line of hues whose pick colours 1 the background, 2 the shadow, 3 the text.
 */
public class ClickHandler implements View.OnClickListener {
    private final TextActivity activity;
    private final int id;

    public ClickHandler(TextActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.startActivityForResult(new Intent(activity, ResourceDownload.class), 111);
            return;
        }
        int[] hues = new int[24];
        for (int i = 0; i < hues.length; i++) {
            // Hue steps of 15 degrees from 0 to 345, at full saturation and value: i = 8 gives hue
            // 120, pure green.
            hues[i] = Color.HSVToColor(new float[]{i * 15, 1, 1});
        }
        LineColorPicker picker = new LineColorPicker(activity, null);
        picker.setColors(hues);
        // 48 dp high, converted to this screen's pixels.
        picker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(activity, 48)));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(picker).create();
        // The dialog is created before the listener so the lambda can dismiss it; the dialog
        // closes before the colour is applied.
        picker.setOnColorChangedListener(color -> {
            dialog.dismiss();
            if (id == 1) {
                activity.applyBgColor(color);
            } else {
                // Id 2 passes target 2; every other id, such as 3, passes target 1.
                activity.applyColor(color, id == 2 ? 2 : 1);
            }
        });
        dialog.show();
    }
}
