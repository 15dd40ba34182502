package androidx.navigation;

import android.content.Intent;
import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.BuyActivity;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;

/** Taps that open other screens, by id: 7 the face screen's premium badge opens the buy screen. */
public class b implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public b(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 7) {
            FaceActivity activity = (FaceActivity) owner;
            activity.activityLauncher.launch(new Intent(activity, BuyActivity.class));
        }
    }
}
