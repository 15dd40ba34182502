/*
 * A Glide listener for pack icons. On success the bitmap is written to file as a PNG, and on
 * success or failure the matching progress view is hidden. Both methods return false, so Glide
 * still delivers the result to its target as usual.
 */
package imageload;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/**
 * A pack icon loaded from the server (2 face screen, 3 photo editor): it is kept as a PNG in
 * {@code file} for the next time, and the icon's progress bar goes away.
 */
public class ImageLoadCallback implements RequestListener<Bitmap> {
    private final int id;
    private final Object host;
    private final File file;

    public ImageLoadCallback(int id, Object host, File file) {
        this.id = id;
        this.host = host;
        this.file = file;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // try-with-resources closes the stream even when compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            resource.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A write that fails partway deletes the file, so no half-written icon is left for the
            // next time.
            file.delete();
        }
        hideProgress();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        hideProgress();
        return false;
    }

    private void hideProgress() {
        // Only id 3 means the photo editor; any other id casts host to FaceActivity.
        View progress = id == 3 ? ((ProPhotoEditing) host).binding.thumbnailProgress : ((FaceActivity) host).packIconProgress;
        progress.setVisibility(View.GONE);
    }
}
