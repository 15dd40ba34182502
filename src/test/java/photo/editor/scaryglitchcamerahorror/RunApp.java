/*
 * Launches the activity named by the app.activity property under Robolectric with native drawing
 * on a 360x640dp xhdpi screen. It lets the activity settle while repeatedly drawing the window
 * into one bitmap, prints the visible view tree, and writes the last frame as a PNG. The server
 * starts in @BeforeClass, before any activity exists, and stops after the run.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.ContentServer;

/**
 * Not a test: starts the app under Robolectric with the stand-in server, prints the view tree
 * and saves a PNG of the screen. Its name matches none of Surefire's default includes, so plain
 * `mvn test` skips it; run it with:
 *   mvn -q test -Dtest=RunApp [-Dapp.activity=activities.MainActivity] [-Dapp.png=target/app.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private static ContentServer server;

    /** Before the app starts, so that its server setting points at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The absolute path keeps the data directory fixed under target even if later code
        // resolves paths differently.
        server = StandInData.start(new File("target/standin-data").getAbsoluteFile());
    }

    @AfterClass
    public static void stopServer() {
        StandInData.stop(server);
    }

    @Test
    public void run() throws Exception {
        String name = System.getProperty("app.activity", "activities.MainActivity");
        // The name is relative to this package, so the default resolves to
        // photo.editor.scaryglitchcamerahorror.activities.MainActivity; asSubclass throws if the
        // class is not an Activity.
        Class<? extends Activity> cls = Class.forName(
                "photo.editor.scaryglitchcamerahorror." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The decor view is already laid out by setup(), so its size gives the frame size,
        // expected 720x1280 px at xhdpi's 2x density.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Let the server's answers and the delayed steps arrive (the first-run overlay lasts 2 s),
        // drawing a frame every 100 ms as a device does, so that cross-fades run to their end.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every pass redraws onto the same bitmap, so the saved PNG holds only the final
            // frame.
            decor.draw(new Canvas(bmp));
        }
        dump(activity.getResources(), decor, "");
        File out = new File(System.getProperty("app.png", "target/app.png")).getAbsoluteFile();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static void dump(Resources res, View v, String indent) {
        // A GONE view and its whole subtree are skipped, while INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // The short entry name is used, so a view prints as, for example, "@newappsLL".
                id = " @" + res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignored) {
                // a view id made in code
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Left and top are relative to the parent view, not the screen.
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(res, g.getChildAt(i), indent + "  ");
            }
        }
    }
}
