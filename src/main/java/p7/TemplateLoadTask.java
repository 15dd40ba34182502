package p7;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import actions.ActivityResultHandler;
import app.AppInitializer;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;

/**
 * Loads the eraser's picture in the background, fitted to the canvas, then puts the eraser view
 * and the restore preview into the canvas. Only selector (0, 0) is used.
 */
public class TemplateLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final EraserActivity activity;

    public TemplateLoadTask(EraserActivity activity, int type, int id) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap picture = ActivityResultHandler.decode(activity, AppInitializer.imageUri);
        if (picture == null) {
            return null;
        }
        float scale = Math.min((float) activity.screenWidth / picture.getWidth(), (float) activity.canvasHeight / picture.getHeight());
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
    }

    @Override
    protected void onPostExecute(Bitmap picture) {
        if (picture == null) {
            Toast.makeText(activity, R.string.cannot_open_picture, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.bitmap = picture;
        activity.eraserView = new EraserView(activity, picture);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picture.getWidth(), picture.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.mainLayout.addView(activity.eraserView, params);
        // The restore preview: the original picture in the canvas's corner.
        activity.previewIcon = new ImageView(activity);
        activity.previewIcon.setImageBitmap(picture);
        activity.previewIcon.setScaleType(ImageView.ScaleType.FIT_START);
        activity.mainLayout.addView(activity.previewIcon, new RelativeLayout.LayoutParams(activity.screenWidth / 4, activity.screenWidth / 4));
        activity.resetEditorState();
        activity.progressLayout.setVisibility(View.GONE);
    }
}
