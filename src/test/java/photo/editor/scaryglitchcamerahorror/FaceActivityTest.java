/*
 * Robolectric tests with native graphics for the face screen's stickers and the sticker panel of
 * the pro photo editor. A ContentServer is started once per class over a temporary folder through
 * StandInData; it serves the pack list and pack files and records every request. Each test clears
 * the recorded requests and the shared static state. Tests open the face screen from its home tile
 * on one red picture, then open panels, pick entries in RecyclerViews laid out by hand, and send
 * touches to the sticker container. Results are checked by drawing a view into a bitmap and
 * reading its centre pixel, or by decoding the saved PNG.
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
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import config.CryptoUtil;
import model.StickerPack;
import model.StoreItem;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.BuyActivity;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import standin.ContentServer;
import sticker.StickerView;
import utils.ImageUtils;

/** The face screen's jobs and the stickers of both editors, run as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceActivityTest {
    /**
     * The server and its folder are shared by every test in the class and are set up before any of
     * them run.
     */
    private static ContentServer server;
    private static File folder;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("standin").toFile();
        // StandInData fills the folder and starts serving it.
        server = StandInData.start(folder);
    }

    @AfterClass
    public static void stopServer() {
        // The server is stopped once, after the last test.
        StandInData.stop(server);
    }

    @Before
    public void fresh() {
        // These statics outlive a screen, so they are cleared to keep one test's picture, premium
        // flag, API list or sticker groups out of the next. The network is switched back on by
        // default.
        AppConfig.bitmap = null;
        AppConfig.isPremium = false;
        AppConfig.mainApiList.clear();
        ProPhotoEditing.stickerGroups = null;
        server.requests.clear();
        Screens.network(true);
    }

    private static void settle() {
        // 100 ms of main-looper time lets posted work and short delays run after each action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The face screen from its home tile on a red picture, its start-up second over. */
    private static ActivityController<FaceActivity> fromTile() throws Exception {
        ActivityController<FaceActivity> face = Screens.fromTile(R.id.photoframe, FaceActivity.class, Screens.pictures(1));
        // The controller is returned, not the activity, so tests can pause, stop and resume the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return face;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by a settle, so the panel it opens is ready for the next step.
        settle();
    }

    private static void pick(RecyclerView list, int position) {
        // A measure spec of 0 is UNSPECIFIED with size 0. The 4000×400 layout gives RecyclerView a
        // layout pass, so holders are bound for the positions tests pick; without one,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Sticker {@code position} of pack {@code pack}, added from the sticker panel. */
    private static StickerView add(FaceActivity face, int pack, int position) {
        // The sticker button opens the panel, the first pick chooses the pack and the second adds
        // the sticker.
        tap(face, R.id.Op_sticker_face);
        pick(face.packRecyclerView, pack);
        pick(face.recyclerView, position);
        // New stickers are appended to the container, so the last child is the one just added.
        return (StickerView) face.stickerViewContainer.getChildAt(face.stickerViewContainer.getChildCount() - 1);
    }

    private static void touch(FaceActivity face, int action, float x, float y) {
        // Time 0 is used for every event. Each event is recycled after dispatch, then the looper
        // settles.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        face.stickerViewContainer.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    private static int middle(View view) {
        // The view is drawn into a bitmap of its own size; a view of zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private int asset(String path) throws Exception {
        // The asset's pixel at (32,32) is the reference that a sticker's drawn centre is compared
        // against.
        return BitmapFactory.decodeStream(app.getAssets().open(path)).getPixel(32, 32);
    }

    @Test
    public void homeTileOpensThePictureAndWithoutOneItToastsAndCloses() throws Exception {
        // With the network off, only the bundled sticker groups are available, and two are
        // expected.
        Screens.network(false);
        FaceActivity face = Screens.fromTile(R.id.photoframe, FaceActivity.class, Screens.pictures(1)).get();
        // The progress overlay shows until the start-up delay has passed.
        assertEquals(View.VISIBLE, face.progressLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, face.progressLayout.getVisibility());
        assertEquals(Color.RED, ((BitmapDrawable) face.mainImage.getDrawable()).getBitmap().getPixel(0, 0));
        // The picture goes straight to the main image without being left in AppConfig.bitmap.
        assertNull(AppConfig.bitmap);
        assertEquals(2, ProPhotoEditing.stickerGroups.size());

        // Built with no intent and only created, the screen has no picture, so it must show the
        // toast and finish.
        FaceActivity empty = Robolectric.buildActivity(FaceActivity.class).create().get();
        assertTrue(ShadowToast.showedToast("Can not Handle This Image Please Choose Another One !!"));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void serverPacksDownloadWhenFinishedCancelledOrFailedAndArePlacedAndSaved() throws Exception {
        // The three entries report version 2, so the screen fetches the server's sticker list. The
        // version it stores is then checked against the default of 1.
        AppConfig.mainApiList.add(new StoreItem("filters", "2"));
        AppConfig.mainApiList.add(new StoreItem("lightfx", "2"));
        AppConfig.mainApiList.add(new StoreItem("stickers", "2"));
        FaceActivity face = fromTile().get();
        Screens.waitFor(() -> ProPhotoEditing.stickerGroups.size() == 3);
        assertEquals("2", app.getSharedPreferences("app_prefs", 0).getString("StickersVersion", "1"));
        tap(face, R.id.Op_sticker_face);
        pick(face.packRecyclerView, 2);
        assertEquals(View.VISIBLE, face.downloadLayout.getVisibility());
        assertEquals("RemotePack", face.infoText.getText().toString());
        // Selecting the pack that is not installed shows the download panel and fetches just the
        // pack's first icon.
        File icon = new File(face.stickersDir, "RemotePack/a (1).png");
        Screens.waitFor(icon::isFile);
        assertTrue(icon.isFile() && face.packIcon.getDrawable() != null);

        face.downloadButton.performClick();
        assertEquals("Cancel", face.downloadButton.getText().toString());
        // The second click cancels. Real time is slept so the background transfer can stop before
        // the looper settles.
        face.downloadButton.performClick();
        Thread.sleep(300);
        settle();
        assertFalse(face.busy);
        assertEquals("Download", face.downloadButton.getText().toString());
        // A cancelled download must leave no .zip file in the pack folder.
        assertFalse(new File(face.stickersDir, "RemotePack/.zip").exists());

        tap(face, R.id.downloadstickers);
        Screens.waitFor(() -> face.recyclerView.getVisibility() == View.VISIBLE && !face.busy);
        assertEquals(View.GONE, face.downloadLayout.getVisibility());
        // After a finished download the percentage shows 0% again, ready for the next download.
        assertEquals("0%", face.progressText.getText().toString());
        pick(face.recyclerView, 0);
        StickerView sticker = (StickerView) face.stickerViewContainer.getChildAt(0);
        assertEquals(new File(face.stickersDir, "RemotePack/r1.png").getPath(), sticker.getComponentInfo().path);

        tap(face, R.id.saveimage);
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length()));
        assertEquals(ImageUtils.getAppDirectory(app), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The pack's sticker is pink at its centre, 70 pixels in from its corner, while the
        // picture around it stays red.
        assertEquals(java.awt.Color.PINK.getRGB(), png.getPixel((int) sticker.getX() + 70, (int) sticker.getY() + 70));
        assertEquals(Color.RED, png.getPixel(2, 2));

        // A fourth group whose zip URL cannot be fetched is added and selected directly, to drive
        // the failure path.
        ProPhotoEditing.stickerGroups.add(new StickerPack("Down", null, "http://127.0.0.1:1/down.zip", new java.util.ArrayList<>()));
        face.onStickerPackSelected(3);
        tap(face, R.id.downloadstickers);
        Screens.waitFor(() -> !face.busy);
        assertTrue(ShadowToast.showedToast("Download Failed!! Please Try Again"));
        // A failed download resets the button and the percentage just as a cancel does.
        assertEquals("Download", face.downloadButton.getText().toString());
        assertEquals("0%", face.progressText.getText().toString());
    }

    @Test
    public void aPackDownloadEndingWhileTheScreenIsAwayOrAfterItsReturnOpensThatPack() throws Exception {
        AppConfig.mainApiList.add(new StoreItem("filters", "2"));
        AppConfig.mainApiList.add(new StoreItem("lightfx", "2"));
        AppConfig.mainApiList.add(new StoreItem("stickers", "2"));
        ActivityController<FaceActivity> controller = fromTile();
        FaceActivity face = controller.get();
        Screens.waitFor(() -> ProPhotoEditing.stickerGroups.size() == 3);
        File pack = new File(face.stickersDir, "RemotePack");
        // In the first pass the download finishes while the screen is paused; in the second it
        // finishes after resuming. Either way the pack must open.
        for (boolean endsWhileAway : new boolean[]{true, false}) {
            tap(face, R.id.Op_sticker_face);
            pick(face.packRecyclerView, 2);
            face.downloadButton.performClick();
            controller.pause();
            if (endsWhileAway) {
                Screens.waitFor(() -> !face.busy);
            }
            controller.resume();
            Screens.waitFor(() -> !face.busy);
            pick(face.recyclerView, 0);
            StickerView sticker = (StickerView) face.stickerViewContainer.getChildAt(face.stickerViewContainer.getChildCount() - 1);
            assertEquals(new File(pack, "r1.png").getPath(), sticker.getComponentInfo().path);
            // The pack's files are deleted so the second pass has to download again.
            for (File file : pack.listFiles()) {
                file.delete();
            }
        }
    }

    @Test
    public void cachedPacksAreListedOfflineInBothScreensAndAnInstalledOneReadsItsInfoJson() throws Exception {
        Screens.network(false);
        String list = new String(Files.readAllBytes(new File(folder, "TrendingPhotoEditor/Stickers.json").toPath()));
        // The server's list is written, encrypted, into the cached data file, so the screens can
        // list it with the network off.
        Files.write(new File(app.getFilesDir(), AppConfig.stickerDataFile).toPath(), CryptoUtil.encrypt(list).getBytes());
        File pack = new File(ImageUtils.getStorageDir(app), ".stickers/RemotePack");
        pack.mkdirs();
        // info.json lists mine.png and a .zip file is present, so the pack already counts as
        // installed. Its only sticker is solid green.
        Files.write(new File(pack, "info.json").toPath(), "[\"mine.png\"]".getBytes());
        Files.write(new File(pack, ".zip").toPath(), new byte[0]);
        StandInData.png(new File(pack, "mine.png"), java.awt.Color.GREEN);

        FaceActivity face = fromTile().get();
        assertEquals(3, ProPhotoEditing.stickerGroups.size());
        assertEquals(server.url() + "/packs/remotepack.png", ProPhotoEditing.stickerGroups.get(2).thumbnail);
        tap(face, R.id.Op_sticker_face);
        pick(face.packRecyclerView, 2);
        // An installed pack skips the download panel, and its sticker comes from the info.json
        // listing.
        assertEquals(View.GONE, face.downloadLayout.getVisibility());
        pick(face.recyclerView, 0);
        assertEquals(Color.GREEN, middle(face.stickerViewContainer.getChildAt(0)));

        ProPhotoEditing.stickerGroups = null;
        AppConfig.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The editor must build the same three groups from the cache, and no request may reach the
        // server.
        Robolectric.buildActivity(ProPhotoEditing.class).setup();
        assertEquals("RemotePack", ProPhotoEditing.stickerGroups.get(2).name);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void stickersMoveSelectDeleteScaleAndRotate() throws Exception {
        FaceActivity face = fromTile().get();
        StickerView first = add(face, 0, 0);
        float x = first.getX(), y = first.getY();
        // Judging by the +70 offsets, a sticker is 140 wide with its centre at x + 70. Dragging
        // from there to (x - 10, y - 10) moves it by -80, which is also what its stored x must
        // show.
        touch(face, MotionEvent.ACTION_DOWN, x + 70, y + 70);
        touch(face, MotionEvent.ACTION_MOVE, x - 10, y - 10);
        touch(face, MotionEvent.ACTION_UP, x - 10, y - 10);
        assertEquals(x - 80, first.getX(), 0.5f);
        assertEquals(Math.round(x - 80), first.getComponentInfo().x);

        StickerView second = add(face, 1, 1);
        assertSame(second, face.selectedView);
        // The first sticker's centre is now at x - 80 + 70 = x - 10, so a tap there selects it
        // over the newer second sticker.
        touch(face, MotionEvent.ACTION_DOWN, x - 10, y - 10);
        touch(face, MotionEvent.ACTION_UP, x - 10, y - 10);
        assertSame(first, face.selectedView);
        assertEquals(View.VISIBLE, face.stickersPanel.getVisibility());
        // A touch 5 pixels inside the first sticker's top-left corner, at x - 75, deletes it and
        // hides the panel.
        touch(face, MotionEvent.ACTION_DOWN, x - 75, y - 75);
        assertEquals(1, face.stickerViewContainer.getChildCount());
        assertNull(face.selectedView);
        assertEquals(View.GONE, face.stickersPanel.getVisibility());

        touch(face, MotionEvent.ACTION_DOWN, x + 70, y + 70);
        touch(face, MotionEvent.ACTION_UP, x + 70, y + 70);
        // After selecting the second sticker, its lower-right handle at +65, +65 from the centre
        // is dragged to -130, +130. The distance doubles, so 140 becomes 280, and the angle moves
        // from 45° to 135°, a 90° turn about a fixed centre.
        touch(face, MotionEvent.ACTION_DOWN, x + 135, y + 135);
        touch(face, MotionEvent.ACTION_MOVE, x + 70 - 130, y + 70 + 130);
        touch(face, MotionEvent.ACTION_UP, x + 70 - 130, y + 70 + 130);
        assertEquals(280, second.getWidth());
        assertEquals(90, second.getRotation(), 0.5f);
        assertEquals(x + 70, second.getX() + second.getWidth() / 2f, 1);
        assertEquals(280, second.getComponentInfo().height);
    }

    @Test
    public void hueAlphaAndColoursAdjustTheSelectedStickerAndClearRemovesTheTint() throws Exception {
        FaceActivity face = fromTile().get();
        StickerView sticker = add(face, 0, 0);
        int plain = asset("stickers2/pack1/s1.png");
        assertEquals(plain, middle(sticker));
        SeekBar hue = face.hueBar;
        hue.setProgress(180);
        // The listener is called with fromUser true, as a finger on the bar would.
        shadowOf(hue).getOnSeekBarChangeListener().onProgressChanged(hue, 180, true);
        assertNotEquals(plain, middle(sticker));

        int[] colours = face.colorPicker1.getColors();
        face.colorPicker1.setSelectedColor(colours[3]);
        // Choosing a palette colour resets the hue bar and tints the sticker with that colour at
        // full alpha.
        assertEquals(0, face.hueBar.getProgress());
        assertEquals(colours[3] | 0xff000000, middle(sticker));
        tap(face, R.id.clearColorFilter);
        assertEquals(plain, middle(sticker));
        face.alphaBar.setProgress(100);
        shadowOf(face.alphaBar).getOnSeekBarChangeListener().onProgressChanged(face.alphaBar, 100, true);
        // An alpha bar value of 100 draws the sticker centre with alpha 100.
        assertEquals(100, Color.alpha(middle(sticker)));

        tap(face, R.id.Op_sticker_frames);
        assertEquals(View.VISIBLE, face.frameEditingLayout.getVisibility());
        assertEquals(View.VISIBLE, face.colorPicker3.getVisibility());
        int before = middle(sticker);
        face.colorPicker3.setSelectedColor(face.colorPicker3.getColors()[2]);
        // The frame panel's picker must not tint the selected sticker.
        assertEquals(before, middle(sticker));
        tap(face, R.id.closeframeediting);
        tap(face, R.id.Op_sticker_cuteframes);
        // The cute frames panel hides that picker.
        assertEquals(View.INVISIBLE, face.colorPicker3.getVisibility());
    }

    @Test
    public void editMoreHandsOnTheCompositionAndPauseAndResumeFollowTheCode() throws Exception {
        ActivityController<FaceActivity> controller = fromTile();
        FaceActivity face = controller.get();
        StickerView sticker = add(face, 1, 0);
        int centreX = Math.round(sticker.getX()) + 70, centreY = Math.round(sticker.getY()) + 70;
        tap(face, R.id.ediMore);
        assertEquals(ProPhotoEditing.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        // AppConfig.bitmap holds the composed picture: the sticker's pixel at its centre and the
        // red picture elsewhere.
        assertEquals(asset("stickers2/pack2/s1.png"), AppConfig.bitmap.getPixel(centreX, centreY));
        assertEquals(Color.RED, AppConfig.bitmap.getPixel(1, 1));
        assertEquals(View.VISIBLE, face.progressLayout.getVisibility());
        controller.pause();
        // Pausing sets the static item position to 0, and a stop, restart and resume sets pack 1
        // and item 1 and hides the overlay.
        assertEquals(0, adapters.StickerItemAdapter.selectedPosition);
        controller.stop().restart().resume();
        assertEquals(View.GONE, face.progressLayout.getVisibility());
        assertEquals(1, adapters.StickerPackAdapter.selectedPosition);
        assertEquals(1, adapters.StickerItemAdapter.selectedPosition);
    }

    @Test
    public void premiumBadgeOpensTheUnpurchasedOfferAndStays() throws Exception {
        FaceActivity face = fromTile().get();
        tap(face, R.id.stickerscount);
        Intent buy = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        // A cancelled purchase leaves the user non-premium, and the sticker count badge stays
        // visible.
        shadowOf(face).receiveResult(buy, Activity.RESULT_CANCELED, null);
        assertFalse(AppConfig.isPremium);
        assertEquals(View.VISIBLE, face.stickerCountText.getVisibility());
    }

    @Test
    public void backClosesThePanelElseAsksBeforeLeaving() throws Exception {
        FaceActivity face = fromTile().get();
        tap(face, R.id.Op_sticker_face);
        face.onBackPressed();
        assertEquals(View.GONE, face.stickerLayout.getVisibility());
        assertEquals(View.VISIBLE, face.mainFooter.getVisibility());
        // With the panel closed, back and the back-edit button are the two ways out the helper
        // checks.
        Screens.cancelThenLeave(face, face::onBackPressed, () -> tap(face, R.id.backedit));
    }

    @Test
    public void theEditorAddsAPackStickerThatItsBarsAndPickersAdjust() throws Exception {
        // The editor takes its picture from AppConfig.bitmap, so a 60×40 bitmap is set before the
        // editor is built.
        AppConfig.bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(editor, R.id.Op_sticker);
        pick(editor.binding.stickerPackList, 1);
        pick(editor.binding.stickerGrid, 1);
        StickerView sticker = (StickerView) editor.binding.stickerContainer.getChildAt(0);
        // Bundled stickers keep an android_asset path.
        assertEquals("file:///android_asset/stickers2/pack2/s2.png", sticker.getComponentInfo().path);
        int plain = asset("stickers2/pack2/s2.png");
        editor.colorPicker.setSelectedColor(editor.colorPicker.getColors()[4]);
        assertNotEquals(plain, middle(sticker));
        tap(editor, R.id.clearColorFilter);
        // Clearing the tint restores the asset's colour; the colour channels are compared with
        // alpha forced to full.
        assertEquals(plain, middle(sticker) | 0xff000000);
    }
}
