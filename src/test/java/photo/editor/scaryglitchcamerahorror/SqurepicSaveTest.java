/*
 * Drives the square-picture screen from its home tile to a saved PNG under Robolectric with native
 * graphics, then checks the file pixel by pixel. Screens.fromTile opens SqurepicActivity with one
 * picture. The test picks a background colour, switches to the enhance tool for a border width and
 * colour, confirms, and saves. showFrames runs between steps so that Glide's asynchronous loads
 * reach the views before clicks land and before the save reads them. Glide is torn down after each
 * test because its instance is global and would otherwise carry into the next test.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import adapters.ColorAdapter;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;

/** From the home tile to a saved square picture, read back pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SqurepicSaveTest {

    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    @Test
    public void homeTilePictureBecomesASquareWithBackgroundAndBorderSavedAsPng() throws Exception {
        // selectedPosition is static and outlives activities, so it is reset here so that no
        // earlier pick starts out marked as selected.
        ColorAdapter.selectedPosition = -1;
        SqurepicActivity square = Screens.fromTile(R.id.instapic, SqurepicActivity.class, Screens.pictures(1)).get();
        assertEquals(SqurepicActivity.class.getName(), square.getIntent().getComponent().getClassName());
        showFrames(square);
        square.findViewById(R.id.OP_color).performClick();
        SqurepicActivityTest.tapItem(square.findViewById(R.id.colorHV), 2);
        square.findViewById(R.id.OP_enhance).performClick();
        // A progress of 20 gives the 20 px border checked below: c - 24 - 10 lies past half of the
        // 48 px photo and halfway into the border.
        square.padding_seekbar.setProgress(20);
        SqurepicActivityTest.tapItem(square.findViewById(R.id.border_colorHV), 11);
        square.findViewById(R.id.done).performClick();
        showFrames(square);
        square.findViewById(R.id.save).performClick();

        // The saved path comes from the media scanner shadow, which records files the app passed
        // to the scanner. The toast must name that same absolute path.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG's side is whatever width the layout gave squrepicRL, and the file must be
        // exactly that wide and that tall.
        int side = square.squrepicRL.getLayoutParams().width;
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());
        int c = side / 2;
        assertEquals(0xFFFF0000, png.getPixel(c, c));  // the red 48 px photo in the middle
        assertEquals(square.colors[11], png.getPixel(c - 24 - 10, c));  // its 20 px border
        assertEquals(square.colors[2], png.getPixel(5, 5));  // the tinted background
    }

    /** Draws the screen for a second, frame by frame, while Glide's loads and cross-fades finish. */
    static void showFrames(Activity activity) throws InterruptedException {
        // Ten rounds of 100 ms real sleep plus 100 ms of looper time give Glide's worker threads
        // and their main-thread callbacks about a second. Drawing the decor view each round lets
        // pending cross-fades advance. The bitmap is only a drawing target and is never read.
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }
}
