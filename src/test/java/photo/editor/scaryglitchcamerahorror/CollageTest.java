/*
 * Robolectric tests that drive the collage screen the way a user would. Each test enters through
 * the home screen's collage tile with a chosen number of generated pictures. It waits until the
 * puzzle view holds one piece per picture, then clicks buttons, moves seek bars or sends raw touch
 * events, and checks the layout, the pieces and the background. assertCovers is the shared check
 * that, after any pan, rotation, flip or layout change, a piece's transformed image still spans
 * its whole area.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import b7.PuzzleOptionAdapter;
import e7.PuzzleLayout;
import e7.PuzzlePiece;
import e7.PuzzleView;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import utils.ImageUtils;

/** The collage screen's jobs, from the home screen's collage tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageTest {

    @Before
    public void fresh() {
        // imagePaths is static, so it is cleared before every test; otherwise paths from one test
        // would carry into the next screen that is built.
        CollageMakerActivity.imagePaths = null;
    }

    /**
     * visible() attaches the window so the views are measured before the tests read areas. Pieces
     * only appear once the pictures have loaded, so the method waits for the count to match
     * instead of returning right after setup.
     */
    private static CollageMakerActivity open(int pictures) throws Exception {
        CollageMakerActivity collage = Screens.fromTile(R.id.photocollage, CollageMakerActivity.class,
                Screens.pictures(pictures)).visible().get();
        Screens.waitFor(() -> collage.puzzleView.puzzlePieces.size() == pictures);
        return collage;
    }

    private static void assertCovers(PuzzlePiece piece) {
        // mappedBound is only current after updateMappedBound, so it is refreshed before reading;
        // otherwise a stale bound from before the last transform would be compared.
        piece.updateMappedBound();
        RectF area = piece.getArea().getAreaRect();
        RectF image = piece.mappedBound;
        // Every edge gets half a pixel of slack for float rounding. For example, an area left edge
        // of 10 accepts an image left edge of 10.4 but rejects 10.6.
        assertTrue(image + " covers " + area, image.left <= area.left + 0.5f && image.top <= area.top + 0.5f
                && image.right >= area.right - 0.5f && image.bottom >= area.bottom - 0.5f);
    }

    /** The picture a view shows, past Glide's cross-fade. */
    private static android.graphics.drawable.Drawable shown(PuzzleView view) {
        android.graphics.drawable.Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            // The last layer is the drawable being faded toward, so the check sees the new picture
            // even while the fade is still running.
            return fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return drawable;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up fall 50 ms apart at the same point with no move between them, so the view
        // gets a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void threePicturesFillThreeAreasAndTheOverlayClears() throws Exception {
        CollageMakerActivity collage = open(3);
        assertEquals(3, collage.puzzleLayout.getAreaCount());
        assertEquals(3, collage.puzzleView.puzzlePieces.size());
        for (PuzzlePiece piece : collage.puzzleView.puzzlePieces) {
            assertCovers(piece);
        }
        // One second of main-looper time lets posted work run, including hiding the loading
        // overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, collage.getLoadingLayout().getVisibility());
    }

    @Test
    public void layoutListHoldsLayoutsForThePictureCount() {
        // Each row is {picture count, expected number of offered layouts}. For example, {4, 8}
        // means four pictures should give eight layouts, each with four areas.
        int[][] expected = {{1, 10}, {4, 8}, {9, 8}};
        for (int[] row : expected) {
            // These statics are set before the activity is built because the screen reads them
            // when it is created. pieceSize is 0 for up to three pictures and 1 above that, so the
            // row {9, 8} sets layoutType 9 and pieceSize 1.
            CollageMakerActivity.layoutType = row[0];
            CollageMakerActivity.pieceSize = row[0] <= 3 ? 0 : 1;
            // The screen is built directly instead of from the tile, so only the layout list and
            // the chosen layout are checked, not any pieces.
            CollageMakerActivity collage = Robolectric.buildActivity(CollageMakerActivity.class).setup().get();
            PuzzleOptionAdapter options = (PuzzleOptionAdapter) ((RecyclerView) collage.findViewById(R.id.puzzle_list)).getAdapter();
            assertEquals(row[1], options.getItemCount());
            for (Object item : options.items) {
                assertEquals(row[0], ((PuzzleLayout) item).getAreaCount());
            }
            assertEquals(row[0], collage.puzzleLayout.getAreaCount());
        }
    }

    @Test
    public void changingLayoutKeepsThePicturesAndMarksTheItem() throws Exception {
        CollageMakerActivity collage = open(3);
        // The first piece's bitmap is kept so identity can be compared after the switch: the
        // pictures should be reused, not reloaded.
        Bitmap first = collage.puzzleView.puzzlePieces.get(0).bitmap;
        collage.findViewById(R.id.Op_layout).performClick();
        RecyclerView list = collage.findViewById(R.id.puzzle_list);
        PuzzleOptionAdapter options = (PuzzleOptionAdapter) list.getAdapter();
        // The list is measured and laid out by hand because RecyclerView binds no view holders
        // before a layout pass, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 200);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // assertSame requires the exact layout instance from the adapter to become both the
        // screen's layout and the adapter's marked item.
        assertSame(options.items.get(2), collage.puzzleLayout);
        assertSame(options.items.get(2), options.selectedItem);
        assertEquals(3, collage.puzzleView.puzzlePieces.size());
        assertSame(first, collage.puzzleView.puzzlePieces.get(0).bitmap);
    }

    @Test
    public void paddingAndRadiusApplyAfterALayoutSwitch() throws Exception {
        CollageMakerActivity collage = open(2);
        ((SeekBar) collage.findViewById(R.id.seekbarpadding)).setProgress(30);
        // The corner button switches the shared degree bar to radius mode, so the following
        // setProgress sets the corner radius and not the line width.
        collage.findViewById(R.id.btn_corner).performClick();
        ((SeekBar) collage.findViewById(R.id.degree_seek_bar)).setProgress(40);
        PuzzleOptionAdapter options = (PuzzleOptionAdapter) ((RecyclerView) collage.findViewById(R.id.puzzle_list)).getAdapter();
        // The adapter's listener is called directly with item 3, which switches layouts without
        // laying out the list.
        options.onItemClickListener.onItemClick((PuzzleLayout) options.items.get(3), 0);

        RectF area = collage.puzzleView.puzzlePieces.get(0).getArea().getAreaRect();
        // With a padding of 30, the first area's left and top edges must stay at least 30 in after
        // the layout switch.
        assertTrue("padded: " + area, area.left >= 30f && area.top >= 30f);
        assertEquals(40f, collage.puzzleView.getPieceRadian(), 0f);
        assertCovers(collage.puzzleView.puzzlePieces.get(0));
    }

    @Test
    public void tappingAPieceSelectsItAndRotateAndFlipsKeepItCovering() throws Exception {
        CollageMakerActivity collage = open(2);
        PuzzleView view = collage.puzzleView;
        PuzzlePiece piece = view.puzzlePieces.get(1);
        // Tapping the centre of the second piece's area selects that piece and shows the editing
        // options.
        tap(view, piece.getArea().centerX(), piece.getArea().centerY());

        assertSame(piece, view.getHandlingPiece());
        assertEquals(View.VISIBLE, collage.findViewById(R.id.editingoptionLL).getVisibility());
        collage.findViewById(R.id.btn_rotate).performClick();
        // The absolute value is checked, so either turning direction passes, within half a degree.
        assertEquals(90f, Math.abs(piece.getMatrixAngle()), 0.5f);
        assertCovers(piece);
        float[] before = new float[9];
        piece.matrix.getValues(before);
        collage.findViewById(R.id.btn_flip_horizontal).performClick();
        float[] after = new float[9];
        piece.matrix.getValues(after);
        // Matrix values 1 and 3 are the skew terms. After a 90° turn at scale s they are -s and s,
        // so their sum is 0. A mirror negates one of them, making the sum ±2s, so an unchanged sum
        // means no flip happened.
        assertNotEquals(before[1] + before[3], after[1] + after[3], 0.001f);
        assertCovers(piece);
    }

    @Test
    public void dragPansAndReleaseSnapsBackToCover() throws Exception {
        CollageMakerActivity collage = open(2);
        PuzzleView view = collage.puzzleView;
        PuzzlePiece piece = view.puzzlePieces.get(0);
        float x = piece.getArea().centerX();
        float y = piece.getArea().centerY();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 400-pixel move drags the image well off its area before release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + 400, y + 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + 400, y + 400, 0));
        // One second of looper time lets the snap-back after release finish before coverage is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertCovers(piece);
    }

    @Test
    public void draggingTheDividingLineResizesBothAreas() throws Exception {
        CollageMakerActivity collage = open(2);
        // A known two-area layout is set and filled with two blank 50×50 bitmaps, so the test does
        // not depend on how the tile's pictures load.
        collage.puzzleView.setPuzzleLayout(new d7.PuzzleCustomItem(0));
        collage.puzzleView.addPieces(java.util.Arrays.asList(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        RectF left = new RectF(collage.puzzleView.puzzlePieces.get(0).getArea().getAreaRect());
        RectF right = new RectF(collage.puzzleView.puzzlePieces.get(1).getArea().getAreaRect());
        // The shared edge decides the direction. Side by side, left.right and right.left coincide
        // (for example 180 and 180, a gap of 0), while left.bottom and right.top lie far apart;
        // stacked areas are the reverse.
        boolean sideBySide = Math.abs(left.right - right.left) < Math.abs(left.bottom - right.top);
        // The touch lands on the dividing line, halfway between the two facing edges, at the first
        // area's centre along the other axis.
        float x = sideBySide ? (left.right + right.left) / 2 : left.centerX();
        float y = sideBySide ? left.centerY() : (left.bottom + right.top) / 2;
        long now = SystemClock.uptimeMillis();
        PuzzleView view = collage.puzzleView;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is 60 in both axes, but only the part across the dividing line moves it, so
        // exactly one dimension changes.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + 60, y + 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + 60, y + 60, 0));

        RectF grown = view.puzzlePieces.get(0).getArea().getAreaRect();
        RectF shrunk = view.puzzlePieces.get(1).getArea().getAreaRect();
        if (sideBySide) {
            // The first area should gain 60 pixels and the second lose 60, give or take one pixel.
            assertEquals(left.width() + 60, grown.width(), 1f);
            assertEquals(right.width() - 60, shrunk.width(), 1f);
        } else {
            assertEquals(left.height() + 60, grown.height(), 1f);
            assertEquals(right.height() - 60, shrunk.height(), 1f);
        }
    }

    @Test
    public void replacePutsThePickedPictureIntoTheSelectedPiece() throws Exception {
        CollageMakerActivity collage = open(2);
        PuzzlePiece piece = collage.puzzleView.puzzlePieces.get(0);
        tap(collage.puzzleView, piece.getArea().centerX(), piece.getArea().centerY());
        Bitmap before = piece.bitmap;
        collage.findViewById(R.id.btn_replace).performClick();
        // The fifth generated picture is picked so that it differs from the two already placed.
        Screens.pick(collage, Screens.pictures(5)[4]);
        // The replacement loads asynchronously, so the test waits until the piece holds a
        // different bitmap instance.
        Screens.waitFor(() -> piece.bitmap != before);
        assertNotEquals(before, piece.bitmap);
    }

    @Test
    public void replaceWithAnUnreadablePictureToasts() throws Exception {
        CollageMakerActivity collage = open(1);
        collage.findViewById(R.id.btn_replace).performClick();
        android.content.Intent request = shadowOf(collage).getNextStartedActivityForResult().intent;
        // The returned URI names an authority with no provider behind it, so reading the picture
        // fails and the screen must report it.
        shadowOf(collage).receiveResult(request, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://nobody/1")));
        assertEquals("Something Went Wrong!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void borderToggleAndBarsSetLinesCornersAndPadding() throws Exception {
        CollageMakerActivity collage = open(2);
        SeekBar degree = collage.findViewById(R.id.degree_seek_bar);
        // Op_border opens the border panel, and btn_border then switches line drawing on.
        collage.findViewById(R.id.Op_border).performClick();
        collage.findViewById(R.id.btn_border).performClick();
        assertTrue(collage.puzzleView.getNeedDrawLine());
        // In line mode the shared degree bar runs from 0 to 30; in corner mode it runs from 0 to
        // 100.
        assertEquals(30, degree.getMax());
        degree.setProgress(7);
        assertEquals(7, collage.puzzleView.getLineSize());

        collage.findViewById(R.id.btn_corner).performClick();
        assertEquals(100, degree.getMax());
        degree.setProgress(25);
        assertEquals(25f, collage.puzzleView.getPieceRadian(), 0f);
        // Switching the bar to corner mode and moving it must leave the line size set earlier at
        // 7.
        assertEquals(7, collage.puzzleView.getLineSize());

        // A second click on the border toggle switches line drawing off again.
        collage.findViewById(R.id.btn_border).performClick();
        assertFalse(collage.puzzleView.getNeedDrawLine());
    }

    @Test
    public void backgroundColourGradientAndPattern() throws Exception {
        CollageMakerActivity collage = open(2);
        PuzzleView view = collage.puzzleView;
        collage.findViewById(R.id.OP_color).performClick();
        assertEquals(View.VISIBLE, collage.findViewById(R.id.color_LL).getVisibility());
        collage.onColorSelected(3);
        // The background must be a plain ColorDrawable holding palette entry 3.
        assertEquals(collage.getColorPalette()[3], ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor());

        collage.findViewById(R.id.OP_gradient).performClick();
        Screens.waitFor(() -> view.getDrawable() != null);
        assertTrue(collage.getGradientDrawable() instanceof GradientDrawable);
        // The colours are cloned so that a later change to the returned array cannot alter the
        // saved copy that is compared.
        int[] colors = collage.getGradientColors().clone();
        collage.findViewById(R.id.newgradient).performClick();
        assertFalse(java.util.Arrays.equals(colors, collage.getGradientColors()));
        int orientation = collage.getGradientOrientation();
        collage.findViewById(R.id.randomgradient).performClick();
        // Orientation cycles through 1 to 8: 3 becomes 4, and 8 wraps to 1.
        assertEquals(orientation % 8 + 1, collage.getGradientOrientation());

        collage.onPatternSelected(5);
        Screens.waitFor(() -> shown(view) instanceof BitmapDrawable);
        // The pattern's bitmap is expected to be exactly as wide as the view.
        assertEquals(view.getWidth(), ((BitmapDrawable) shown(view)).getBitmap().getWidth());
    }

    @Test
    public void saveWritesThePngWithoutTheSelection() throws Exception {
        CollageMakerActivity collage = open(2);
        PuzzlePiece piece = collage.puzzleView.puzzlePieces.get(0);
        // A piece is selected first so the save can be checked for clearing that selection.
        tap(collage.puzzleView, piece.getArea().centerX(), piece.getArea().centerY());
        collage.findViewById(R.id.save).performClick();

        assertNull(collage.puzzleView.getHandlingPiece());
        // Exactly one PNG must exist in the app directory, and the toast must name its full path.
        File[] saved = ImageUtils.getAppDirectory(collage).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        CollageMakerActivity collage = open(1);
        collage.findViewById(R.id.OP_patturn).performClick();
        // The pattern option opens the shared option container.
        assertEquals(View.VISIBLE, collage.optionContainer.getVisibility());
        collage.onBackPressed();
        assertEquals(View.GONE, collage.optionContainer.getVisibility());
        assertEquals(View.VISIBLE, collage.footerBar.getVisibility());

        // With the panel already closed, the next back press reaches the leave prompt that the
        // shared helper checks.
        Screens.cancelThenLeave(collage, collage::onBackPressed, collage::onBackPressed);
    }
}
