/*
 * Drives the blur screen the way the home screen's blur tile opens it, then reads real pixels back
 * to check the brush and the blur. The helpers write a striped PNG and open the screen on it with
 * a wide brush. They turn picture coordinates into finger events through the top view's image
 * matrix and sort pixels into sharp or blurred by their red channel. Tests share static AppConfig
 * fields, which are reset before each one. Most tests start from open, or from painted when they
 * need a blur stroke already on the picture.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import photo.editor.scaryglitchcamerahorror.imageblur.BlurActivity;
import touchview.BlurImageView;
import utils.ImageUtils;

/** The blur screen's jobs, from the home screen's blur tile. Real pixels: the brush and the blur are checked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BlurTest {

    @Before
    public void fresh() {
        // These static fields live across tests in the same run, so each test starts with no
        // shared or handed-over bitmap; the share and apply tests rely on them starting null.
        AppConfig.sharedBitmap = null;
        AppConfig.bitmap = null;
        AppConfig.targetScreen = 0;
    }

    /** Black and white vertical stripes, 8 px wide: sharp they are 0 or 255, blurred about 128. */
    private static File stripes(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Columns 0..7 are black, 8..15 white, and so on. For example x = 116 gives 116 /
                // 8 = 14, which is even, so black; x = 120 gives 15, which is odd, so white.
                image.setRGB(x, y, x / 8 % 2 == 0 ? 0 : 0xFFFFFF);
            }
        }
        // Every call writes to the same cache file name, so a later picture overwrites the earlier
        // one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The blur screen opened from the home tile on a 240x240 stripes picture, with the widest brush. */
    private static BlurActivity open() throws Exception {
        return open(stripes(240, 240));
    }

    private static BlurActivity open(File picture) throws Exception {
        BlurActivity blur = Screens.fromTile(R.id.blurbokeh, BlurActivity.class, picture).visible().get();
        // Idling the main looper lets work the screen posted while opening finish before the brush
        // bar is touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) blur.findViewById(R.id.brushsize_seekbar)).setProgress(70);
        // Clearing here means getNextStartedActivity later returns only activities the test itself
        // caused.
        shadowOf(blur).clearNextStartedActivities();
        return blur;
    }

    /** The blur screen with a blur stroke painted across row 60 of the picture. */
    private static BlurActivity painted() throws Exception {
        BlurActivity blur = open();
        // Choosing the blur tab leaves zoom mode, so the stroke that follows paints instead of
        // panning.
        blur.findViewById(R.id.blurLayout).performClick();
        line(blur, 60, 20, 220);
        return blur;
    }

    /** A finger stroke on the top view through the given picture points (x, y pairs). */
    private static void stroke(BlurActivity blur, float... picturePoints) {
        // mapPoints overwrites its array in place, so a copy keeps the caller's picture
        // coordinates intact.
        float[] points = picturePoints.clone();
        // Mapping through the current image matrix turns picture pixels into view pixels, so a
        // stroke lands on the same picture spot at any fit, pan or zoom.
        blur.drawImageView.getImageMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        blur.drawImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            // Each move's event time is now + i, which keeps the moves in increasing order between
            // the down and the up at now + 100.
            blur.drawImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        blur.drawImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
    }

    /** A horizontal stroke across the picture at row {@code y}, from x = from to x = to. */
    private static void line(BlurActivity blur, int y, int from, int to) {
        // One point every 10 picture pixels, ends included: 20..220 gives (200 / 10 + 1) = 21
        // points at x = 20, 30, ..., 220. Integer division drops a partial last step.
        float[] points = new float[2 * ((to - from) / 10 + 1)];
        for (int i = 0; i < points.length / 2; i++) {
            points[2 * i] = from + 10 * i;
            points[2 * i + 1] = y;
        }
        stroke(blur, points);
    }

    private static boolean sharp(Bitmap bitmap, int x, int y) {
        int red = Color.red(bitmap.getPixel(x, y));
        // Sharp stripes read 0 or 255, so a margin of 40 allows resampling drift. Values between
        // 40..80 and 175..215 count as neither sharp nor blurred.
        return red < 40 || red > 215;
    }

    private static boolean blurred(Bitmap bitmap, int x, int y) {
        int red = Color.red(bitmap.getPixel(x, y));
        // A full blur of equal black and white stripes averages near 128, so this window centres
        // on that.
        return red > 80 && red < 175;
    }

    private static Bitmap shown(BlurImageView view) {
        // The cast assumes the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride of the width fills the array row by row, so two bitmaps of equal size compare
        // index by index.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void tileOpensThePictureFittedInZoomModeAtScreenWidth() throws Exception {
        // A 480x320 picture on a 360dp-wide screen is expected to become 360x240, which is screen
        // width at the same 3:2 shape.
        BlurActivity blur = open(stripes(480, 320));

        assertNull(AppConfig.sharedBitmap);
        assertEquals(360, blur.originalBitmap.getWidth());
        assertEquals(240, blur.originalBitmap.getHeight());
        assertTrue(blur.zoomMode);
        assertEquals(View.GONE, blur.blurPanel.getVisibility());
        Bitmap base = shown(blur.baseImageView);
        assertSame(blur.blurredBitmap, base);
        assertEquals(360, base.getWidth());
        assertEquals(240, base.getHeight());
        // x = 87 in the 360-wide copy comes from about 116 in the 480-wide source, inside the
        // black stripe 112..119. So the top view reads near 0 there while the base reads mid-grey.
        assertTrue(blurred(base, 87, 100));
        assertTrue(sharp(shown(blur.drawImageView), 87, 100));
        float[] fit = values(blur.drawImageView.getImageMatrix());
        // Fit scale is view width over picture width, and the vertical translation centres the
        // scaled 240-pixel height in the view.
        assertEquals(blur.drawImageView.getWidth() / 360f, fit[Matrix.MSCALE_X], 0.01f);
        assertEquals((blur.drawImageView.getHeight() - 240 * fit[Matrix.MSCALE_Y]) / 2, fit[Matrix.MTRANS_Y], 1f);
        // Both views must carry equal matrices, or the top layer's pixels would not line up with
        // the blur beneath.
        assertEquals(blur.drawImageView.getImageMatrix(), blur.baseImageView.getImageMatrix());
    }

    @Test
    public void withoutAPictureItToastsAndCloses() {
        // Built with no picture in its intent, so the screen has nothing to load.
        BlurActivity blur = org.robolectric.Robolectric.buildActivity(BlurActivity.class).setup().get();
        assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(blur.isFinishing());
    }

    @Test
    public void blurTabPaintingRevealsTheBlurWherePainted() throws Exception {
        BlurActivity blur = open();
        blur.findViewById(R.id.blurLayout).performClick();
        assertEquals(View.VISIBLE, blur.blurPanel.getVisibility());
        assertEquals(View.VISIBLE, blur.optionsLayout.getVisibility());
        assertEquals("Drag your finger on image to do Apply Blur.", ShadowToast.getTextOfLatestToast());

        line(blur, 60, 20, 220);
        Bitmap result = blur.buildResultBitmap();
        // The stroke covered row 60, so x = 120 there shows the blur. Row 180 was never touched
        // and keeps the sharp stripe.
        assertTrue(blurred(result, 120, 60));
        assertTrue(sharp(result, 120, 180));
        // Painting clears the mask to alpha 0 where the finger passed, which is what lets the blur
        // show through.
        assertEquals(0, Color.alpha(blur.maskBitmap.getPixel(120, 60)));
    }

    @Test
    public void undoTabPaintingBringsTheOriginalBack() throws Exception {
        BlurActivity blur = painted();
        blur.findViewById(R.id.undoLayout).performClick();
        // The undo tab hides the options as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, blur.optionsLayout.getVisibility());
        assertSame(blur.originalBitmap, shown(blur.baseImageView));

        // The undo stroke covers only x = 20..100 of the earlier blurred row.
        line(blur, 60, 20, 100);
        Bitmap result = blur.buildResultBitmap();
        // Undone pixels must equal the original exactly, for both the black x = 50 and the white x
        // = 58 stripes.
        assertEquals(blur.originalBitmap.getPixel(50, 60), result.getPixel(50, 60));
        assertEquals(blur.originalBitmap.getPixel(58, 60), result.getPixel(58, 60));
        // x = 180 lies beyond the undo stroke's end at 100, so the earlier blur stays.
        assertTrue(blurred(result, 180, 60));
    }

    @Test
    public void zoomTabPansAndZoomsBothViewsTogetherAndOtherTabsDrawInstead() throws Exception {
        BlurActivity blur = open();
        float[] before = values(blur.drawImageView.getImageMatrix());
        long now = SystemClock.uptimeMillis();
        View top = blur.drawImageView;
        // Still in zoom mode, a drag from (100, 100) to (130, 80) should move the picture by +30
        // in x and -20 in y.
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 130, 80, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 130, 80, 0));
        float[] panned = values(blur.drawImageView.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 20, panned[Matrix.MTRANS_Y], 0.01f);
        assertEquals(blur.drawImageView.getImageMatrix(), blur.baseImageView.getImageMatrix());

        // Two fingers about x = 180 start 200 px apart, move to 240, then spread to 500. That is
        // at least a 2x spread, so a scale rise above 1.5x leaves room.
        pinch(top, 100, 200, 40, 500);
        float[] zoomed = values(blur.drawImageView.getImageMatrix());
        assertTrue("zoomed in: " + zoomed[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X] > panned[Matrix.MSCALE_X] * 1.5f);
        assertEquals(blur.drawImageView.getImageMatrix(), blur.baseImageView.getImageMatrix());

        // Painting under zoom lands where the finger is on the picture.
        blur.findViewById(R.id.blurLayout).performClick();
        // Picture row 60, x = 100..140, mapped through the zoomed matrix, so the stroke still hits
        // those picture pixels.
        line(blur, 60, 100, 140);
        // Painting on the blur tab must not pan, so the translation stays exactly as the pinch
        // left it.
        assertEquals(zoomed[Matrix.MTRANS_X], values(blur.drawImageView.getImageMatrix())[Matrix.MTRANS_X], 0f);
        assertEquals(0, Color.alpha(blur.maskBitmap.getPixel(120, 60)));
        // (120, 120) is far from the stroke and stays sharp.
        assertTrue(sharp(blur.buildResultBitmap(), 120, 120));
    }

    /** Two fingers, {@code start} px apart about x = 180, spread to {@code end} px. */
    private static void pinch(View view, float y, float start, float startSpread, float end) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        float[] spans = {start, start + startSpread, end};
        // POINTER_DOWN with pointer index 1 in the index bits marks the second finger landing
        // while the first is already down.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // The first finger goes down alone at the left end of the starting span.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180 - start / 2, y, 0));
        for (int i = 0; i < spans.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 180 - spans[i] / 2;
            coords[1].x = 180 + spans[i] / 2;
            coords[0].y = y;
            coords[1].y = y;
            // Each event carries both pointers at their current span. No up event follows; the
            // test only reads the matrix afterwards.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * (i + 1), actions[i], 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void blurBarReblursFromTheOriginalOnReleaseAndBrushBarSetsTheWidth() throws Exception {
        BlurActivity blur = open();
        SeekBar level = blur.findViewById(R.id.blur_seekbar);
        SeekBar brush = blur.findViewById(R.id.brushsize_seekbar);
        assertEquals(70, level.getMax());
        // 90 comes from progress 70 set in open.
        assertEquals(90, blur.brushSize);
        brush.setProgress(0);
        assertEquals(20, blur.brushSize);

        level.setProgress(0);
        // setProgress does not fire the tracking callbacks, so the release is called directly; the
        // reblur happens only on release.
        blur.onStopTrackingTouch(level);
        // Progress 0 maps to level 1, not 0.
        assertEquals(1, blur.blurLevel);
        Bitmap light = blur.blurredBitmap;
        assertSame(light, shown(blur.baseImageView));
        // The 240-wide picture keeps its width, unlike the 480-wide one in the first test.
        assertEquals(240, light.getWidth());
        // x = 116 is in the black stripe 112..119. Staying below 40 at level 1 shows a light blur
        // keeps the stripes.
        int lightRed = Color.red(light.getPixel(116, 120));

        level.setProgress(70);
        blur.onStopTrackingTouch(level);
        // Each release makes a new blurred bitmap instead of changing the old one.
        assertNotSame(light, blur.blurredBitmap);
        assertTrue(blurred(blur.blurredBitmap, 120, 120));
        assertTrue("level 1 keeps stripes: " + lightRed, lightRed < 40);
        // The original stays sharp, which shows each reblur starts from the original and not from
        // the last blur.
        assertTrue(sharp(blur.originalBitmap, 120, 120));
    }

    @Test
    public void resetDoItClearsTheEditsAndCancelKeepsThem() throws Exception {
        BlurActivity blur = painted();

        blur.findViewById(R.id.resetLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset Alert !", shadowOf(dialog).getTitle().toString());
        // The negative button is the cancel choice, and the painted blur must survive it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(blurred(blur.buildResultBitmap(), 120, 60));

        blur.findViewById(R.id.resetLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button the result matches the original pixel for pixel, with no blur
        // left anywhere.
        assertArrayEquals(pixels(blur.originalBitmap), pixels(blur.buildResultBitmap()));
    }

    @Test
    public void shareIsDebouncedAndOpensTheChooserWithTheSavedResultASecondLater() throws Exception {
        BlurActivity blur = painted();
        blur.findViewById(R.id.shareLayout).performClick();
        Bitmap shared = AppConfig.sharedBitmap;
        assertTrue(blurred(shared, 120, 60));
        // A second click inside the wait must not make a new shared bitmap or start anything yet.
        blur.findViewById(R.id.shareLayout).performClick();
        assertSame(shared, AppConfig.sharedBitmap);
        assertNull(shadowOf(blur).getNextStartedActivity());

        // After one second the chooser starts and the in-progress flag clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(blur.shareInProgress);
        Intent chooser = shadowOf(blur).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Only one chooser was started, even after two clicks.
        assertNull(shadowOf(blur).getNextStartedActivity());
        File[] saved = ImageUtils.getAppDirectory(blur).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        // The shared content URI points at the one PNG saved in the app folder.
        assertTrue(uri.getPath().endsWith(saved[0].getName()));
    }

    @Test
    public void doneSavesAPngWithBlurredAndSharpRegionsAndTellsThePath() throws Exception {
        BlurActivity blur = painted();
        blur.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, blur.progressLayout.getVisibility());
        // Saving does not finish within the click, so the test polls until the "Saved" toast
        // appears.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Saved"));

        File[] saved = ImageUtils.getAppDirectory(blur).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertEquals(blur.getString(R.string.saved_to, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, blur.progressLayout.getVisibility());
        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(240, png.getWidth());
        assertTrue(blurred(png, 120, 60));
        assertTrue(sharp(png, 120, 180));
        // x = 116 (black) and x = 120 (white) on untouched row 180 both stay sharp, so neither
        // stripe colour is smeared outside the stroke.
        assertTrue(sharp(png, 116, 180));
    }

    @Test
    public void applyHandsTheResultToThePhotoEditor() throws Exception {
        BlurActivity blur = painted();
        blur.findViewById(R.id.main_save).performClick();
        assertEquals(View.VISIBLE, blur.progressLayout.getVisibility());
        // The hand-over finishes later than the click, so the test waits for the static bitmap to
        // be set.
        Screens.waitFor(() -> AppConfig.bitmap != null);

        assertNotNull(AppConfig.bitmap);
        assertTrue(blurred(AppConfig.bitmap, 120, 60));
        assertTrue(sharp(AppConfig.bitmap, 120, 180));
        assertEquals(ProPhotoEditing.class.getName(),
                shadowOf(blur).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndCancelCloseThePanelFirstThenAskBeforeLeaving() throws Exception {
        BlurActivity blur = open();
        blur.findViewById(R.id.blurLayout).performClick();
        // The close button hides the panel.
        blur.findViewById(R.id.closeblurOptions).performClick();
        assertEquals(View.GONE, blur.blurPanel.getVisibility());
        blur.findViewById(R.id.undoLayout).performClick();
        // The undo tab brings the panel back, so this back press is checked to close it rather
        // than leave the screen.
        blur.onBackPressed();
        assertEquals(View.GONE, blur.blurPanel.getVisibility());

        // With the panel closed, both the cancel button and back must go through the
        // confirm-before-leaving flow.
        Screens.cancelThenLeave(blur, () -> blur.findViewById(R.id.main_cancel).performClick(), blur::onBackPressed);
    }
}
