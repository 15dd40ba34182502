/*
 * Opens the collage maker from its home tile with two pictures, picks palette colour 7 as the
 * background and saves, then reads the PNG back. It checks that a corner pixel is exactly the
 * background colour. It also checks that the centre of each piece's area shows one strong colour
 * channel.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import utils.ImageUtils;

/** The saved collage, read back pixel by pixel: pictures in their areas over the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CollagePictureTest {

    @Test
    public void savedPngShowsUntintedPicturesOverTheChosenColour() throws Exception {
        // This static list outlives a test, so clearing it stops paths from another test leaking
        // in.
        CollageMakerActivity.imagePaths = null;
        CollageMakerActivity collage = Screens.fromTile(R.id.photocollage, CollageMakerActivity.class,
                Screens.pictures(2)).visible().get();
        // Pieces load after the screen shows, so the test waits for both before saving.
        Screens.waitFor(() -> collage.puzzleView.puzzlePieces.size() == 2);
        collage.onColorSelected(7);
        collage.findViewById(R.id.save).performClick();

        File[] saved = ImageUtils.getAppDirectory(collage).listFiles((dir, name) -> name.endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        int background = collage.getColorPalette()[7];
        // Pixel (2, 2) is expected to lie outside every piece, so it reads the background colour
        // unchanged.
        assertEquals(background, picture.getPixel(2, 2));
        for (int i = 0; i < 2; i++) {
            RectF area = collage.puzzleView.puzzlePieces.get(i).getArea().getAreaRect();
            int pixel = picture.getPixel((int) area.centerX(), (int) area.centerY());
            int red = Color.red(pixel) > 200 ? 1 : 0;
            int green = Color.green(pixel) > 200 ? 1 : 0;
            // Exactly one of red and green must be above 200 at each area's centre; both strong or
            // neither fails.
            assertEquals("area " + i + " shows its own picture", 1, red + green);
        }
    }
}
