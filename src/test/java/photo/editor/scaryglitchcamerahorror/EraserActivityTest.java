/*
 * Robolectric tests with native graphics that drive the magic eraser from the home screen to a
 * saved PNG. Setup writes a real 320×200 PNG with three colour bands. open() then goes through the
 * home screen's erase tile, the gallery button in its dialog and a faked pick result, and builds
 * the eraser from the intent the home screen started. Tools are used by sending synthetic one- or
 * two-finger events to the eraser view or the zoomable canvas. Results are read as pixels of the
 * eraser view's result bitmap. The controller is kept in a field so the save test can pause and
 * resume that same eraser.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.AppInitializer;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;
import photo.editor.scaryglitchcamerahorror.MagicEraser.FeatherActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/**
 * The magic eraser's jobs, from the home tile to the saved PNG. Native graphics: the tests erase
 * real pixels of a decoded picture and read the saved file back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    /** The picture's columns: x < 100 red, x < 200 a red 20 darker, the rest blue. */
    private static final int RED = Color.rgb(255, 0, 0);
    /**
     * This colour differs from RED only by 20 in the red channel, so the auto tool's threshold
     * decides whether the middle band is cleared along with the red one.
     */
    private static final int DARKER_RED = Color.rgb(235, 0, 0);

    /**
     * picture is set for each test in fresh, and controller is set by open.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Uri picture;
    private ActivityController<EraserActivity> controller;

    @Before
    public void fresh() throws Exception {
        // These statics are reset so every test starts the home screen from the same state, with
        // the network switched off.
        MainActivity.isFirstLoad = true;
        AppConfig.targetScreen = 0;
        Screens.network(false);
        // The load task runs at once; its result still arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 320; x++) {
                // The bands split at x = 100 and x = 200, so x = 99 is RED, x = 100 is DARKER_RED
                // and x = 200 is blue.
                image.setRGB(x, y, x < 100 ? RED : x < 200 ? DARKER_RED : Color.BLUE);
            }
        }
        File file = new File(app.getCacheDir(), "eraser.png");
        // A real PNG file is written because the eraser decodes its picture from a URI.
        ImageIO.write(image, "png", file);
        picture = Uri.fromFile(file);
    }

    /** Home tile, gallery pick, then the eraser screen that the home screen opened. */
    private EraserActivity open() {
        // The permissions are granted up front so the tile's flow reaches the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.erasebg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The pick result returns the test PNG's URI, as if it had been chosen in the gallery.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling lets the home screen handle the result and start the eraser.
        idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), opened.getComponent().getClassName());
        // The eraser is built from the exact intent the home screen started, so it receives the
        // same data.
        controller = Robolectric.buildActivity(EraserActivity.class, opened).setup();
        // Idling again delivers the loaded picture, which arrives through the main looper.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch with one or two fingers at x, y (, x2, y2). */
    private static void touch(View view, int action, float... xy) {
        // Each finger takes one x, y pair, so four values make a two-pointer event.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer index that the pointer-down action encodes.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // This is the full obtain form, with zero meta and button state, precision 1, and zero
        // device, edge flags, source and flags. Every event uses the current time for both down
        // time and event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static int pixel(EraserActivity eraser, int x, int y) {
        return eraser.eraserView.getResult().getPixel(x, y);
    }

    /** Drags the eraser view's tool along the given points. */
    private static void stroke(EraserActivity eraser, float... xy) {
        // The stroke is a down at the first point, a move to each later point, and an up at the
        // last one. For example, stroke(e, 20, 20, 80, 20) sends down (20,20), move (80,20) and up
        // (80,20); a single pair gives a down and an up at the same spot.
        touch(eraser.eraserView, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(eraser.eraserView, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(eraser.eraserView, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    @Test
    public void homeTileOpensTheEraserOnThePickedPicture() {
        EraserActivity eraser = open();

        // The picked URI must end up in both static holders.
        assertEquals(picture, AppConfig.selectedUri);
        assertEquals(picture, AppInitializer.imageUri);
        assertSame(eraser.mainLayout, eraser.eraserView.getParent());
        assertEquals(320, eraser.bitmap.getWidth());
        assertEquals(RED, pixel(eraser, 10, 10));
        assertEquals(View.GONE, eraser.previewIcon.getVisibility());
        assertEquals(View.GONE, eraser.progressLayout.getVisibility());
        // Zoom is the starting tool, so its label is tinted with the accent colour.
        assertEquals(app.getColor(R.color.colorAccent), eraser.zoomText.getCurrentTextColor());
    }

    @Test
    public void anUnreadablePictureClosesTheScreen() {
        // A file that does not exist is put in the static URI, and the eraser is built with no
        // intent, so loading has to fail.
        AppConfig.selectedUri = Uri.fromFile(new File(app.getCacheDir(), "missing.png"));
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.cannot_open_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void zoomDragsAndPinchesTheCanvas() {
        EraserActivity eraser = open();
        View canvas = eraser.mainLayout;
        touch(canvas, MotionEvent.ACTION_DOWN, 50, 50);
        touch(canvas, MotionEvent.ACTION_MOVE, 80, 40);
        // Dragging from (50,50) to (80,40) moves the canvas by +30 in x and -10 in y.
        assertEquals(30, canvas.getTranslationX(), 0.01);
        assertEquals(-10, canvas.getTranslationY(), 0.01);

        // A pointer-down for a second finger carries index 1, shifted into the action's
        // pointer-index bits.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50);
        touch(canvas, MotionEvent.ACTION_MOVE, 50, 50, 250, 50);
        // The fingers start 100 apart (50 to 150) and end 200 apart (50 to 250), which gives a
        // scale of 2.
        assertEquals(2, canvas.getScaleX(), 0.01);
    }

    @Test
    public void theTopBarSavesWhileTheCanvasIsZoomedUnderIt() {
        EraserActivity eraser = open();
        View canvas = eraser.mainLayout;
        touch(canvas, MotionEvent.ACTION_DOWN, 50, 50);
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50);
        // Spreading the fingers to 300 apart scales the canvas by 3, so it extends under the top
        // bar.
        touch(canvas, MotionEvent.ACTION_MOVE, 50, 50, 350, 50);
        int[] at = new int[2];
        eraser.saveButton.getLocationInWindow(at);
        float x = at[0] + eraser.saveButton.getWidth() / 2f, y = at[1] + eraser.saveButton.getHeight() / 2f;
        View window = eraser.getWindow().getDecorView();
        // The tap goes to the decor view at the save button's window position, so it passes
        // through the real view hierarchy. Feather opening proves the button received it and not
        // the canvas.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        idle();
        assertEquals(FeatherActivity.class.getName(), shadowOf(eraser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachToolIsTintedAndOpensItsPanel() {
        EraserActivity eraser = open();
        int accent = app.getColor(R.color.colorAccent);
        int plain = app.getColor(R.color.textColorOnPdarkBg);

        eraser.findViewById(R.id.auto_btn_lay).performClick();
        assertEquals(accent, eraser.autoText.getCurrentTextColor());
        assertEquals(plain, eraser.zoomText.getCurrentTextColor());
        assertEquals(View.VISIBLE, eraser.thresholdLayout.getVisibility());

        eraser.findViewById(R.id.lasso_btn_lay).performClick();
        assertEquals(accent, eraser.lassoText.getCurrentTextColor());
        assertEquals(plain, eraser.autoText.getCurrentTextColor());
        assertEquals(View.VISIBLE, eraser.lassoCutLayout.getVisibility());
        assertEquals(View.GONE, eraser.thresholdLayout.getVisibility());

        eraser.findViewById(R.id.closeeraseoptions).performClick();
        assertEquals(accent, eraser.zoomText.getCurrentTextColor());
        assertEquals(View.GONE, eraser.seekContainer.getVisibility());
    }

    @Test
    public void eraseClearsABrushAtTheOffsetAndRestorePaintsItBack() {
        EraserActivity eraser = open();
        eraser.findViewById(R.id.erase_btn_rel).performClick();
        assertEquals(View.VISIBLE, eraser.offsetLayout.getVisibility());
        // Progress 150 means no offset, as the later tests show, so 190 moves the brush 40 pixels
        // below the finger. Stroking along y = 20 therefore erases around y = 60.
        eraser.offsetSeekBar.setProgress(150 + 40);
        eraser.radiusSeekBar.setProgress(10);

        stroke(eraser, 20, 20, 80, 20);
        assertEquals(0, Color.alpha(pixel(eraser, 50, 60)));
        // With radius 10, (20,69) is 9 below the stroke line and is cleared, while (50,75) is 15
        // away and stays red. (50,20), under the finger itself, is untouched.
        assertEquals(0, Color.alpha(pixel(eraser, 20, 69)));
        assertEquals(RED, pixel(eraser, 50, 20));
        assertEquals(RED, pixel(eraser, 50, 75));

        eraser.findViewById(R.id.restore_btn_lay).performClick();
        // Restore mode shows the preview icon.
        assertEquals(View.VISIBLE, eraser.previewIcon.getVisibility());
        // A single tap at (50,20) restores around (50,60) only, so (20,60) stays cleared.
        stroke(eraser, 50, 20);
        assertEquals(RED, pixel(eraser, 50, 60));
        assertEquals(0, Color.alpha(pixel(eraser, 20, 60)));
    }

    @Test
    public void autoClearsTheTouchedColourWithinTheThreshold() {
        EraserActivity eraser = open();
        eraser.findViewById(R.id.auto_btn_lay).performClick();
        // The auto tool gets zero offset, so it acts on the pixel under the finger.
        eraser.autoOffsetSeekBar.setProgress(150);
        eraser.thresholdSeekBar.setProgress(10);

        stroke(eraser, 50, 50);
        // Touching red at (50,50) clears the whole red band, down to its far corner at (99,199),
        // while the 20-step darker band beside it lies outside a threshold of 10.
        assertEquals(0, Color.alpha(pixel(eraser, 99, 199)));
        assertEquals(DARKER_RED, pixel(eraser, 100, 0));

        // The auto erase is undone before it is retried with a threshold of 30, which now takes in
        // the darker band up to x = 199 but stops at the blue at x = 200.
        eraser.undoButton.performClick();
        eraser.thresholdSeekBar.setProgress(30);
        stroke(eraser, 50, 50);
        assertEquals(0, Color.alpha(pixel(eraser, 199, 100)));
        assertEquals(Color.BLUE, pixel(eraser, 200, 100));
    }

    @Test
    public void lassoCutsInsideOrOutsideThePath() {
        EraserActivity eraser = open();
        eraser.findViewById(R.id.lasso_btn_lay).performClick();
        eraser.lassoOffsetSeekBar.setProgress(150);

        // The lasso traces a square from 20 to 120, so (60,60) lies inside it and (150,150)
        // outside.
        stroke(eraser, 20, 20, 120, 20, 120, 120, 20, 120);
        eraser.insideCutText.performClick();
        // An inside cut clears inside the square and leaves the rest as it was.
        assertEquals(0, Color.alpha(pixel(eraser, 60, 60)));
        assertEquals(DARKER_RED, pixel(eraser, 150, 150));

        // The inside cut is undone and the same square is redrawn before the outside cut is tried.
        eraser.undoButton.performClick();
        stroke(eraser, 20, 20, 120, 20, 120, 120, 20, 120);
        eraser.outsideCutText.performClick();
        assertEquals(RED, pixel(eraser, 60, 60));
        assertEquals(0, Color.alpha(pixel(eraser, 150, 150)));

        // The path is used up: a second cut changes nothing.
        eraser.insideCutText.performClick();
        assertEquals(RED, pixel(eraser, 60, 60));
    }

    @Test
    public void undoAfterRedo() {
        EraserActivity eraser = open();
        eraser.findViewById(R.id.erase_btn_rel).performClick();
        eraser.offsetSeekBar.setProgress(150);
        stroke(eraser, 50, 50);

        eraser.undoButton.performClick();
        // Undo brings back the red pixel, redo clears it again, and a second undo restores it.
        assertEquals(RED, pixel(eraser, 50, 50));
        eraser.redoButton.performClick();
        assertEquals(0, Color.alpha(pixel(eraser, 50, 50)));
        eraser.undoButton.performClick();
        assertEquals(RED, pixel(eraser, 50, 50));

        // A new edit drops what could be redone.
        stroke(eraser, 250, 50);
        // After the new stroke on the blue band, redo must not bring back the undone erase at
        // (50,50).
        eraser.redoButton.performClick();
        assertEquals(RED, pixel(eraser, 50, 50));
    }

    @Test
    public void backgroundButtonCyclesTheBackgrounds() {
        EraserActivity eraser = open();
        eraser.backgroundButton.performClick();
        // The first click gives black, the fifth a checkered pattern whose colour changes within
        // the first eighth of its width, and the sixth white.
        assertEquals(Color.BLACK, background(eraser).getPixel(0, 0));
        for (int i = 0; i < 4; i++) {
            eraser.backgroundButton.performClick();
        }
        Bitmap checkered = background(eraser);
        assertNotEquals(checkered.getPixel(0, 0), checkered.getPixel(checkered.getWidth() / 8, 0));
        eraser.backgroundButton.performClick();
        assertEquals(Color.WHITE, background(eraser).getPixel(0, 0));
    }

    private static Bitmap background(EraserActivity eraser) {
        return ((BitmapDrawable) eraser.backgroundImage.getDrawable()).getBitmap();
    }

    @Test
    public void cancelAndBackAskBeforeLeaving() {
        EraserActivity eraser = open();
        // Cancel is the first way out that is checked; the second opens the erase panel, shows
        // that the first back press only closes it, and then presses back again.
        Screens.cancelThenLeave(eraser, eraser.cancelButton::performClick, () -> {
            eraser.findViewById(R.id.erase_btn_rel).performClick();
            eraser.onBackPressed();
            assertEquals(View.GONE, eraser.seekContainer.getVisibility());
            eraser.onBackPressed();
        });
    }

    @Test
    public void saveGoesThroughFeatherToATransparentPng() {
        EraserActivity eraser = open();
        eraser.findViewById(R.id.erase_btn_rel).performClick();
        eraser.offsetSeekBar.setProgress(150);
        // Radius 30 along y = 100 clears a band from roughly y = 70 to y = 130 across x = 50 to
        // 250.
        eraser.radiusSeekBar.setProgress(30);
        stroke(eraser, 50, 100, 250, 100);

        eraser.saveButton.performClick();
        // Saving shows the progress overlay and starts Feather with the picked picture's URI as
        // its data.
        assertEquals(View.VISIBLE, eraser.progressLayout.getVisibility());
        Intent next = shadowOf(eraser).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture, next.getData());

        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, next).setup().get();
        feather.findViewById(R.id.save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved path starts at the toast's first slash. The whole toast must then match the
        // saved_to string built from that path.
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertEquals(app.getString(R.string.saved_to, saved.getPath()), toast);
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0, Color.alpha(png.getPixel(150, 100)));
        assertEquals(255, Color.alpha(png.getPixel(150, 10)));
        // OR-ing in full alpha compares only the colour channels, so any softening of alpha at
        // (10,10) does not affect the check.
        assertEquals(RED, png.getPixel(10, 10) | 0xFF000000);
        // The picture's own border was not erased: it stays opaque.
        assertEquals(255, Color.alpha(png.getPixel(0, 0)));
        assertEquals(255, Color.alpha(png.getPixel(319, 100)));
        // The edge is softened: just outside the brush the picture fades in.
        int edge = Color.alpha(png.getPixel(150, 131));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);

        // Back on the eraser, the overlay goes.
        controller.pause().resume();
        assertEquals(View.GONE, eraser.progressLayout.getVisibility());
    }
}
