/*
 * Tests the square-picture screen one job at a time, each built from a 60×80 blue bitmap left in
 * AppConfig.selectedBitmap. start() builds and idles the activity, waitFor() adds a final
 * assertion to Screens.waitFor, and tapItem() lays out a list at a fixed size so an item's view
 * exists to click. touch() builds multi-pointer events for the drag and pinch checks. Static list
 * selections are reset before every test and Glide is torn down after it, since both outlive one
 * activity.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;

/** The square-picture screen's jobs, started from the picture the home screen hands over. */
@RunWith(RobolectricTestRunner.class)
public class SqurepicActivityTest {

    @Before
    public void fresh() {
        // The three lists keep their picks in static fields, so each test starts with none
        // selected.
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        SelectionState.selectedPosition = -1;
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // This screen reads its picture from selectedBitmap, unlike the scrapbook, which reads
        // AppConfig.bitmap.
        AppConfig.selectedBitmap = picture;
    }

    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    static SqurepicActivity start() {
        SqurepicActivity activity = Robolectric.buildActivity(SqurepicActivity.class).setup().get();
        // Idling runs the steps that setup posted, so the screen is settled when it is returned.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screens.waitFor(done);
        // Screens.waitFor gives up silently after 5 s, and this assert turns a timeout into a
        // failure.
        assertTrue(done.getAsBoolean());
    }

    /** Taps the list's item at {@code position}, as a finger on the visible list would. */
    static void tapItem(RecyclerView list, int position) {
        // Without a measure and layout pass the list has created no item views, and
        // findViewHolderForAdapterPosition would return null; the fixed size gives the list room
        // to bind the items these tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(112, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 112);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void opensThePictureOverItsBlurredCopyAndTakesItFromTheHandOff() throws Exception {
        Bitmap picture = AppConfig.selectedBitmap;
        SqurepicActivity activity = start();

        // This is an identity check: the screen shows the handed-over bitmap itself.
        assertTrue(((BitmapDrawable) activity.squreimgview.getDrawable()).getBitmap() == picture);
        assertNull(AppConfig.selectedBitmap);
        waitFor(() -> activity.bgsqureimgview.getDrawable() != null && activity.originalImgIcon.getDrawable() != null);
        // The frame's layout params are square.
        assertEquals(activity.squrepicRL.getLayoutParams().width, activity.squrepicRL.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.main_optionLL.getVisibility());
        assertEquals(View.GONE, activity.progreebarLL.getVisibility());
    }

    @Test
    public void withoutAPictureItSaysSoAndCloses() {
        AppConfig.selectedBitmap = null;
        SqurepicActivity activity = Robolectric.buildActivity(SqurepicActivity.class).setup().get();
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragMovesAndPinchZoomsThePicture() {
        SqurepicActivity activity = start();
        View photo = activity.squreimgview;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        // A down at (10,10) followed by a move to (60,40) gives a drag of 50 across and 30 down.
        assertEquals(50f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);

        // The second pointer, at index 1, goes down, so there are pointers at x 60 and x 160, 100
        // apart.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 40, 160, 40));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 40, 210, 40));
        // Moving them to 10 and 210 doubles their spread from 100 to 200, so the scale is 2; their
        // midpoint stays at 110, so translation X stays at 50.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        assertEquals(50f, photo.getTranslationX(), 0.01f);
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, and each pointer's id is its
        // index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The remaining arguments are zero meta and button state, precision 1, and zero device,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachOptionOpensItsPanelAndCloseOrDoneReturnToTheBar() {
        SqurepicActivity activity = start();
        int[] options = {R.id.OP_enhance, R.id.OP_blur, R.id.OP_color, R.id.OP_gradient, R.id.OP_patturn, R.id.OP_bgs};
        // panels[i] is the panel that options[i] opens, so the two orders must match.
        View[] panels = {activity.border_color_LL, activity.blurbg_LL, activity.color_LL, activity.gradient_LL,
                activity.pattern_LL, activity.cutebg_LL};
        for (int i = 0; i < options.length; i++) {
            activity.findViewById(options[i]).performClick();
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
            assertEquals(View.VISIBLE, activity.optionLL.getVisibility());
            // While a panel is open, the main bar is INVISIBLE rather than GONE, so it keeps its
            // space.
            assertEquals(View.INVISIBLE, activity.main_optionLL.getVisibility());
            // Even rounds close with closesickeradjust and odd rounds with done, so each button is
            // tried on three panels.
            activity.findViewById(i % 2 == 0 ? R.id.closesickeradjust : R.id.done).performClick();
            assertEquals(View.GONE, activity.optionLL.getVisibility());
            assertEquals(View.VISIBLE, activity.main_optionLL.getVisibility());
        }
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() {
        SqurepicActivity activity = start();
        activity.findViewById(R.id.OP_color).performClick();
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.optionLL.getVisibility());
        // No dialog yet proves that back only closed the panel.
        assertNull(ShadowDialog.getLatestDialog());

        Screens.cancelThenLeave(activity, () -> activity.findViewById(R.id.back).performClick(), activity::onBackPressed);
    }

    @Test
    public void blurAmountKeepsTheRadiusWithinOneToTwentyFive() throws Exception {
        SqurepicActivity activity = start();
        waitFor(() -> activity.bgsqureimgview.getDrawable() != null);
        activity.findViewById(R.id.OP_blur).performClick();
        Drawable before = activity.bgsqureimgview.getDrawable();

        // Progress 0 is the slider's floor; the test passes if a new drawable arrives and the
        // screen stays open.
        activity.blurseekbar.setProgress(0);
        waitFor(() -> activity.bgsqureimgview.getDrawable() != before);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twoColourTapsThenAPatternTapEachSetTheBackground() throws Exception {
        SqurepicActivity activity = start();
        int[] colors = activity.colors;
        // a third list's pick left over from another screen
        SelectionState.selectedPosition = 2;
        activity.findViewById(R.id.OP_color).performClick();
        RecyclerView colorList = activity.findViewById(R.id.colorHV);

        // The first tap both tints the background and clears the other list's leftover pick.
        tapItem(colorList, 2);
        assertEquals(tint(colors[2]), activity.bgsqureimgview.getColorFilter());
        assertEquals(-1, SelectionState.selectedPosition);
        tapItem(colorList, 4);
        assertEquals(tint(colors[4]), activity.bgsqureimgview.getColorFilter());
        // ColorAdapter records the latest tap, which is position 4.
        assertEquals(4, ColorAdapter.selectedPosition);

        SelectionState.selectedPosition = 1;
        activity.findViewById(R.id.OP_patturn).performClick();
        Drawable before = activity.bgsqureimgview.getDrawable();
        tapItem(activity.findViewById(R.id.patternHV), 3);
        // tint(0) with SRC_ATOP leaves the pattern's pixels unchanged; the colour pick is cleared
        // while the pattern list records position 3.
        assertEquals(tint(0), activity.bgsqureimgview.getColorFilter());
        assertEquals(-1, ColorAdapter.selectedPosition);
        assertEquals(3, PatternAdapter.selectedPosition);
        // The pattern drawable arrives after the tap's own work, so the test waits for it.
        waitFor(() -> activity.bgsqureimgview.getDrawable() != before);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gradientGetsNewColoursAndTurnsThroughTheEightDirections() {
        SqurepicActivity activity = start();
        activity.findViewById(R.id.OP_gradient).performClick();
        int[] first = activity.gradientDrawable.getColors();
        // The starting gradient's first colour is fully opaque.
        assertEquals(0xFF, Color.alpha(first[0]));

        activity.findViewById(R.id.newgradient).performClick();
        assertNotEquals(first[0] + "," + first[1], activity.gradientColors[0] + "," + activity.gradientColors[1]);
        // Starting from 1, the eight clicks step gradientType through 2 to 8 and then wrap to 1,
        // where the orientation is TOP_BOTTOM.
        for (int turn = 2; turn <= 9; turn++) {
            activity.findViewById(R.id.randomgradient).performClick();
            assertEquals(turn == 9 ? 1 : turn, activity.gradientType);
        }
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, activity.gradientDrawable.getOrientation());
    }

    @Test
    public void ownBackgroundFromTheGalleryAndOriginalRestoresTheBlurWithoutTint() throws Exception {
        SqurepicActivity activity = start();
        activity.findViewById(R.id.OP_color).performClick();
        // The colour tap sets a tint that the gallery background must then clear.
        tapItem(activity.findViewById(R.id.colorHV), 3);
        activity.findViewById(R.id.OP_bgs).performClick();

        activity.findViewById(R.id.addbg).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File own = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.png");
        // The gallery answers with this green PNG from the cache folder.
        StandInData.png(own, java.awt.Color.GREEN);
        Drawable before = activity.bgsqureimgview.getDrawable();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        assertEquals(tint(0), activity.bgsqureimgview.getColorFilter());
        assertEquals(-1, ColorAdapter.selectedPosition);
        waitFor(() -> activity.bgsqureimgview.getDrawable() != before);

        // Tinting again before pressing original checks that original clears the tint as well as
        // replacing the picture.
        tapItem(activity.findViewById(R.id.colorHV), 3);
        Drawable own2 = activity.bgsqureimgview.getDrawable();
        activity.originalImgIcon.performClick();
        assertEquals(tint(0), activity.bgsqureimgview.getColorFilter());
        waitFor(() -> activity.bgsqureimgview.getDrawable() != own2);
    }

    @Test
    public void borderWidthAndColour() {
        SqurepicActivity activity = start();
        activity.findViewById(R.id.OP_enhance).performClick();
        // One slider value sets the picture's padding on every side; the test samples left and
        // bottom.
        activity.padding_seekbar.setProgress(24);
        assertEquals(24, activity.squreimgview.getPaddingLeft());
        assertEquals(24, activity.squreimgview.getPaddingBottom());

        tapItem(activity.findViewById(R.id.border_colorHV), 5);
        // Border colours go to the picture's background and leave the colour list's pick at -1.
        assertEquals(activity.colors[5], ((ColorDrawable) activity.squreimgview.getBackground()).getColor());
        assertEquals(-1, ColorAdapter.selectedPosition);
    }
}
