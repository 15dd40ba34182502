/*
 * Drives the photo editor, ProPhotoEditing, under Robolectric with native graphics, so bitmaps
 * hold real pixels and tests can compare colours. A test hands the editor a picture through the
 * static AppConfig.bitmap, opens it with open(), taps panel buttons, picks list items and moves
 * seek bars. It then reads the middle pixel of the filtered bitmap with shown(). One content
 * server, started for the whole class, serves the remote lists, filters, leaks and sticker packs.
 * Before each test, fresh() clears the server's request log and the static lists the editor keeps
 * between instances, so every test loads them again. Background work is awaited with waitFor,
 * which alternates real sleeps with advancing the main looper until a condition holds.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import model.StoreItem;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scaryglitchcamerahorror.activities.CropImageActivitySqurePic;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import standin.ContentServer;
import utils.ImageUtils;

/** The photo editor's jobs, run as a user taps them, on pictures the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProPhotoEditingTest {
    /**
     * The untouched picture's colour. A shown pixel equal to PHOTO means no effect is applied.
     */
    private static final int PHOTO = Color.rgb(100, 150, 200);
    /**
     * Static and shared by every test. It is started once in startServer over a new temp directory
     * and stopped in stopServer.
     */
    private static ContentServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInData.start(Files.createTempDirectory("standin").toFile());
    }

    @AfterClass
    public static void stopServer() {
        StandInData.stop(server);
    }

    @Before
    public void fresh() {
        // The editor takes its picture from this static field, so it is cleared to keep one test's
        // picture out of the next.
        AppConfig.bitmap = null;
        AppConfig.mainApiList.clear();
        // These lists are static on ProPhotoEditing and outlive an activity. Setting them to null
        // makes the next open load them again.
        ProPhotoEditing.filterItems = null;
        ProPhotoEditing.leakItems = null;
        ProPhotoEditing.stickerGroups = null;
        // Clearing the log means request checks see only the current test's traffic.
        server.requests.clear();
        Screens.network(true);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds. Each round sleeps 30 ms of real time so worker threads progress, then
        // advances the looper 50 ms so their posted results run. That is about 3 s real and 5 s
        // looper time before the final assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap photo(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        return bitmap;
    }

    /** The editor opened on the hand-off picture, its start-up second over. */
    private ProPhotoEditing open() {
        // A 60 by 40 picture. The 1100 ms idle lets the editor's start-up second pass, so its
        // panels and lists are ready.
        AppConfig.bitmap = photo(60, 40);
        ProPhotoEditing activity = Robolectric.buildActivity(ProPhotoEditing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out in a wide box, makes sure a view holder exists
        // at that position. Without this the lookup returns null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress from code reports fromUser as false, so the listener is called again with
        // true, as it would be for a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The middle pixel of the picture as the editor shows it. */
    private static int shown(ProPhotoEditing activity) {
        // The editor view's picture with every current effect applied. On a uniform picture the
        // middle pixel stands for all of it.
        Bitmap bitmap = activity.binding.editorImage.getFilteredBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int asset(String path) throws Exception {
        // The top-left pixel of an asset. For a filter it is the colour the uniform photo should
        // take at full strength, as the filter test asserts.
        return BitmapFactory.decodeStream(app.getAssets().open(path)).getPixel(0, 0);
    }

    /**
     * Linear blend per channel, rounded. For example, with a red of 100 going to 200 at amount
     * 0.4, the result is 100 + 100 × 0.4 = 140.
     */
    private static int mix(int from, int to, float amount) {
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * amount),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * amount),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount));
    }

    /**
     * Allows two levels of difference per channel and ignores alpha, which absorbs rounding in
     * blending.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 2 && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2;
    }

    private void online(String version) {
        // One entry per store at the given version. Tests call this before open() so the editor
        // finds these versions when it starts, which is when the extra remote items appear.
        for (String store : new String[]{"filters", "lightfx", "stickers", "fonts"}) {
            AppConfig.mainApiList.add(new StoreItem(store, version));
        }
    }

    private File png(String name, Bitmap bitmap) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded pixels match the
            // bitmap exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps Save and answers the PNG that the toast names. */
    private static File save(ProPhotoEditing activity) throws Exception {
        // Clearing earlier toasts makes waitFor match only the toast from this save.
        ShadowToast.reset();
        tap(activity, R.id.saveImage);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
        // The saved file's path is the toast text after the "Saved to " prefix.
        return new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length()));
    }

    @Test
    public void homeTileOpensTheEditorOnThePicture() throws Exception {
        // Offline, so the home screen adds no overlay and no list fetches.
        Screens.network(false);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home, R.id.photoeditor);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The gallery answers with the file Uri of a 60 by 40 PNG, just as a picker would.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png", photo(60, 40)))));
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ProPhotoEditing.class.getName(), editor.getComponent().getClassName());
        ProPhotoEditing activity = Robolectric.buildActivity(ProPhotoEditing.class, editor).setup().get();
        assertEquals(60, activity.binding.editorImage.getFilteredBitmap().getWidth());
        // The editor shows the picked picture and clears AppConfig.bitmap once it has taken it.
        assertEquals(PHOTO, shown(activity));
        assertEquals(null, AppConfig.bitmap);
    }

    @Test
    public void withoutAPictureItToastsAndCloses() {
        ProPhotoEditing activity = Robolectric.buildActivity(ProPhotoEditing.class).setup().get();
        // With no picture handed over, the editor shows this toast and finishes.
        assertTrue(ShadowToast.showedToast("Can Not Handle This Image. There is Something Wrong !"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presetsCommitOnDoneWhileCloseAndBackRestore() {
        ProPhotoEditing activity = open();
        // The food preset's resource pixel is what the uniform photo should show once the preset
        // is applied.
        int food = BitmapFactory.decodeResource(app.getResources(), R.drawable.b_food).getPixel(0, 0);
        tap(activity, R.id.Op_beautify);
        assertEquals(View.VISIBLE, activity.binding.beautifyPanel.getVisibility());
        tap(activity, R.id.OP_food);
        assertEquals(food, shown(activity));
        // Done commits food. Portrait is then only previewed, and close goes back to food. None
        // previews the bare photo, and back both restores food and hides the panel.
        tap(activity, R.id.donebeautify);

        tap(activity, R.id.Op_beautify);
        tap(activity, R.id.OP_portrait);
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.b_portrait).getPixel(0, 0), shown(activity));
        tap(activity, R.id.closebeautify);
        assertEquals(food, shown(activity));
        tap(activity, R.id.Op_beautify);
        tap(activity, R.id.OP_none);
        assertEquals(PHOTO, shown(activity));
        activity.onBackPressed();
        assertEquals(food, shown(activity));
        assertEquals(View.GONE, activity.binding.beautifyPanel.getVisibility());
    }

    @Test
    public void filtersApplyAtTheirStrengthDoneCommitsCloseRestores() throws Exception {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, 3);
        // At the default full strength the picture shows the LUT colour exactly. Bar value 4 gives
        // strength 0.4, so the bar counts tenths.
        int lut = asset("filters/f03.png");
        assertEquals(lut, shown(activity));
        assertEquals(View.VISIBLE, activity.binding.filterSeekBar.getVisibility());
        slide(activity.binding.filterSeekBar, 4);
        assertTrue(near(mix(PHOTO, lut, 0.4f), shown(activity)));
        tap(activity, R.id.donefilter);

        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, 5);
        assertEquals(asset("filters/f05.png"), shown(activity));
        // Close discards the unsaved pick of filter 5 and brings back the committed filter 3 at
        // bar value 4.
        tap(activity, R.id.closefilter);
        assertEquals(3, activity.filterIndex);
        assertEquals(4, activity.binding.filterSeekBar.getProgress());
        assertTrue(near(mix(PHOTO, lut, 0.4f), shown(activity)));
    }

    @Test
    public void remoteItemsDownloadOnFirstUseAndOfflineToast() throws Exception {
        online("2");
        ProPhotoEditing activity = open();
        // 33 local filters plus one remote make 34. 45 local leaks plus one remote make 46.
        waitFor(() -> ProPhotoEditing.filterItems.size() == 34 && ProPhotoEditing.leakItems.size() == 46);
        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, 33);
        // The first use of the remote filter downloads it to .filters/Remote-1 under the storage
        // directory, and the picture turns rgb(10, 200, 30).
        waitFor(() -> shown(activity) == Color.rgb(10, 200, 30));
        File filter = new File(ImageUtils.getStorageDir(app), ".filters/Remote-1");
        assertTrue(filter.isFile());
        tap(activity, R.id.donefilter);

        tap(activity, R.id.Op_lightfx);
        pick(activity.binding.leakList, 45);
        // The remote leak uses blend type 2, multiply: channel × channel / 255 gives 10·40/255 =
        // 1, 200·80/255 = 62 and 30·250/255 = 29. near() absorbs the rounding.
        int multiplied = Color.rgb(10 * 40 / 255, 200 * 80 / 255, 30 * 250 / 255);
        waitFor(() -> near(multiplied, shown(activity)));
        assertEquals(2, activity.blendType);
        assertTrue(new File(ImageUtils.getStorageDir(app), ".leaks/RemoteLeak-1").isFile());

        // Deleting the cached filter and going offline forces a download that cannot happen.
        // Picking item 0 first makes the pick of 33 a real change.
        filter.delete();
        Screens.network(false);
        tap(activity, R.id.closelightleaks);
        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, 0);
        pick(activity.binding.filterList, 33);
        assertTrue(ShadowToast.showedToast("NO Internet Connection!!"));
        // The failed offline download also clears the loading flag and hides the loading view.
        assertFalse(activity.loading);
        assertEquals(View.INVISIBLE, activity.binding.loadingView.getVisibility());
    }

    @Test
    public void aFailedRemoteFilterLeavesNoItemSelected() throws Exception {
        online("2");
        ProPhotoEditing activity = open();
        waitFor(() -> ProPhotoEditing.filterItems.size() == 34);
        // Item 33 is pointed at a path the server lacks, and its cached file is deleted, so the
        // download must fail.
        ProPhotoEditing.filterItems.get(33).path = server.url() + "/filters/gone.png";
        new File(ImageUtils.getStorageDir(app), ".filters/Remote-1").delete();
        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, 3);
        pick(activity.binding.filterList, 33);
        waitFor(() -> ShadowToast.showedToast("Error On Filter Loading!!"));
        // After the failure, both the editor and the adapter fall back to item 0, and the photo is
        // shown without a filter.
        assertEquals(0, activity.filterIndex);
        assertEquals(0, adapters.BackgroundAdapter.selectedPosition);
        assertEquals(PHOTO, shown(activity));
        assertFalse(activity.loading);
    }

    @Test
    public void lightLeakBlendCyclesAndRotateAndFlipsChangeIt() {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_lightfx);
        // Leak 2 starts on blend type 1. Each tap moves to the next type, 2, 3, 0, then back to 1,
        // and every type gives a different pixel.
        pick(activity.binding.leakList, 2);
        int screened = shown(activity);
        assertTrue(screened != PHOTO);
        assertEquals(1, activity.blendType);
        ArrayList<Integer> shownByType = new ArrayList<>();
        for (int type : new int[]{2, 3, 0, 1}) {
            tap(activity, R.id.blendertype);
            assertEquals(type, activity.blendType);
            shownByType.add(shown(activity));
        }
        assertEquals(4, new java.util.HashSet<>(shownByType).size());
        assertEquals(screened, (int) shownByType.get(3));
        tap(activity, R.id.rotateLeaks);
        tap(activity, R.id.fliphorizontal);
        tap(activity, R.id.flipvertical);
        // One rotate tap leaves leakRotation at 2, and each flip button sets its own flag.
        assertEquals(2, activity.leakRotation);
        assertTrue(activity.flipHorizontal && activity.flipVertical);
        tap(activity, R.id.donelightleaks);

        // An unsaved leak and blend change is undone by back, which restores leak 2, type 1 and
        // the screened picture.
        tap(activity, R.id.Op_lightfx);
        pick(activity.binding.leakList, 5);
        tap(activity, R.id.blendertype);
        activity.onBackPressed();
        assertEquals(2, activity.leakIndex);
        assertEquals(1, activity.blendType);
        assertEquals(screened, shown(activity));
    }

    @Test
    public void adjustToolsSetTheirValueAndTheLabelFollowsTheThumb() {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_adjust);
        int[] tools = {R.id.ivchangeexposureLL, R.id.ivchangecontrastLL, R.id.ivchangesharpenLL, R.id.ivchangehighlightLL,
                R.id.iveditshadowLL, R.id.ivchangetemperatureLL, R.id.ivchangevignetteLL};
        // Tapping the seven tools in order sets adjustMode to 1 through 7, and each tool is then
        // slid to 9.
        for (int i = 0; i < tools.length; i++) {
            tap(activity, tools[i]);
            assertEquals(i + 1, activity.adjustMode);
            slide(activity.binding.adjustSeekBar, 9);
        }
        // All seven fields hold 9: their sum is 63, and 63 − 6 × 9 leaves 9.
        assertEquals(9, activity.exposure + activity.contrast + activity.sharpness + activity.highlight + activity.shadow
                + activity.temperature + activity.vignette - 6 * 9);
        assertEquals("9", activity.binding.adjustValueText.getText().toString());
        // The label moves tickSpacing pixels for each step, so going from 9 to 3 moves it 6 ×
        // tickSpacing.
        int at9 = ((android.widget.RelativeLayout.LayoutParams) activity.binding.adjustValueText.getLayoutParams()).leftMargin;
        slide(activity.binding.adjustSeekBar, 3);
        int at3 = ((android.widget.RelativeLayout.LayoutParams) activity.binding.adjustValueText.getLayoutParams()).leftMargin;
        assertEquals(6 * activity.tickSpacing, at9 - at3);
        tap(activity, R.id.ivchangeexposureLL);
        // Switching back to exposure leaves the label at the bar's last value, 3.
        assertEquals("3", activity.binding.adjustValueText.getText().toString());
        int adjusted = shown(activity);
        assertTrue(adjusted != PHOTO);
        tap(activity, R.id.doneadjust);

        tap(activity, R.id.Op_adjust);
        // Sliding to 0 and then closing restores the committed exposure of 9 and the committed
        // picture.
        slide(activity.binding.adjustSeekBar, 0);
        tap(activity, R.id.closeadjust);
        assertEquals(9, activity.exposure);
        assertEquals(adjusted, shown(activity));
    }

    /** A filter at a strength, a light leak (0: none) and an exposure, each done. */
    private static void edit(ProPhotoEditing activity, int filter, int strength, int leak, int exposure) {
        tap(activity, R.id.Op_filter);
        pick(activity.binding.filterList, filter);
        slide(activity.binding.filterSeekBar, strength);
        tap(activity, R.id.donefilter);
        if (leak > 0) {
            tap(activity, R.id.Op_lightfx);
            pick(activity.binding.leakList, leak);
            tap(activity, R.id.donelightleaks);
        }
        tap(activity, R.id.Op_adjust);
        slide(activity.binding.adjustSeekBar, exposure);
        tap(activity, R.id.doneadjust);
    }

    @Test
    public void effectsInfoListsTheValuesAndEachResetZeroesOne() {
        ProPhotoEditing activity = open();
        // Filter 3 at strength 5, no leak, exposure 8.
        edit(activity, 3, 5, 0, 8);
        tap(activity, R.id.effectinfo);
        assertEquals(View.VISIBLE, activity.binding.effectInfoPanel.getVisibility());
        // The panel numbers filters from 1, so index 3 reads FL-4. Exposure reads 8 − 6 = 2,
        // because 6 is the neutral value.
        assertEquals("FL-4", activity.binding.filterInfo.getText().toString());
        assertEquals("2", activity.binding.exposureInfo.getText().toString());
        assertEquals("None", activity.binding.leakInfo.getText().toString());

        // The filter reset goes back to index 0 at strength 1. The exposure reset goes back to 6,
        // and with both reset the photo shows unchanged.
        tap(activity, R.id.infofilterReset);
        assertEquals(0, activity.savedFilterIndex);
        assertEquals(1f, activity.savedFilterStrength, 0f);
        assertEquals("None", activity.binding.filterInfo.getText().toString());
        tap(activity, R.id.infoexposerReset);
        assertEquals(6, activity.savedExposure);
        assertEquals(PHOTO, shown(activity));
        // A reset when exposure is already at its default only shows a toast.
        tap(activity, R.id.infoexposerReset);
        assertTrue(ShadowToast.showedToast("0 Is The Default Value For Exposer !!"));
        tap(activity, R.id.closeeffectinfo);
        tap(activity, R.id.Op_filter);
        tap(activity, R.id.closefilter);
        // After the filter reset, reopening and closing the filter panel shows the bar at full,
        // 10.
        assertEquals(10, activity.binding.filterSeekBar.getProgress());
    }

    @Test
    public void effectsWorkOnThePicturesPixels() {
        Bitmap grey = photo(8, 8);
        grey.eraseColor(Color.rgb(128, 128, 128));
        // At exposure level 0.5, mid grey 128 becomes 181, which is 128 × 2^0.5 rounded.
        effects.LevelEffect exposure = new effects.LevelEffect(1);
        exposure.level = 0.5f;
        assertEquals(Color.rgb(181, 181, 181), exposure.apply(grey).getPixel(4, 4));
        effects.LevelEffect contrast = new effects.LevelEffect(0);
        // At contrast level 2, grey 128 only moves to 129, because it lies close to the middle of
        // the range.
        contrast.level = 2f;
        assertEquals(Color.rgb(129, 129, 129), contrast.apply(grey).getPixel(4, 4));
        effects.ToneEffect warm = new effects.ToneEffect(1);
        // A warm temperature raises red above 128 and lowers blue below it.
        warm.setTemperature(7400);
        int warmed = warm.apply(grey).getPixel(4, 4);
        assertTrue(Color.red(warmed) > 128 && Color.blue(warmed) < 128);
        // A black point at the centre with weight 0.5 darkens the corner pixel.
        int corner = new effects.BlendItem(new android.graphics.PointF(0.5f, 0.5f), new float[]{0, 0, 0}, 0.5f).apply(grey).getPixel(0, 0);
        assertTrue(Color.red(corner) < 128);

        // A 2 by 1 leak, red on the left and blue on the right, stretched over the 8 by 8 grey.
        // The left column shows red, a horizontal flip turns it blue, and a 90° turn puts red on
        // top and blue at the bottom.
        Bitmap halves = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        halves.setPixel(0, 0, Color.RED);
        halves.setPixel(1, 0, Color.BLUE);
        effects.NormalBlend leak = new effects.NormalBlend();
        leak.setBitmap(halves);
        assertEquals(Color.RED, leak.apply(grey).getPixel(0, 4));
        leak.setRotation(transform.Rotation.NORMAL, true, false);
        assertEquals(Color.BLUE, leak.apply(grey).getPixel(0, 4));
        leak.setRotation(transform.Rotation.ROTATION_90, false, false);
        assertEquals(Color.RED, leak.apply(grey).getPixel(4, 0));
        assertEquals(Color.BLUE, leak.apply(grey).getPixel(4, 7));
    }

    @Test
    public void savedPngIsThePictureAsShown() throws Exception {
        ProPhotoEditing activity = open();
        // Filter 7 at strength 6, leak 9 and exposure 10. The saved PNG keeps the 60 pixel width,
        // and its centre pixel (30, 20) equals the shown pixel.
        edit(activity, 7, 6, 9, 10);
        int shown = shown(activity);

        File saved = save(activity);
        assertEquals(ImageUtils.getAppDirectory(app), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, png.getWidth());
        assertEquals(shown, png.getPixel(30, 20));
        assertTrue(shown != PHOTO);
    }

    @Test
    public void listsComeFromAssetsThenTheEncryptedCachesThenTheServer() throws Exception {
        // Offline, the lists come from assets: 33 filters, 45 leaks and 2 sticker groups, with no
        // request to the server.
        Screens.network(false);
        open();
        assertEquals(33, ProPhotoEditing.filterItems.size());
        assertEquals(45, ProPhotoEditing.leakItems.size());
        assertEquals(2, ProPhotoEditing.stickerGroups.size());
        assertTrue(server.requests.isEmpty());

        Screens.network(true);
        online("2");
        ProPhotoEditing.filterItems = null;
        ProPhotoEditing.leakItems = null;
        ProPhotoEditing.stickerGroups = null;
        open();
        waitFor(() -> ProPhotoEditing.filterItems.size() == 34 && ProPhotoEditing.leakItems.size() == 46
                && ProPhotoEditing.stickerGroups.size() == 3);
        // The filter list is cached in the files directory, but the remote item's name cannot be
        // found in the file's bytes. The light-leak version is saved as "2".
        assertTrue(new File(app.getFilesDir(), AppConfig.filterDataFile).isFile());
        assertFalse(new String(Files.readAllBytes(new File(app.getFilesDir(), AppConfig.filterDataFile).toPath())).contains("Remote-1"));
        assertEquals("2", app.getSharedPreferences("app_prefs", 0).getString("LightFXVersion", "1"));

        // On the third open the caches supply the remote items at once, and 300 ms later still no
        // list JSON has been requested.
        server.requests.clear();
        ProPhotoEditing.filterItems = null;
        ProPhotoEditing.leakItems = null;
        open();
        assertEquals("Remote-1", ProPhotoEditing.filterItems.get(33).name);
        assertEquals("RemoteLeak-1", ProPhotoEditing.leakItems.get(45).name);
        Thread.sleep(300);
        assertFalse(server.requests.contains("GET /TrendingPhotoEditor/Filters.json"));
        assertFalse(server.requests.contains("GET /TrendingPhotoEditor/LightFX.json"));
    }

    @Test
    public void packDownloadFinishesOrIsCancelledOrFailsAndResets() throws Exception {
        // Version "3". The remote pack at index 2 has not been downloaded, so choosing it shows
        // the download panel.
        online("3");
        ProPhotoEditing activity = open();
        waitFor(() -> ProPhotoEditing.stickerGroups.size() == 3);
        tap(activity, R.id.Op_sticker);
        pick(activity.binding.stickerPackList, 2);
        assertEquals(View.VISIBLE, activity.binding.downloadPanel.getVisibility());
        File zip = new File(activity.stickersDir, "RemotePack/.zip");

        View download = activity.findViewById(R.id.downloadstickers);
        // The first click starts the download and relabels the button Cancel. The second click
        // cancels it, removes the zip and keeps the panel.
        download.performClick();
        assertEquals("Cancel", activity.binding.downloadButton.getText().toString());
        download.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.downloading);
        assertFalse(zip.exists());
        assertEquals(View.VISIBLE, activity.binding.downloadPanel.getVisibility());

        // An uninterrupted download unpacks the pack into one sticker file and shows the sticker
        // grid.
        tap(activity, R.id.downloadstickers);
        waitFor(() -> activity.binding.stickerGrid.getVisibility() == View.VISIBLE && !activity.downloading);
        assertEquals(1, ProPhotoEditing.stickerGroups.get(2).stickers.size());
        assertTrue(new File(ProPhotoEditing.stickerGroups.get(2).stickers.get(0)).isFile());

        // A pack whose zip the server lacks: the download fails, shows a toast, resets the button
        // to Download and leaves no zip behind.
        ProPhotoEditing.stickerGroups.add(new model.StickerPack("Gone", null, server.url() + "/packs/gone.zip", new ArrayList<>()));
        activity.onStickerGroupSelected(3);
        tap(activity, R.id.downloadstickers);
        waitFor(() -> !activity.downloading);
        assertTrue(ShadowToast.showedToast("Download Failed!! Please Try Again"));
        assertEquals("Download", activity.binding.downloadButton.getText().toString());
        assertFalse(new File(activity.stickersDir, "Gone/.zip").exists());
    }

    @Test
    public void changeImageSwapsThePictureAndAddImageAddsASticker() throws Exception {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_changeimage);
        // Change image asks for content with ACTION_GET_CONTENT. The 30 by 20 red picture it gets
        // back replaces the photo.
        Intent change = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, change.getAction());
        Bitmap red = photo(30, 20);
        red.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("red.png", red))));
        assertEquals(30, activity.photoBitmap.getWidth());
        assertEquals(Color.RED, shown(activity));

        // Add image places the picked picture as a STICKER3 sticker view with its own bitmap and
        // opens the sticker edit panel.
        tap(activity, R.id.Op_addimage);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("blue.png", photo(10, 10)))));
        sticker.StickerView added = (sticker.StickerView) activity.binding.stickerContainer.getChildAt(0);
        assertEquals("STICKER3", added.getComponentInfo().type);
        assertEquals(10, added.getComponentInfo().bitmap.getWidth());
        assertEquals(View.VISIBLE, activity.binding.stickerEditPanel.getVisibility());
    }

    @Test
    public void anAddedPictureKeepsItsProportionsAndItsPlaceWhileAPanelIsOpen() throws Exception {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_addimage);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap wide = photo(120, 40);
        wide.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("wide.png", wide))));
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = activity.binding.stickerContainer.getChildAt(0);
        Bitmap plain = BitmapFactory.decodeFile(save(activity).getPath());
        // Maps preview coordinates to picture pixels. The 120 by 40 picture keeps its 3:1 shape
        // inside a taller view, so its middle is red while the photo still shows 3 pixels inside
        // the top and bottom edges.
        float scale = 60f / activity.binding.previewContainer.getLayoutParams().width;
        int x = Math.round((sticker.getX() + sticker.getWidth() / 2f) * scale);
        int top = Math.round(sticker.getY() * scale), bottom = Math.round((sticker.getY() + sticker.getHeight()) * scale);
        assertEquals(Color.RED, plain.getPixel(x, (top + bottom) / 2));
        assertEquals(PHOTO, plain.getPixel(x, top + 3));
        assertEquals(PHOTO, plain.getPixel(x, bottom - 3));

        // Opening the info panel shrinks the sticker area, yet the saved PNG is identical, so the
        // sticker keeps its place on the picture.
        tap(activity, R.id.effectinfo);
        assertTrue(activity.binding.stickerContainer.getHeight() < activity.binding.previewContainer.getLayoutParams().height);
        assertTrue(plain.sameAs(BitmapFactory.decodeFile(save(activity).getPath())));
    }

    @Test
    public void cropReplacesThePictureWithTheFramedPart() {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_crop);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivitySqurePic screen = Robolectric.buildActivity(CropImageActivitySqurePic.class, crop).setup().get();
        // Moving the square frame past the top-left corner gives a 32 by 32 picture. Done returns
        // RESULT_OK.
        screen.cropView.move(-100, -100);
        screen.done();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // No data comes back with the result, and the editor still takes the cropped picture.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(32, activity.photoBitmap.getWidth());
        assertEquals(32, activity.photoBitmap.getHeight());
    }

    @Test
    public void backClosesTheOpenPanelRestoringItElseAsksBeforeLeaving() {
        ProPhotoEditing activity = open();
        tap(activity, R.id.Op_adjust);
        // Back discards the unsaved value 11, restoring exposure 6, the photo and a hidden panel.
        slide(activity.binding.adjustSeekBar, 11);
        activity.onBackPressed();
        assertEquals(6, activity.exposure);
        assertEquals(View.GONE, activity.binding.adjustPanel.getVisibility());
        assertEquals(PHOTO, shown(activity));

        // With no panel open, back now asks before leaving.
        Screens.cancelThenLeave(activity, activity::onBackPressed, activity::onBackPressed);
    }

    @Test
    public void faceScreenHandsItsPictureOnAndTheEditorHidesItsPictureOptions() {
        AppConfig.bitmap = photo(60, 40);
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class).setup().get();
        // After its start-up second the face screen is still open. Its edit button opens the
        // editor while AppConfig.bitmap is still set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(face.isFinishing());
        face.findViewById(R.id.ediMore).performClick();
        Intent editor = shadowOf(face).getNextStartedActivity();
        assertNotNull(AppConfig.bitmap);

        ProPhotoEditing activity = Robolectric.buildActivity(ProPhotoEditing.class, editor).setup().get();
        assertFalse(activity.isFinishing());
        // An editor opened from the face screen hides crop, change image and add image, and leaves
        // returningFromEditor false.
        assertEquals(View.GONE, activity.binding.cropOption.getVisibility());
        assertEquals(View.GONE, activity.binding.changeImageOption.getVisibility());
        assertEquals(View.GONE, activity.binding.addImageOption.getVisibility());
        assertFalse(FaceActivity.returningFromEditor);

        tap(activity, R.id.Op_text);
        // The text tool opens TextActivity for a result, and that screen starts without finishing.
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(Robolectric.buildActivity(TextActivity.class, text).setup().get().isFinishing());
    }
}
