/*
 * Keeps the face screen's selection state in FaceActivity: one sticker at a time has its border
 * shown and drives the panel's sliders and colour pickers. Deletion removes the view and clears
 * the selection.
 */
package face;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import sticker.StickerView;

/**
 * The face screen's stickers touched (selected) or deleted, and the return from the buy screen
 * (a premium user loses the badge).
 */
public class StickerEditListener implements ActivityResultCallback<ActivityResult>, StickerView.OperationListener {
    private final FaceActivity activity;

    public StickerEditListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (AppConfig.isPremium) {
            activity.stickerCountText.setVisibility(View.INVISIBLE);
            activity.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelected(StickerView view) {
        // The old border is cleared before selectedView is replaced, so only one sticker shows a
        // border.
        activity.hideStickerBorder();
        activity.selectedView = view;
        view.setBorderVisibility(true);
        if (activity.stickersPanel.getVisibility() == View.GONE) {
            activity.showPanel(activity.stickersPanel);
        }
        // The bars are set from the sticker's own values; SeekBarListener ignores these changes
        // because they are not from the user.
        activity.hueBar.setProgress(view.getHueProg());
        activity.alphaBar.setProgress(view.getAlphaProg());
        // Type "STICKER" hides the hue slider and the first picker and shows the second; any other
        // type does the reverse.
        boolean plain = "STICKER".equals(view.getComponentInfo().type);
        activity.hueLayout.setVisibility(plain ? View.GONE : View.VISIBLE);
        activity.colorPicker1.setVisibility(plain ? View.GONE : View.VISIBLE);
        activity.colorPicker2.setVisibility(plain ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleted(StickerView view) {
        activity.stickerViewContainer.removeView(view);
        // With the selection cleared, the sliders no longer act on the removed view.
        activity.selectedView = null;
        activity.showPanel(null);
    }
}
