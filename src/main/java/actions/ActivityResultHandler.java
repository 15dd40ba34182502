/*
 * Takes results from the home screen's launchers and routes them by id. The camera result becomes
 * a file Uri built from MainActivity.getCapturedPath() and goes to deliver. The other result is
 * passed to MainActivity.onActivityResult under request code 2222. deliver reads
 * AppConfig.targetScreen, which MainClickListener sets before a picture is chosen. It puts the
 * picture, as a Uri or a decoded bitmap, into the AppConfig static that screen reads, then opens
 * the screen.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.InputStream;

import config.AppConfig;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

/** The home screen's activity results, by id: 0 the camera's picture, 1 the collage pictures. */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    private final MainActivity activity;
    private final int id;

    public ActivityResultHandler(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (id) {
            case 0:
                // Both checks are needed: a cancelled capture returns a non-OK code, and without a
                // captured path there is no file to wrap.
                if (result.getResultCode() == Activity.RESULT_OK && activity.getCapturedPath() != null) {
                    deliver(activity, Uri.fromFile(new File(activity.getCapturedPath())));
                }
                break;
            case 1:
                // Forwards the raw result under request code 2222, so whatever MainActivity does
                // for that code also handles this pick.
                activity.onActivityResult(2222, result.getResultCode(), result.getData());
                break;
            default:
                break;
        }
    }

    /**
     * Hands the chosen picture to the screen that AppConfig.targetScreen names, in the static that
     * screen reads, and opens it.
     */
    public static void deliver(MainActivity activity, Uri picture) {
        switch (AppConfig.targetScreen) {
            // The eraser gets the Uri itself; every other target gets decode's bitmap, which is
            // null when the picture can't be read.
            case MainClickListener.ERASER:
                AppConfig.selectedUri = picture;
                activity.navigateTo(EraserActivity.class);
                break;
            case MainClickListener.SQUARE_PIC:
                AppConfig.selectedBitmap = decode(activity, picture);
                activity.navigateTo(SqurepicActivity.class);
                break;
            case MainClickListener.SCRAPBOOK:
                // Scrapbook, blender, photo editor and face screen all share AppConfig.bitmap, so
                // only the picture delivered last is kept there.
                AppConfig.bitmap = decode(activity, picture);
                activity.navigateTo(ScrapbookActivity.class);
                break;
            case MainClickListener.BLUR:
                AppConfig.sharedBitmap = decode(activity, picture);
                activity.navigateTo(BlurActivity.class);
                break;
            case MainClickListener.BLENDER:
                AppConfig.bitmap = decode(activity, picture);
                activity.navigateTo(BlenderActivity.class);
                break;
            case MainClickListener.PHOTO_EDITOR:
                AppConfig.bitmap = decode(activity, picture);
                activity.navigateTo(ProPhotoEditing.class);
                break;
            case MainClickListener.FACE:
                AppConfig.bitmap = decode(activity, picture);
                activity.navigateTo(FaceActivity.class);
                break;
            // Targets with no case here, such as WP_STATUS, COLLAGE and MY_COLLECTION, drop the
            // picture and open nothing.
            default:
                break;
        }
    }

    /** The picture behind {@code uri}, at most 2048 px on its longer side; null if it can't be read. */
    public static Bitmap decode(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels. That stream is closed afterwards, so the second pass has to
            // reopen the Uri.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits in 2048 px. For 5000x3000: 5000/1 =
        // 5000, 5000/2 = 2500, 5000/4 = 1250, so inSampleSize is 4 and the result is about
        // 1250x750. If the bounds pass could not read the image, both sizes are -1 and the loop
        // stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream can still return null here if the data is not a decodable image.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
