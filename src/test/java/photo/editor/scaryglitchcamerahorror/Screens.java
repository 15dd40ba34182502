/*
 * Helpers that drive the app through its real entry points under Robolectric. home() opens the
 * home screen with media and camera permissions granted. fromTile() taps a tile, answers the
 * gallery request through pick(), and builds the screen that home started from the intent it sent.
 * waitFor() interleaves real sleeps with main-looper time so both background threads and posted
 * steps can finish, and cancelThenLeave() walks through the exit dialog. pictures() writes the
 * files those picks return.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;

/** Runs the app as a user does: from the home screen's tiles to the screen they open. */
public final class Screens {
    private Screens() {
    }

    /** Lets background work (Glide, downloads, the server) and posted steps finish, up to 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms give the 5 s limit. The real sleep lets worker threads
        // progress, while idleFor advances the paused main looper's clock so delayed posts run. On
        // timeout it returns silently, so callers must assert the condition themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Connects or disconnects the device's network. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info reads as no connection, while on gives a connected Wi-Fi
        // network.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The exit dialog as a user meets it: {@code ask} shows it and Cancel keeps the screen;
     * {@code askAgain} shows it again and "I'm Sure" leaves the screen.
     */
    public static void cancelThenLeave(Activity screen, Runnable ask, Runnable askAgain) {
        ask.run();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());
        askAgain.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The home screen with the media permissions granted. */
    public static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the activity is built, so it sees them from its first
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Answers the activity's last request for a result with {@code pictures}, as the picker does. */
    public static void pick(Activity activity, File... pictures) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // With no pictures, the result is still RESULT_OK but carries an empty intent.
        if (pictures.length > 0) {
            data.setData(Uri.fromFile(pictures[0]));
            // The first picture is both the data Uri and the first clip item, and the rest follow
            // in order, so code that reads either a single pick or a multi-pick finds them.
            ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home tile, picks {@code pictures} in the gallery and starts the screen it opens. */
    public static <T extends Activity> ActivityController<T> fromTile(int tile, Class<T> screen, File... pictures) {
        MainActivity home = home();
        home.findViewById(tile).performClick();
        // Every tile except photocollage first opens a dialog whose gallery button makes the pick
        // request.
        if (tile != R.id.photocollage) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        }
        pick(home, pictures);
        // The screen is built from the intent home actually started, so its extras reach it as
        // they do in the app.
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(screen, opened).setup();
    }

    /** Test pictures of distinct colours in the app's cache folder. */
    public static File[] pictures(int count) throws Exception {
        java.awt.Color[] colors = {java.awt.Color.RED, java.awt.Color.GREEN, java.awt.Color.BLUE,
                java.awt.Color.YELLOW, java.awt.Color.CYAN, java.awt.Color.MAGENTA, java.awt.Color.ORANGE,
                java.awt.Color.PINK, java.awt.Color.GRAY};
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".png");
            // The colours repeat after nine, so picture9 is red again; files are named by index in
            // the cache folder and rewritten on each call.
            StandInData.png(files[i], colors[i % colors.length]);
        }
        return files;
    }
}
