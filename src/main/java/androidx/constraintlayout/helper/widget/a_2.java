package androidx.constraintlayout.helper.widget;

import android.view.View;
import android.view.WindowManager;

import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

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
            default:
                break;
        }
    }
}
