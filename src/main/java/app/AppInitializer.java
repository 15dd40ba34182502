/*
 * Static helpers the screens share: screen size, a downscaled picture decode, reading a text file,
 * cancelling a download by id, and ad and analytics hooks that do nothing. imageUri is a single
 * shared slot, so a later set replaces the picture for every reader.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.task.DownloadBuilder;

/** Screen metrics shared by the screens. */
public class AppInitializer {

    /** The picture the eraser works on; its cut-out step gets it as intent data. */
    public static Uri imageUri;

    /**
     * Full pixel width from the context's display metrics, status and navigation bars not
     * subtracted.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The picture behind {@code uri}, scaled down to fit maxW x maxH; null if it can't be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxW, int maxH) {
        Bitmap bitmap = actions.ActivityResultHandler.decode(context, uri);
        // The smaller ratio keeps the aspect: a 4000x3000 picture into 1080x1920 gives min(0.27,
        // 0.64) = 0.27, so 1080x810.
        float scale = bitmap == null ? 1 : Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        // Pictures that already fit are returned as decoded and never enlarged, and null passes
        // through; each side is at least 1 pixel, as createScaledBitmap rejects zero sizes.
        return scale >= 1 ? bitmap : Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Stops the download {@code id}; its partial file is deleted. */
    public static void cancelDownload(int id) {
        DownloadBuilder.cancel(id);
    }

    /** The text of a file; "" when it can't be read. */
    public static String readFile(String path) {
        try {
            // Reads the whole file at once as UTF-8; any failure, a missing file included, returns
            // "".
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Per-screen set-up of the ad and analytics SDKs: none is part of this build. */
    public static void initialize(Activity activity) {
    }

    /** Attaches a screen to the ad and analytics SDKs: none is part of this build. */
    public static void attach(Activity activity) {
    }
}
