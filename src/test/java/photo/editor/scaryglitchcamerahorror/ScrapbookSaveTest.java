/*
 * Drives the scrapbook screen end to end under Robolectric's native graphics, so bitmaps hold real
 * pixels that can be read back. The first test goes from the home tile through ratio, colour, and
 * an added and cropped picture to the save button. It then decodes the written PNG and checks its
 * size and sampled pixels against the views' positions. The second test draws a sticker into an
 * offscreen bitmap to see a colour tint applied and then cleared. Static adapter selections and
 * Glide are reset around tests because both outlive a single activity.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bumptech.glide.Glide;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import adapters.ColorAdapter;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scaryglitchcamerahorror.activities.CropImageActivitySqurePic;
import sticker.StickerView;

/** From the home tile to a saved scrapbook page, read back pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookSaveTest {

    @After
    public void stopGlide() {
        // Glide keeps a process-wide instance; tearing it down lets the next test build one
        // against its own application.
        Glide.tearDown();
    }

    @Test
    public void homeTilePictureBecomesAFreePageWithColourAndAnAddedImageSavedAsPng() throws Exception {
        // The colour list's selection is a static field and would otherwise carry over from an
        // earlier test.
        ColorAdapter.selectedPosition = -1;
        File[] pictures = Screens.pictures(2);
        // pictures[0] is red and pictures[1] is green, so each can be told apart by colour in the
        // saved page.
        ScrapbookActivity page = Screens.fromTile(R.id.scarapbook, ScrapbookActivity.class, pictures[0]).get();
        SqurepicSaveTest.showFrames(page);
        page.findViewById(R.id.OP_aspectration).performClick();
        page.findViewById(R.id.lll_free).performClick();
        page.findViewById(R.id.OP_color).performClick();
        SqurepicActivityTest.tapItem(page.colorRecyclerView, 7);
        page.findViewById(R.id.addImage).performClick();
        Screens.pick(page, pictures[1]);
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // The crop screen runs to done before the page is answered with RESULT_OK for it, matching
        // the order a user goes through: crop first, then back to the page.
        Robolectric.buildActivity(CropImageActivitySqurePic.class, crop).setup().get().done();
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);
        SqurepicSaveTest.showFrames(page);
        page.findViewById(R.id.save).performClick();

        // The media scanner shadow records the path the save handed to it, and the toast must name
        // that same file.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // At the free ratio chosen above, the PNG covers the whole main frame, not just the square
        // frame.
        assertEquals(page.mainFrame.getWidth(), png.getWidth());
        assertEquals(page.mainFrame.getHeight(), png.getHeight());
        StickerView first = (StickerView) page.squarePicFrame.getChildAt(1);
        StickerView added = (StickerView) page.squarePicFrame.getChildAt(2);
        assertTrue(added.getY() > first.getY() + 4);  // the first one was centred in the square frame
        assertEquals(page.androidColors[7], png.getPixel(3, 3));  // the tinted background
        assertEquals(0xFFFF0000, png.getPixel((int) first.getX() + 50, (int) first.getY() + 4));  // the red picture
        assertEquals(0xFF00FF00, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));  // the added green one
    }

    @Test
    public void stickerColourTintsItAndClearTakesTheTintOff() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF0000FF);
        config.AppConfig.bitmap = picture;
        ScrapbookActivity page = ScrapbookTest.start();
        StickerView sticker = (StickerView) page.activeBorderView;
        page.colorPicker.setSelectedColor(page.rainbowColors[3]);
        assertEquals(page.rainbowColors[3], centre(sticker));
        page.findViewById(R.id.clearColorFilter).performClick();
        assertEquals(0xFF0000FF, centre(sticker));
    }

    private static int centre(StickerView sticker) {
        // Only the sticker view is drawn, at its own size, so the centre pixel shows its tint with
        // nothing underneath.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        return drawn.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }
}
