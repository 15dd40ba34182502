/*
 * Gathers the helpers the screens share: where pictures are kept, reading text from internal files
 * and assets, turning a picked picture's Uri into a file path, the server address, decoding,
 * rendering and saving bitmaps, and choosing a collage layout. A save runs in a fixed order:
 * newPictureFile, then the PNG write, then the media scan. That order means a picture is announced
 * only once its file has been written. toastSaved then reports the outcome and takes null as
 * failure. The class keeps no state of its own, and the methods that touch the disk block the
 * thread that calls them.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import c7.PuzzleHandleItem;
import config.AppConfig;
import d7.PuzzleCustomItem;
import d7.PuzzleTemplateItem;
import e7.PuzzleLayout;
import photo.editor.glitch.horror.prank.editor.R;

/** Files and addresses the screens share: the app folder, picked pictures' paths, the server. */
public class ImageUtils {

    /** The folder the app saves its pictures in: Pictures/&lt;app name&gt;. */
    public static File getAppDirectory(Context context) {
        // Only builds the path and creates nothing, so any caller that writes must call mkdirs
        // first, as getStorageDir and newPictureFile do.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        return new File(pictures, context.getString(R.string.app_folder));
    }

    /** The folder of the downloaded filters, light leaks, sticker packs and fonts: the app folder, created. */
    public static File getStorageDir(Context context) {
        File folder = getAppDirectory(context);
        // The boolean from mkdirs is not checked; it is false both when the folder already exists
        // and when it cannot be made.
        folder.mkdirs();
        return folder;
    }

    /** The text of an app-internal file, or null when there is none. */
    public static String readInternalFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // isFile is false for a missing name and for a folder, and both give null without a read.
        return file.isFile() ? app.AppInitializer.readFile(file.getPath()) : null;
    }

    /** The text of an asset; "" when it can't be read. */
    public static String readAssetFile(Context context, String path) {
        // Any failure, a missing asset included, gives the empty string, so an empty asset and an
        // absent one look alike to callers. The bytes are read whole and decoded as UTF-8.
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The file path behind a picked picture: the file itself, MediaStore's DATA column, or else
     * a copy in the cache folder. Null when the picture cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A provider without the DATA column either throws or gives an index of -1, and a null
        // value is skipped as well; all three cases fall through to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception ignored) {
            // no DATA column: fall back to a copy
        }
        // Each call makes a new cache file, named by the current time in milliseconds, to receive
        // the picture's bytes.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy. Any exception,
            // including one from a null stream, makes the result null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The content server's address, from the settings. */
    public static String getBaseUrl() {
        return AppConfig.serverUrl;
    }

    /** The path of the promoted-app lists on the server. */
    public static String getApiPath() {
        return "/apps/";
    }

    /** A drawable resource decoded at the smallest power-of-two reduction still covering reqW x reqH. */
    public static Bitmap decodeScaledBitmap(Context context, int resId, int reqW, int reqH) {
        // The first pass only fills outWidth and outHeight. The loop then doubles inSampleSize
        // while halving once more still leaves both sides at or above the request. For a 1000x800
        // resource and a 200x200 request, 2 gives 500x400 and 4 gives 250x200, while 8 would give
        // 125x100. So 4 is kept, and the second pass decodes about 250x200.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqW && options.outHeight / (options.inSampleSize * 2) >= reqH) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel; for example, 5 dp at
     * density 2.75 is 13.75, which becomes 14 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Draws a view as it shows on screen into a bitmap of its size. */
    public static Bitmap renderView(View view) {
        // The view must already be laid out, because createBitmap rejects a width or height of 0.
        // The whole view is drawn, and callers cut out any region they need.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes a picture as a PNG into the app folder and has the media scanner add it.
     * Answers the file, or null when it could not be written.
     */
    public static File saveToAppFolder(Context context, Bitmap bitmap) {
        File file = newPictureFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. An exception while opening or
            // writing the file returns null before any scan is asked for.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        // The scan runs asynchronously with no callback, and the file is returned without waiting
        // for it.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }

    /** A new, not yet written PNG file in the app folder (the folder is created). */
    public static File newPictureFile(Context context) {
        File folder = getAppDirectory(context);
        folder.mkdirs();
        // Locale.US keeps the digits ASCII whatever the device language; a save at 14:03:07.042
        // gives a name of the form IMG_yyyyMMdd_140307_042.png.
        return new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png");
    }

    /**
     * The collage layout for {@code count} photos. Type 0 asks for the slanted family (one to
     * three photos), type 1 for the straight grids (one to nine). A count the asked family lacks
     * gets the straight grid for that count; a count outside 1..9 gets a single area.
     */
    public static PuzzleLayout createLayout(int type, int count, int theme) {
        // Only type 0 has cases of its own, so any other type, not just 1, goes straight to the
        // grids. For example, type 0 with 5 photos breaks out of the first switch and gets
        // PuzzleTemplateItem(theme, 1), just as type 1 would.
        if (type == 0) {
            switch (count) {
                case 1:
                    return new PuzzleHandleItem(theme, 0);
                case 2:
                    return new PuzzleHandleItem(theme, 2);
                case 3:
                    return new PuzzleHandleItem(theme, 1);
                default:
                    break;
            }
        }
        switch (count) {
            case 2:
                return new PuzzleCustomItem(theme);
            case 3:
                return new PuzzleTemplateItem(theme, 7);
            case 4:
                return new PuzzleTemplateItem(theme, 2);
            case 5:
                return new PuzzleTemplateItem(theme, 1);
            case 6:
                return new PuzzleTemplateItem(theme, 6);
            case 7:
                return new PuzzleTemplateItem(theme, 5);
            case 8:
                return new PuzzleTemplateItem(theme, 0);
            case 9:
                return new PuzzleTemplateItem(theme, 3);
            case 1:
                return new PuzzleTemplateItem(theme, 4);
            default:
                // Counts of 0, negative counts and counts above 9 land here, and the theme
                // argument is replaced by 0.
                return new PuzzleTemplateItem(0, 4);
        }
    }

    /** Tells the user where a picture was saved, or that saving failed ({@code saved} null). */
    public static void toastSaved(Context context, File saved) {
        // The saved_to string is formatted with the file's absolute path; a null file shows
        // save_failed instead.
        Toast.makeText(context, saved == null ? context.getString(R.string.save_failed)
                : context.getString(R.string.saved_to, saved.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }
}
