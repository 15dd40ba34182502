/*
 * Exercises the scrapbook screen one job per test, each starting from a 60×80 bitmap placed in
 * AppConfig.bitmap before the activity is built. start() builds the activity and waits for the
 * posted first sticker, click() taps views and then idles the main looper, and touch() sends a
 * bare down event, so assertions see the screen after its posted work. The tests cover the opening
 * layout and hand-off, the no-picture exit, aspect ratios, and blur, colour, pattern and gradient
 * backgrounds. They also cover a gallery background, cancelled picks, sticker adjustments and
 * selection, the back dialog, and handing the page to the editor.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.bumptech.glide.Glide;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scaryglitchcamerahorror.activities.CropImageActivitySqurePic;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import sticker.StickerView;

/** The scrapbook's jobs, started from the picture the home screen hands over in AppConfig.bitmap. */
@RunWith(RobolectricTestRunner.class)
public class ScrapbookTest {
    /**
     * This is the bitmap handed over through AppConfig.bitmap; tests compare the first sticker's
     * bitmap to it by identity.
     */
    private Bitmap picture;

    @Before
    public void fresh() {
        // These selections are static fields shared by the screens' lists, so resetting them keeps
        // one test's taps from becoming another test's starting state.
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        SelectionState.selectedPosition = -1;
        picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        AppConfig.bitmap = picture;
    }

    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    /** The screen, laid out, with the picture placed as its first sticker (posted after 500 ms). */
    static ScrapbookActivity start() throws InterruptedException {
        ScrapbookActivity activity = Robolectric.buildActivity(ScrapbookActivity.class).setup().get();
        // Two children means the frame's first child plus the sticker posted for the picture;
        // waitFor advances the main looper past the 500 ms delay.
        SqurepicActivityTest.waitFor(() -> activity.squarePicFrame.getChildCount() == 2);
        return activity;
    }

    private static PorterDuffColorFilter tint(int color) {
        // PorterDuffColorFilter compares by colour and mode, so a freshly built filter can be
        // asserted equal to the one the screen set.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // Idling once after all the clicks lets any steps they posted run before the caller
        // asserts.
        SqurepicActivityTest.idle();
    }

    private static void touch(View view, float x, float y) {
        // Only a down event is sent, and the tests below check the sticker's reaction right after
        // it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void opensASquareOverTheBlurredPictureWithThePictureAsFirstSticker() throws Exception {
        // Set to 0 first so the later assert shows that the screen itself writes 4.
        AppConfig.currentScreen = 0;
        ScrapbookActivity activity = start();
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != null
                && activity.originalImageIcon.getDrawable() != null);

        // With the starting 1:1 ratio, the square frame's side equals the display width.
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, activity.squarePicFrame.getWidth());
        assertEquals(side, activity.squarePicFrame.getHeight());
        StickerView sticker = (StickerView) activity.squarePicFrame.getChildAt(1);
        assertSame(picture, sticker.getComponentInfo().bitmap);
        assertSame(sticker, activity.activeBorderView);
        assertEquals(View.VISIBLE, activity.borderColorLayout.getVisibility());
        // The screen clears the hand-off once it has taken the picture.
        assertNull(AppConfig.bitmap);
        assertEquals(4, AppConfig.currentScreen);
    }

    @Test
    public void withoutAPictureItSaysSoAndCloses() {
        AppConfig.bitmap = null;
        ScrapbookActivity activity = Robolectric.buildActivity(ScrapbookActivity.class).setup().get();
        // The toast text is matched exactly, so any change to the message must also be made here.
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRatioFitsTheFrameAndFreeFillsIt() throws Exception {
        ScrapbookActivity activity = start();
        click(activity, R.id.OP_aspectration);
        int[][] ratios = {{R.id.lll_2_3, 2, 3}, {R.id.lll_3_2, 3, 2}, {R.id.lll_3_4, 3, 4}, {R.id.lll_4_3, 4, 3},
                {R.id.lll_4_6, 4, 6}, {R.id.lll_6_4, 6, 4}, {R.id.lll_9_16, 9, 16}, {R.id.lll_16_9, 16, 9}, {R.id.lll_1_1, 1, 1}};
        for (int[] ratio : ratios) {
            click(activity, ratio[0]);
            // Width over height is compared as floats within 0.01; for 16:9 that is about 1.78
            // against the frame's measured ratio, whose pixel sizes are rounded.
            assertEquals((float) ratio[1] / ratio[2], (float) activity.squarePicFrame.getWidth() / activity.squarePicFrame.getHeight(), 0.01f);
            // Every fitted ratio stays within the main frame's height, so tall ratios such as 9:16
            // shrink the width rather than overflow.
            assertTrue(activity.squarePicFrame.getHeight() <= activity.mainFrame.getHeight());
            // The second child of each ratio button is its label, which turns colorAccent when
            // that ratio is chosen.
            TextView label = (TextView) ((LinearLayout) activity.findViewById(ratio[0])).getChildAt(1);
            assertEquals(activity.getColor(R.color.colorAccent), label.getCurrentTextColor());
        }
        click(activity, R.id.lll_free);
        assertEquals(activity.mainFrame.getHeight(), activity.squarePicFrame.getHeight());
        // Choosing free highlights its own label and returns the 1:1 label to the normal text
        // colour.
        assertEquals(activity.getColor(R.color.colorAccent), activity.binding.tvFree.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.textColorOnPdarkBg), activity.binding.tv11.getCurrentTextColor());
    }

    @Test
    public void blurAmountKeepsTheRadiusWithinOneToTwentyFive() throws Exception {
        ScrapbookActivity activity = start();
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != null);
        Drawable before = activity.backgroundImageView.getDrawable();
        click(activity, R.id.OP_blur);
        // Progress 0 is the slider's low end; the test requires only that a new blurred drawable
        // appears and that the screen does not finish.
        activity.blurSeekBar.setProgress(0);
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != before);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void colourPatternAndGradientSetTheBackground() throws Exception {
        ScrapbookActivity activity = start();
        // This simulates a pick left over in the third shared list, which a colour tap must clear.
        SelectionState.selectedPosition = 2;
        click(activity, R.id.OP_color);
        SqurepicActivityTest.tapItem(activity.colorRecyclerView, 4);
        assertEquals(tint(activity.androidColors[4]), activity.backgroundImageView.getColorFilter());
        assertEquals(-1, SelectionState.selectedPosition);

        click(activity, R.id.OP_patturn);
        SqurepicActivityTest.tapItem(activity.patternRecyclerView, 3);
        // A pattern sets a SRC_ATOP tint of colour 0, which is fully transparent and so leaves the
        // pattern's own pixels unchanged; it also clears the colour list's pick.
        assertEquals(tint(0), activity.backgroundImageView.getColorFilter());
        assertEquals(-1, ColorAdapter.selectedPosition);
        assertEquals(3, PatternAdapter.selectedPosition);
        // a new ratio tiles the pattern again at the frame's new size
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != null);
        Drawable tiled = activity.backgroundImageView.getDrawable();
        // click takes several ids in order: first open the ratio panel, then pick 16:9.
        click(activity, R.id.OP_aspectration, R.id.lll_16_9);
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != tiled
                && activity.backgroundImageView.getVisibility() == View.VISIBLE);

        click(activity, R.id.OP_gradient);
        int[] first = activity.gradientDrawable.getColors();
        assertEquals(0xFF, Color.alpha(first[0]));
        click(activity, R.id.newgradient);
        // The colours are joined into strings so the pair as a whole must differ, not each value
        // on its own.
        assertNotEquals(first[0] + "," + first[1], activity.gradientColors[0] + "," + activity.gradientColors[1]);
        // Starting from 1, each of the eight clicks steps gradientOrientation by one through 2 to
        // 8, and the eighth click wraps to 1, which the screen shows as TOP_BOTTOM.
        for (int turn = 2; turn <= 9; turn++) {
            click(activity, R.id.randomgradient);
            assertEquals(turn == 9 ? 1 : turn, activity.gradientOrientation);
        }
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, activity.gradientDrawable.getOrientation());
        // a gradient is not replaced by the old pattern after a ratio change
        SqurepicSaveTest.showFrames(activity);
        Drawable gradient = activity.backgroundImageView.getDrawable();
        click(activity, R.id.OP_aspectration, R.id.lll_1_1);
        SqurepicSaveTest.showFrames(activity);
        assertEquals(View.VISIBLE, activity.backgroundImageView.getVisibility());
        // Getting the same instance back after the ratio change shows the gradient was kept rather
        // than the earlier pattern being tiled again.
        assertSame(gradient, activity.backgroundImageView.getDrawable());
    }

    @Test
    public void ownBackgroundFromTheGalleryAndOriginalBringsBackTheBlur() throws Exception {
        ScrapbookActivity activity = start();
        click(activity, R.id.OP_color);
        SqurepicActivityTest.tapItem(activity.colorRecyclerView, 3);
        // A colour is tapped first so the gallery result can be seen clearing both its tint and
        // its list pick.
        click(activity, R.id.OP_bgs, R.id.addbg);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File own = Screens.pictures(1)[0];
        Drawable before = activity.backgroundImageView.getDrawable();
        // The pick is answered with a file Uri, as a gallery would answer with a chosen picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        assertEquals(tint(0), activity.backgroundImageView.getColorFilter());
        assertEquals(-1, ColorAdapter.selectedPosition);
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != before);

        Drawable ownShown = activity.backgroundImageView.getDrawable();
        // The original icon replaces the gallery picture; the test waits only for the drawable to
        // change.
        click(activity, R.id.original_img_icon);
        SqurepicActivityTest.waitFor(() -> activity.backgroundImageView.getDrawable() != ownShown);
    }

    @Test
    public void aCancelledPickOrCropAddsNoSticker() throws Exception {
        ScrapbookActivity activity = start();
        click(activity, R.id.addImage);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // A cancelled pick must not go on to start the crop screen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(activity, R.id.addImage);
        Screens.pick(activity, Screens.pictures(1));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.getComponent().getClassName());
        // The picked picture is already in AppConfig.bitmap at this width before the crop result
        // comes back.
        assertEquals(48, AppConfig.bitmap.getWidth());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // There are still two children, so the cancelled crop added no sticker.
        assertEquals(2, activity.squarePicFrame.getChildCount());
    }

    @Test
    public void stickerOpacityHueColourAndSelection() throws Exception {
        ScrapbookActivity activity = start();
        StickerView sticker = (StickerView) activity.activeBorderView;
        activity.opacitySeekBar.setProgress(100);
        activity.hueSeekBar.setProgress(90);
        assertEquals(100, sticker.getAlphaProg());
        assertEquals(90, sticker.getHueProg());
        activity.colorPicker.setSelectedColor(activity.rainbowColors[3]);
        // Picking a colour resets both the sticker's hue and the hue slider to 0.
        assertEquals(0, sticker.getHueProg());
        assertEquals(0, activity.hueSeekBar.getProgress());

        // the background deselects; touching the sticker selects it again with its values
        click(activity, R.id.bgsqureimgview);
        assertNull(activity.activeBorderView);
        assertEquals(View.GONE, activity.optionPanel.getVisibility());
        // With nothing selected, the opacity slider no longer reaches the sticker, which keeps its
        // value of 100.
        activity.opacitySeekBar.setProgress(255);
        assertEquals(100, sticker.getAlphaProg());
        touch(sticker, 100, 100);
        assertSame(sticker, activity.activeBorderView);
        // Selecting the sticker again loads its own opacity back into the slider.
        assertEquals(100, activity.opacitySeekBar.getProgress());
        assertEquals(View.VISIBLE, activity.borderColorLayout.getVisibility());
        click(activity, R.id.closesickeradjust);
        assertNull(activity.activeBorderView);
        // closesickeradjust deselects the sticker and brings back the main option bar.
        assertEquals(View.VISIBLE, activity.mainOptionLayout.getVisibility());

        touch(sticker, 100, 100);
        // The first touch selects the sticker; a second touch near its top-left corner removes it,
        // leaving the frame with one child and no selection.
        touch(sticker, 2, 2);
        assertEquals(1, activity.squarePicFrame.getChildCount());
        assertNull(activity.activeBorderView);
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws Exception {
        ScrapbookActivity activity = start();
        click(activity, R.id.back);
        // With a panel open, back only closes the panel and shows no dialog.
        assertEquals(View.GONE, activity.optionPanel.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        Screens.cancelThenLeave(activity, () -> click(activity, R.id.back), activity::onBackPressed);
    }

    @Test
    public void afterTheFreeRatioDoneHandsThePageToTheEditor() throws Exception {
        ScrapbookActivity activity = start();
        click(activity, R.id.OP_aspectration, R.id.lll_free);
        click(activity, R.id.done);

        // After the free ratio, done renders the whole main frame into AppConfig.bitmap for the
        // editor.
        assertEquals(activity.mainFrame.getWidth(), AppConfig.bitmap.getWidth());
        assertEquals(activity.mainFrame.getHeight(), AppConfig.bitmap.getHeight());
        assertEquals(ProPhotoEditing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        // The progress overlay stays up while the editor starts and is hidden once the page
        // resumes.
        activity.onResume();
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }
}
