/*
 * Drives the real BlenderActivity through Robolectric with native graphics, opened from the home
 * tile. It checks layers, gestures, bars, backgrounds and panels, and it reads pixels of the saved
 * or handed-off picture. One content server runs for the whole class. fresh() resets the static
 * state the screens share, because statics outlive each test in the same process. The 360dp-wide
 * configuration at the default density gives a 360-px screen, which the width checks rely on.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;


import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import a7.BackgroundAdapter;
import config.AppConfig;
import config.CryptoUtil;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import standin.ContentServer;
import utils.ImageUtils;
import z6.BlendItem;

/** The blender's jobs, from the home screen's blender tile; real pixels: the saved blend is read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BlenderTest {
    /**
     * The colours the first two listed backgrounds show, which the corner-pixel assertions expect.
     */
    private static final int TEAL = Color.rgb(0, 128, 128), PURPLE = Color.rgb(128, 0, 160);
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before all tests from a new temporary folder and stopped after the last, so
        // every test shares one server address.
        server = StandInData.start(Files.createTempDirectory("standin").toFile());
    }

    @AfterClass
    public static void stopServer() {
        StandInData.stop(server);
    }

    @Before
    public void fresh() {
        // Statics survive from one test to the next, so a leftover bitmap, target screen, API list
        // or background list would leak into the next blender.
        AppConfig.bitmap = null;
        AppConfig.targetScreen = 0;
        AppConfig.mainApiList.clear();
        BlenderActivity.backgroundItems = new ArrayList();
    }

    /** The blender opened from the home tile on a red picture. */
    private static BlenderActivity open() throws Exception {
        // Opens the screen from the home blender tile with one picture; idling the main looper
        // then runs the work the screen posted while starting.
        BlenderActivity blender = Screens.fromTile(R.id.multipleblender, BlenderActivity.class, Screens.pictures(1)).get();
        shadowOf(Looper.getMainLooper()).idle();
        return blender;
    }

    private static ImageView layer(BlenderActivity blender, int id) {
        return blender.flSticker.findViewById(id);
    }

    /** The canvas's colour at (x, y), once the background has loaded and its cross-fade has run its frames. */
    private static int shown(BlenderActivity blender, int x, int y) throws InterruptedException {
        Screens.waitFor(() -> blender.imageView.getDrawable() != null);
        ImageUtils.renderView(blender.savemainRL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ImageUtils.renderView(blender.savemainRL).getPixel(x, y);
    }

    private static void tapBackground(BlenderActivity blender, int position) {
        blender.findViewById(R.id.backimg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle beforehand lets the list lay out; findViewHolderForAdapterPosition gives null
        // for a row that is not yet bound.
        blender.backgroundRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** One touch event at the given points (x, y pairs) on {@code view}, in its own coordinates. */
    private static void touch(View view, int action, float... points) {
        // points holds x, y pairs, so four values make two pointers with ids 0 and 1; an odd
        // trailing value is dropped by the halving.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void addPicture(BlenderActivity blender, File picture) {
        blender.findViewById(R.id.picimage).performClick();
        Screens.pick(blender, picture);
    }

    @Test
    public void tileOpensThePictureAsA200dpLayerOverTheFirstBackgroundWithTheFirstSelected() throws Exception {
        // Set to 5 beforehand so the later check shows that opening resets the static selection to
        // 0.
        BackgroundAdapter.selectedPosition = 5;
        BlenderActivity blender = open();

        // The hand-off slot is empty again once the blender holds the picture.
        assertNull(AppConfig.bitmap);
        assertEquals(1, blender.flSticker.getChildCount());
        ImageView layer = layer(blender, 1);
        assertEquals(200, layer.getWidth());
        assertEquals(200, layer.getHeight());
        assertEquals(1, ((BlendItem) layer.getTag()).id);
        assertEquals("Image No (1) Is Selected !!", blender.selectedstatusTv.getText().toString());
        assertEquals(View.VISIBLE, blender.alphaLayout.getVisibility());
        assertEquals(0, BackgroundAdapter.selectedPosition);
        // The corner at (5, 5) shows the first background, and the centre shows the red layer on
        // top of it.
        assertEquals(TEAL, shown(blender, 5, 5));
        assertEquals(Color.RED, shown(blender, blender.savemainRL.getWidth() / 2, blender.savemainRL.getHeight() / 2));
    }

    @Test
    public void withoutAPictureItToastsAndCloses() {
        // Launched directly rather than from the tile, so no picture was handed over.
        BlenderActivity blender = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        assertEquals("Can Not Handle The Image Please Try Another One !!", ShadowToast.getTextOfLatestToast());
        assertTrue(blender.isFinishing());
    }

    @Test
    public void touchSelectsTheLayerUnderTheFingerAndDragsPinchesAndTurnsIt() throws Exception {
        BlenderActivity blender = open();
        ((SeekBar) blender.findViewById(R.id.imageAlphaBar)).setProgress(100);
        addPicture(blender, Screens.pictures(2)[1]);
        ImageView second = layer(blender, 2);
        assertEquals(255, blender.alphaBar.getProgress());

        // The second layer lies on the first: dragging it by 150 px to the right uncovers the first.
        touch(second, MotionEvent.ACTION_DOWN, 100, 100);
        touch(second, MotionEvent.ACTION_MOVE, 250, 100);
        touch(second, MotionEvent.ACTION_UP, 250, 100);
        // DOWN at x 100 and MOVE at x 250 translate the layer by the 150-px difference.
        assertEquals(150, second.getTranslationX(), 0.01f);

        // 20 px in from layer 1's left edge is no longer covered by the moved layer 2, so the tap
        // selects layer 1 and the bar goes back to its 100.
        float x = layer(blender, 1).getLeft() + 20;
        float y = layer(blender, 1).getTop() + 100;
        touch(blender.flSticker, MotionEvent.ACTION_DOWN, x, y);
        touch(blender.flSticker, MotionEvent.ACTION_UP, x, y);
        assertEquals(1, blender.selectedItem.id);
        assertEquals("Image No (1) Is Selected !!", blender.selectedstatusTv.getText().toString());
        assertEquals(100, blender.alphaBar.getProgress());

        // Two fingers 80 px apart along x move to 160 px apart along y: twice the size, a quarter turn.
        touch(second, MotionEvent.ACTION_DOWN, 60, 100);
        // The second finger's pointer index, 1, goes into the action's index bits.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 100, 140, 100);
        touch(second, MotionEvent.ACTION_MOVE, 100, 20, 100, 180);
        touch(second, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 20, 100, 180);
        touch(second, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(2, blender.selectedItem.id);
        assertEquals(2f, second.getScaleX(), 0.01f);
        assertEquals(90f, second.getRotation(), 0.01f);

        // Turned a quarter, a finger moving along the layer's own x moves it down the screen.
        touch(second, MotionEvent.ACTION_DOWN, 100, 100);
        touch(second, MotionEvent.ACTION_MOVE, 110, 100);
        // The 10-px move along the layer's x is multiplied by its scale of 2 and turned 90°, so
        // translationY gains 20 and translationX stays at 150.
        assertEquals(150, second.getTranslationX(), 0.01f);
        assertEquals(20, second.getTranslationY(), 0.01f);

        // Pinching in stops at a tenth of the size.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 100, 140, 100);
        // Fingers 80 px apart squeezed to 2 px would give a scale of 2 × 2/80 = 0.05. That is
        // below the floor, so 0.1 is kept.
        touch(second, MotionEvent.ACTION_MOVE, 99, 100, 101, 100);
        assertEquals(0.1f, second.getScaleX(), 0.001f);
    }

    @Test
    public void alphaAndEdgeBlurBarsChangeTheSelectedLayerAndDuplicateAndDeleteWork() throws Exception {
        BlenderActivity blender = open();
        BlendItem first = blender.selectedItem;
        blender.alphaBar.setProgress(120);
        assertEquals(120, layer(blender, 1).getImageAlpha());
        assertEquals(120, first.alpha);

        blender.sideBlurBar.setProgress(100);
        assertEquals(100, first.sideBlur);
        assertSame(first.bitmap, ((android.graphics.drawable.BitmapDrawable) layer(blender, 1).getDrawable()).getBitmap());
        // At level 100 the band is half the shorter side; for a 48-px side that is 24. Column 0
        // then keeps 255·0.5/24 ≈ 5 and column 12 keeps 255·12.5/24 ≈ 132, both inside the
        // asserted bounds.
        assertTrue(Color.alpha(first.bitmap.getPixel(0, 24)) < 20);
        assertTrue(Color.alpha(first.bitmap.getPixel(12, 24)) > 100 && Color.alpha(first.bitmap.getPixel(12, 24)) < 160);
        // original stays unfaded, and the duplicate is copied from it.
        assertEquals(255, Color.alpha(first.original.getPixel(0, 24)));

        blender.findViewById(R.id.imageDuplicate).performClick();
        assertEquals(2, blender.flSticker.getChildCount());
        BlendItem copy = blender.selectedItem;
        assertEquals(2, copy.id);
        // The copy has the source's alpha and the same fade, both set through the bars after it
        // was added.
        assertEquals(120, copy.alpha);
        assertEquals(120, layer(blender, 2).getImageAlpha());
        assertEquals(Color.alpha(first.bitmap.getPixel(12, 24)), Color.alpha(copy.bitmap.getPixel(12, 24)));

        blender.findViewById(R.id.imageDelete).performClick();
        assertNull(layer(blender, 2));
        // Deleting layer 2 selects the last remaining child, which is layer 1.
        assertSame(first, blender.selectedItem);
        blender.findViewById(R.id.imageDelete).performClick();
        assertEquals(0, blender.flSticker.getChildCount());
        assertNull(blender.selectedItem);
        // The last delete clears the selection and closes the panel through back.
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());

        blender.findViewById(R.id.blender).performClick();
        // With no layer, the layer-panel button only shows a toast.
        assertEquals("Add an image first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());
    }

    @Test
    public void addImagePicksAPictureAsANewSelectedLayerNoWiderThanTheScreen() throws Exception {
        BlenderActivity blender = open();
        BufferedImage wide = new BufferedImage(720, 90, BufferedImage.TYPE_INT_RGB);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        ImageIO.write(wide, "png", file);
        addPicture(blender, file);

        assertEquals(2, blender.flSticker.getChildCount());
        assertEquals(2, blender.selectedItem.id);
        // A 720x90 picture keeps its proportions on the 360-px screen: 360 wide by 90·360/720 = 45
        // high.
        assertEquals(360, blender.selectedItem.original.getWidth());
        assertEquals(45, blender.selectedItem.original.getHeight());
        assertEquals("Image No (2) Is Selected !!", blender.selectedstatusTv.getText().toString());
    }

    @Test
    public void assetAndServerBackgroundsAreListedAndShownWhenTapped() throws Exception {
        BlenderActivity blender = open();
        // The list fills asynchronously; once the server list arrives there are 5 entries, and
        // that list is written to the backgrounds file.
        Screens.waitFor(() -> blender.backgroundAdapter.getItemCount() == 5);
        assertEquals(5, blender.backgroundAdapter.getItemCount());
        assertTrue(new File(blender.getFilesDir(), AppConfig.backgroundsFileName).isFile());

        tapBackground(blender, 1);
        assertEquals(View.VISIBLE, blender.backgroundLayout.getVisibility());
        assertEquals(View.GONE, blender.alphaLayout.getVisibility());
        assertEquals("Backgrounds", blender.optionTv.getText().toString());
        assertEquals(1, BackgroundAdapter.selectedPosition);
        assertEquals(PURPLE, shown(blender, 5, 5));

        blender.backgroundRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A server background shows the progress bar until Glide's listener reports it ready and
        // selects position 3.
        assertEquals(View.VISIBLE, blender.progressBar.getVisibility());
        Screens.waitFor(() -> blender.selectedPosition == 3);
        assertEquals(3, BackgroundAdapter.selectedPosition);
        assertFalse(blender.isAnimating);
        assertEquals(View.GONE, blender.progressBar.getVisibility());
        assertEquals(Color.MAGENTA, shown(blender, 5, 5));
    }

    @Test
    public void withTheServerDownTheCachedListShowsAndAFailedBackgroundLetsTheNextChoiceThrough() throws Exception {
        // Starting and then stopping a server yields an address that nothing answers at.
        ContentServer down = ContentServer.start(Files.createTempDirectory("down").toFile());
        String url = down.url();
        down.stop();
        AppConfig.serverUrl = url;
        // A list of two entries, both on that dead address, is stored encrypted as the cached list
        // the screen falls back on.
        String list = "{\"data\":{\"g\":{\"a\":{\"name\":\"A\",\"bglink\":\"" + url + "/a.png\",\"bgthumblink\":\"" + url
                + "/ta.png\",\"id\":\"1\"},\"b\":{\"name\":\"B\",\"bglink\":\"" + url + "/b.png\",\"bgthumblink\":\"" + url
                + "/tb.png\",\"id\":\"2\"}}}}";
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), AppConfig.backgroundsFileName).toPath(),
                CryptoUtil.encrypt(list).getBytes(StandardCharsets.UTF_8));
        BlenderActivity blender = open();
        // Asserted right after opening, so the count comes from the cached file without the
        // server.
        assertEquals(5, blender.backgroundAdapter.getItemCount());

        tapBackground(blender, 4);
        // The failing load keeps isAnimating set until onLoadFailed runs, and the selection stays
        // at 0.
        assertTrue(blender.isAnimating);
        Screens.waitFor(() -> !blender.isAnimating);
        assertFalse(blender.isAnimating);
        assertEquals(View.GONE, blender.progressBar.getVisibility());
        assertEquals(0, blender.selectedPosition);

        blender.backgroundRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The next tap is accepted because the failure cleared isAnimating.
        assertEquals(2, blender.selectedPosition);
    }

    @Test
    public void ownBackgroundFitsAndCentresTheCanvasAndAListedOneUndoesThat() throws Exception {
        BlenderActivity blender = open();
        BufferedImage square = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 100 * 100; i++) {
            // 0x0000FF is pure blue in setRGB's RGB order.
            square.setRGB(i % 100, i / 100, 0x0000FF);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        ImageIO.write(square, "png", file);

        blender.findViewById(R.id.picbg).performClick();
        Screens.pick(blender, file);
        shadowOf(Looper.getMainLooper()).idle();
        // In the portrait container the width is the tighter limit, so the square becomes side by
        // side, centred with a top of (height − side)/2, give or take 1 for rounding.
        int side = blender.savemainRL.getWidth();
        assertEquals(side, blender.mainRL.getWidth());
        assertEquals(side, blender.mainRL.getHeight());
        assertEquals((blender.savemainRL.getHeight() - side) / 2, blender.mainRL.getTop(), 1);
        assertEquals(blender.mainRL.getTop(), blender.flSticker.getTop());
        assertTrue(blender.isCentered);
        assertEquals(-1, BackgroundAdapter.selectedPosition);
        // The pixel is read 5 px inside the centred canvas, below its top edge.
        assertEquals(Color.BLUE, shown(blender, 5, blender.mainRL.getTop() + 5));

        // A listed background brings back the full-height canvas and the teal corner.
        tapBackground(blender, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blender.isCentered);
        assertEquals(blender.savemainRL.getHeight(), blender.mainRL.getHeight());
        assertEquals(TEAL, shown(blender, 5, 5));
    }

    @Test
    public void panelsOpenAndTheCloseButtonAndBackCloseThem() throws Exception {
        BlenderActivity blender = open();
        // After downRL the option panel is closed, whatever the screen opened with.
        blender.findViewById(R.id.downRL).performClick();
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());

        blender.findViewById(R.id.backimg).performClick();
        assertEquals(View.VISIBLE, blender.mainOptionLayout.getVisibility());
        assertEquals(View.VISIBLE, blender.backgroundLayout.getVisibility());
        blender.findViewById(R.id.blender).performClick();
        assertEquals(View.VISIBLE, blender.alphaLayout.getVisibility());
        assertEquals(View.GONE, blender.backgroundLayout.getVisibility());
        assertEquals("Blend", blender.optionTv.getText().toString());

        // Back closes the open panel first and leaves the screen running.
        blender.onBackPressed();
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());
        assertEquals(View.GONE, blender.alphaLayout.getVisibility());
        assertFalse(blender.isFinishing());
    }

    @Test
    public void backWithNoPanelOpenAsksBeforeLeaving() throws Exception {
        BlenderActivity blender = open();
        // Closes whatever panel is open, so the next back reaches the exit question, which is then
        // tried both ways.
        blender.onBackPressed();
        Screens.cancelThenLeave(blender, () -> blender.findViewById(R.id.back).performClick(), blender::onBackPressed);
    }

    @Test
    public void doneHandsTheBlendToThePhotoEditor() throws Exception {
        BlenderActivity blender = open();
        // Waits for the background so the hand-off includes it.
        shown(blender, 0, 0);
        blender.findViewById(R.id.done).performClick();

        assertEquals(View.VISIBLE, blender.progreebarLL.getVisibility());
        // The hand-off is the canvas crop, so its width is mainRL's width.
        assertEquals(blender.mainRL.getWidth(), AppConfig.bitmap.getWidth());
        assertEquals(TEAL, AppConfig.bitmap.getPixel(5, 5));
        assertEquals(Color.RED, AppConfig.bitmap.getPixel(AppConfig.bitmap.getWidth() / 2, AppConfig.bitmap.getHeight() / 2));
        // The next started activity shows that the editor was opened.
        assertEquals(ProPhotoEditing.class.getName(), shadowOf(blender).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoPicturesBlendedOverAChosenBackgroundAreSavedAsAPngShowingBoth() throws Exception {
        BlenderActivity blender = open();
        addPicture(blender, Screens.pictures(2)[1]);
        ImageView green = layer(blender, 2);
        touch(green, MotionEvent.ACTION_DOWN, 100, 100);
        // Drags the green layer 150 px down; the later pixel check relies on this translation
        // without any UP event.
        touch(green, MotionEvent.ACTION_MOVE, 100, 250);
        tapBackground(blender, 1);
        shown(blender, 0, 0);

        blender.findViewById(R.id.save).performClick();
        assertEquals(View.VISIBLE, blender.progreebarLL.getVisibility());
        // The save runs on its own thread, so the test polls until the toast appears.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Saved"));
        File[] saved = ImageUtils.getAppDirectory(blender).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertEquals(blender.getString(R.string.saved_to, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, blender.progreebarLL.getVisibility());

        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        FrameLayout canvas = blender.mainRL;
        assertEquals(canvas.getWidth(), png.getWidth());
        ImageView red = layer(blender, 1);
        assertEquals(PURPLE, png.getPixel(5, 5));
        assertEquals(Color.RED, png.getPixel(red.getLeft() + 100, red.getTop() + 30));
        // getTop ignores translation, so the drag's 150 px is added by hand; 180 more rows land
        // inside the moved green layer.
        assertEquals(Color.GREEN, png.getPixel(green.getLeft() + 100, green.getTop() + 150 + 180));
    }
}
