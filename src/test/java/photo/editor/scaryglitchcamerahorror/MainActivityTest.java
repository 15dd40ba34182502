/*
 * Drives the home screen under Robolectric: it builds MainActivity, clicks its tiles and buttons,
 * and checks the dialogs, started intents, toasts and window flags that follow. Before each test,
 * offlineAndFresh resets the static flags in MainActivity and AppConfig and turns the network off
 * through Screens, so no test inherits another's state. Picker results go back through answer,
 * which hands the captured request to the activity's shadow and then drains the main looper, so
 * work the result handler posts has run before the asserts. Saved pictures and status files are
 * real PNGs written by writePng, so the collection and status-saver screens list actual files.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import photo.editor.scaryglitchcamerahorror.WpStatusSaver.WpActivity;
import photo.editor.scaryglitchcamerahorror.activities.BuyActivity;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import photo.editor.scaryglitchcamerahorror.activities.MyCollection;
import utils.ImageUtils;

/** The home screen's jobs, run as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three permissions the image tiles need. Tests grant all of them to reach the chooser
     * directly, and the permission request is checked against this array's length.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    /**
     * Robolectric's application. Permissions granted through its shadow apply to every activity a
     * test starts afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These fields are static, so each test resets them before it starts instead of keeping the
     * values the previous test left.
     */
    @Before
    public void offlineAndFresh() {
        // With the first-load flag set, the network state alone decides whether start shows the
        // overlay, as the first two tests show.
        MainActivity.isFirstLoad = true;
        AppConfig.isPremium = false;
        AppConfig.targetScreen = 0;
        // Offline by default. Only the overlay test switches the network on.
        Screens.network(false);
    }

    /** Answers the activity's last request for a result, as the picker would. */
    private static void answer(MainActivity activity, Intent request, int resultCode, Intent data) {
        // receiveResult delivers the result for the matching request. The idle that follows runs
        // anything the handler posts, such as starting CollageMakerActivity, before the test reads
        // the next started activity.
        shadowOf(activity).receiveResult(request, resultCode, data);
        idle();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume. The idle then drains ready
        // messages without moving the clock, so delayed tasks such as the two-second overlay
        // timeout stay pending.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTilesAndFirstRunOverlayClearsAfterTwoSeconds() {
        Screens.network(true);
        AppConfig.serverUrl = "http://127.0.0.1:9";  // nothing listens there: the lists fail quietly
        // Built without start(), so nothing idles before the first asserts and the overlay is
        // checked exactly as setup leaves it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(app instanceof MyApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photoeditor).getVisibility());
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        // While the overlay shows, FLAG_NOT_TOUCHABLE is set, so the window takes no touches.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        // idleFor moves the looper clock forward two seconds and runs every delayed task due by
        // then. The asserts that follow show that one of those tasks hides the bar and clears the
        // flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void offlineShowsNoOverlay() {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        // Offline, the first-apps list stays hidden along with the overlay.
        assertEquals(View.GONE, activity.findViewById(R.id.firstappslistLL).getVisibility());
    }

    @Test
    public void imageTileWithPermissionsOpensChooser() {
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        // Because every permission is already granted, the tap skips the permission dialog and
        // shows the chooser. The camera button is what identifies the chooser.
        activity.findViewById(R.id.photoeditor).performClick();

        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.camera));
        assertTrue(chooser.isShowing());
    }

    @Test
    public void imageTileWithoutPermissionsAsksAndAllowRequestsThem() {
        MainActivity activity = start();
        // With no grants, the tile shows the permission dialog instead. Allow dismisses it and
        // requests all three permissions with request code 258.
        activity.findViewById(R.id.instapic).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.allownow));
        dialog.findViewById(R.id.allownow).performClick();

        assertFalse(dialog.isShowing());
        // 258 is also the request code the later tests pass to onRequestPermissionsResult.
        assertEquals(258, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(MEDIA.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void permissionDialogCloseDismisses() {
        MainActivity activity = start();
        activity.findViewById(R.id.scarapbook).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.closepermission).performClick();
        assertFalse(dialog.isShowing());
        // Close only dismisses the dialog, so no permission request is recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionResultGrantedOpensChooserDeniedAsksAgain() {
        MainActivity activity = start();
        activity.findViewById(R.id.photoeditor).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();

        // -1 is PERMISSION_DENIED. A denial shows a new permission dialog rather than reusing the
        // first one.
        activity.onRequestPermissionsResult(258, MEDIA, new int[]{-1, -1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again.findViewById(R.id.allownow));
        assertTrue(again != asked);

        // The grant is made before the granted result (0 is PERMISSION_GRANTED), so the recorded
        // permission state agrees with the codes passed in.
        shadowOf(app).grantPermissions(MEDIA);
        activity.onRequestPermissionsResult(258, MEDIA, new int[]{0, 0, 0});
        // The gallery button shows that the chooser is open.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
    }

    @Test
    public void permissionResultWithImagesDeniedAsksAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        MainActivity activity = start();
        // Only the middle entry, READ_MEDIA_IMAGES, is denied, and that alone is enough to ask
        // again.
        activity.onRequestPermissionsResult(258, MEDIA, new int[]{0, -1, 0});
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.allownow));
    }

    @Test
    public void chooserCameraCapturesIntoAppFolderAndGalleryPicksImages() {
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        activity.findViewById(R.id.photoeditor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();

        // getNextStartedActivityForResult removes recorded starts one at a time, oldest first.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri, while getCapturedPath keeps a file path inside the
        // app directory.
        assertEquals("content", output.getScheme());
        assertTrue(activity.getCapturedPath().startsWith(ImageUtils.getAppDirectory(activity).getPath()));

        activity.findViewById(R.id.photoeditor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void collageTilePicksPicturesAndOpensCollage() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        activity.findViewById(R.id.photocollage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The collage tile asks the system photo picker for several images, which come back as
        // ClipData.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());

        File one = picture("one.png");
        File two = picture("two.png");
        Intent data = new Intent();
        // newRawUri creates the clip holding the first item and addItem appends the second, so
        // imagePaths is expected in the order one, two.
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(one));
        clip.addItem(new ClipData.Item(Uri.fromFile(two)));
        data.setClipData(clip);
        answer(activity, pick, Activity.RESULT_OK, data);

        // For two pictures the activity sets pieceSize to 0 and layoutType to 2 before it opens
        // the collage screen.
        assertEquals(2, CollageMakerActivity.imagePaths.size());
        assertEquals(one.getPath(), CollageMakerActivity.imagePaths.get(0));
        assertEquals(0, CollageMakerActivity.pieceSize);
        assertEquals(2, CollageMakerActivity.layoutType);
        assertEquals(CollageMakerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCollagePickOpensNothing() {
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        activity.findViewById(R.id.photocollage).performClick();
        // The plain started-activity queue also records starts made for a result, so the pick
        // intent is taken from it. After a cancelled result the queue is empty.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        answer(activity, pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myCollectionListsSavedPicturesNewestFirst() throws Exception {
        File folder = ImageUtils.getAppDirectory(app);
        folder.mkdirs();
        File older = new File(folder, "older.png");
        File newer = new File(folder, "newer.png");
        writePng(older);
        writePng(newer);
        // Timestamps of 1,000,000 and 2,000,000 ms make newer.png the more recent file, so it must
        // be first in the list.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        activity.findViewById(R.id.myc).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollection.class.getName(), opened.getComponent().getClassName());

        assertEquals(newer, MyCollection.listPictures(folder).get(0));
        // Built from the intent MainActivity sent, so whatever that intent carries reaches the
        // collection screen.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class, opened).setup().get();
        RecyclerView list = collection.findViewById(R.id.picture_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, collection.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void myCollectionSaysWhenEmpty() {
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        TextView empty = collection.findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_saved_pictures), empty.getText().toString());
    }

    @Test
    public void statusSaverListsStatusesAndSavesTheChosenOne() throws Exception {
        // The folder the status saver reads, created under Robolectric's external storage
        // directory.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        writePng(new File(statuses, "status1.jpg"));
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity activity = start();
        activity.findViewById(R.id.wpstatus).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WpActivity.class.getName(), opened.getComponent().getClassName());

        WpActivity saver = Robolectric.buildActivity(WpActivity.class, opened).setup().get();
        RecyclerView list = saver.findViewById(R.id.picture_list);
        // The RecyclerView only creates view holders once it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping a status copies it into the app directory under a "Status_" prefix, and the
        // toast names the copy's absolute path.
        File saved = new File(ImageUtils.getAppDirectory(app), "Status_status1.jpg");
        assertTrue(saved.isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
    }

    @Test
    public void statusSaverSaysWhenThereIsNoStatusFolder() {
        WpActivity saver = Robolectric.buildActivity(WpActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_status_folder),
                ((TextView) saver.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void rateUpdateBuyAndSettingOpenTheirScreens() {
        MainActivity activity = start();
        // Rate and update both open the store listing for this package.
        String listing = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        activity.findViewById(R.id.rateus5TV).performClick();
        assertEquals(listing, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.updatenow).performClick();
        assertEquals(listing, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings opens the system app-details page using a package: Uri.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.buynow).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        BuyActivity offer = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        // With no completed purchase, Buy only shows purchase_not_done. Premium stays off and the
        // offer screen stays open.
        offer.findViewById(R.id.buy_premium).performClick();
        assertEquals(app.getString(R.string.purchase_not_done), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isPremium);
        assertFalse(offer.isFinishing());
    }

    @Test
    public void backShowsExitPanelWhoseButtonsWork() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View panel = activity.findViewById(R.id.ll_edit_layout);

        // The first back shows the exit panel and hides the medium ad container. A second back
        // leaves the panel up and does not finish the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_native_ad_parent_medium).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());

        // The panel's rate button opens a store link. Cancel hides the panel again.
        activity.findViewById(R.id.tv_rateus).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Back brings the panel back, and its exit button finishes the activity.
        activity.onBackPressed();
        activity.findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    private File picture(String name) throws Exception {
        // Written to the cache directory, the way picked images arrive from outside the app
        // directory.
        File file = new File(app.getCacheDir(), name);
        writePng(file);
        return file;
    }

    private static void writePng(File file) throws Exception {
        // java.awt.Color is a desktop JVM class, so the file is drawn by the JVM's imaging rather
        // than by an Android Bitmap.
        StandInData.png(file, java.awt.Color.MAGENTA);
    }
}
