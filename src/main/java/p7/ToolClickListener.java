package p7;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;
import photo.editor.scaryglitchcamerahorror.MagicEraser.FeatherActivity;

/** The eraser's header buttons, by id: 0 cancel, 1 undo, 2 redo, 3 save (on to FeatherActivity). */
public class ToolClickListener implements View.OnClickListener {
    private final EraserActivity activity;
    private final int id;

    public ToolClickListener(EraserActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.eraserView.undo();
                break;
            case 2:
                activity.eraserView.redo();
                break;
            case 3:
                FeatherActivity.cutout = activity.eraserView.getResult();
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.launchScreen(FeatherActivity.class);
                break;
            default:
                break;
        }
    }
}
