package androidx.constraintlayout.helper.widget;

import android.view.View;
import android.view.WindowManager;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/** Delayed steps of the screens, chosen by id. */
public class a_2 implements Runnable {
    private final Object owner;
    private final int id;

    public a_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 20: {
                // Home screen: the first-run overlay ends and touches work again.
                MainActivity activity = (MainActivity) owner;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                activity.loadingBar.setVisibility(View.GONE);
                break;
            }
            case 19:
                // Face screen: the start-up loading overlay ends.
                ((FaceActivity) owner).progressLayout.setVisibility(View.GONE);
                break;
            case 22: {
                // Photo editor: the start-up busy state ends.
                ProPhotoEditing activity = (ProPhotoEditing) owner;
                activity.loading = false;
                activity.binding.loadingView.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
