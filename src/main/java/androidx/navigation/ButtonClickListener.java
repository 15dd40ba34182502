/*
 * Handles clicks on small buttons of the face and blur screens; the id picks the action and the
 * owner is cast to the screen that id belongs to.
 */
package androidx.navigation;

import android.content.Intent;
import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.BuyActivity;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;

/** Taps on the screens' small buttons, by id: 7 the face screen's premium badge opens the buy screen, 8 closes the blur screen's options panel. */
public class ButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public ButtonClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 7: {
                FaceActivity activity = (FaceActivity) owner;
                // Goes through the face screen's activityLauncher rather than a plain start.
                activity.activityLauncher.launch(new Intent(activity, BuyActivity.class));
                break;
            }
            case 8:
                ((BlurActivity) owner).blurPanel.setVisibility(View.GONE);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
