/*
 * Exercises TextActivity as the photo editor opens it, against a ContentServer started once for
 * the class by StandInData. compose walks home tile → ProPhotoEditing → Text button, captures the
 * started intent and builds TextActivity from it. The editor and that intent are kept in fields so
 * a test can hand the text screen's Bundle back through receiveResult. tap idles the looper before
 * clicking a list row, pickColor finds the LineColorPicker inside the latest dialog, and ok
 * presses OK and returns the result extras. The text activity is finished but not destroyed, so a
 * test can call ok several times and read the state each time. Static app state is reset before
 * every test because it outlives activities.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.FontAdapter;
import config.AppConfig;
import fontconfig.FontDefaults;
import model.StoreItem;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scaryglitchcamerahorror.ResourceApiData.ResourceDownload;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import standin.ContentServer;
import textsticker.TextSticker;
import utils.ImageUtils;
import uz.shift.colorpicker.LineColorPicker;

/** The text screen's jobs, from the photo editor's Text button, and the text sticker it makes there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TextTest {
    /**
     * These are static because the server runs once for the whole class. served is the live folder
     * the server reads from, so a test can delete or restore a file in it.
     */
    private static ContentServer server;
    private static File served;
    private ProPhotoEditing editor;
    private Intent request;

    @BeforeClass
    public static void startServer() throws Exception {
        served = Files.createTempDirectory("standin").toFile();
        server = StandInData.start(served);
    }

    @AfterClass
    public static void stopServer() {
        StandInData.stop(server);
    }

    @Before
    public void fresh() {
        // These statics persist between tests. mainApiList starts empty, so the fonts badge shows
        // only when a test adds store items, and font position 0 is the first asset font.
        AppConfig.mainApiList.clear();
        AppConfig.bitmap = null;
        FontAdapter.selectedPosition = 0;
    }

    /** Home → photo editor tile → a picture → Text: the text screen the editor starts. */
    private TextActivity compose() throws Exception {
        return compose(Screens.pictures(1)[0]);
    }

    private TextActivity compose(File picture) throws Exception {
        editor = Screens.fromTile(R.id.photoeditor, ProPhotoEditing.class, picture).get();
        editor.findViewById(R.id.Op_text).performClick();
        // The editor starts the text screen for a result. Its intent is kept in request so that
        // later results go back under the same intent.
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        // Idling runs work the screen posted during setup, such as filling its lists.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private static void tap(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out and bind its rows. Without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a colour picker button and picks the picker's hue {@code index}; answers its colour. */
    private static int pickColor(TextActivity text, int button, int index) {
        text.findViewById(button).performClick();
        // The picker is searched depth-first through the latest dialog's views.
        LineColorPicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.setSelectedColorPosition(index);
        // Choosing a colour must close the dialog before the chosen colour is returned.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return picker.getColors()[index];
    }

    private static LineColorPicker find(View view) {
        if (view instanceof LineColorPicker) {
            return (LineColorPicker) view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views. The
        // search returns the first picker in depth-first order, or null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LineColorPicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Bundle ok(TextActivity text) {
        text.findViewById(R.id.btn_ok).performClick();
        // OK must finish the screen with RESULT_OK. The activity stays usable afterwards, so each
        // later call re-presses OK and reads fresh extras.
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        return shadowOf(text).getResultIntent().getExtras();
    }

    @Test
    public void textOpensFromTheEditorWithTheKeyboard() throws Exception {
        TextActivity text = compose();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        InputMethodManager keyboard = (InputMethodManager) text.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is not shown at once. It appears only after 300 ms of looper time, with the
        // input field focused.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(text.textInput.hasFocus());
    }

    @Test
    public void textColourAlphaAndShadowGoIntoTheResult() throws Exception {
        TextActivity text = compose();
        text.textInput.setText("Boo");
        // Before a colour is picked, the preview shows the text and shadow colours the result carries.
        assertEquals(text.textInput.getCurrentTextColor(), ok(text).getInt("tColor"));
        assertEquals(text.textInput.getShadowColor(), ok(text).getInt("shadowColor"));

        text.findViewById(R.id.textcolorimg).performClick();
        // A list colour sets the text at once. The picker's choice then replaces it, and the later
        // choice is the one carried in the result.
        tap(text.findViewById(R.id.color_listview1), 2);
        assertEquals(text.colors[2], text.textInput.getCurrentTextColor());
        int picked = pickColor(text, R.id.color_picker1, 8);
        assertEquals(picked, text.textInput.getCurrentTextColor());
        ((SeekBar) text.findViewById(R.id.seekBar1)).setProgress(60);
        assertEquals(0.6f, text.textInput.getAlpha(), 0.01f);

        text.findViewById(R.id.shadowimg).performClick();
        tap(text.findViewById(R.id.color_listview2), 4);
        ((SeekBar) text.findViewById(R.id.seekBar2)).setProgress(9);
        assertEquals(text.colors[4], text.textInput.getShadowColor());
        assertEquals(9f, text.textInput.getShadowRadius(), 0f);
        // The picker's colour replaces list colour 4 as the shadow, while the radius of 9 from
        // seekBar2 is kept.
        int shadow = pickColor(text, R.id.color_picker2, 16);

        Bundle result = ok(text);
        assertEquals("Boo", result.getString("text"));
        assertEquals(picked, result.getInt("tColor"));
        assertEquals(60, result.getInt("tAlpha"));
        assertEquals(shadow, result.getInt("shadowColor"));
        assertEquals(shadow, text.textInput.getShadowColor());
        assertEquals(9, result.getInt("shadowProg"));
    }

    @Test
    public void backgroundIsAPatternAColourOrNone() throws Exception {
        TextActivity text = compose();
        text.textInput.setText("Boo");
        View background = text.findViewById(R.id.lay_back_txt);
        text.findViewById(R.id.backgroundimg).performClick();
        // The background strength bar starts at 125.
        assertEquals(125, ((SeekBar) text.findViewById(R.id.seekBar3)).getProgress());

        tap(text.findViewById(R.id.listview), 5);
        assertEquals(View.VISIBLE, background.getVisibility());
        ((SeekBar) text.findViewById(R.id.seekBar3)).setProgress(200);
        // Strength maps to view alpha as progress / 255, so 200 gives about 0.78.
        assertEquals(200 / 255f, background.getAlpha(), 0.01f);
        Bundle result = ok(text);
        // A pattern is returned as the decimal string of its drawable id, and "0" means no
        // pattern.
        assertEquals(String.valueOf(R.drawable.ptn5), result.getString("bgDrawable"));
        assertEquals(200, result.getInt("bgAlpha"));
        // Another tool and back: the background keeps the strength it was given.
        text.findViewById(R.id.shadowimg).performClick();
        text.findViewById(R.id.backgroundimg).performClick();
        assertEquals(200, ok(text).getInt("bgAlpha"));

        // Choosing a colour clears the pattern: bgDrawable becomes "0" and bgColor carries the
        // colour, first from the list and then from the picker.
        tap(text.findViewById(R.id.color_listview3), 3);
        assertEquals("0", ok(text).getString("bgDrawable"));
        assertEquals(text.colors[3], ok(text).getInt("bgColor"));
        int picked = pickColor(text, R.id.color_picker3, 4);
        assertEquals(picked, ok(text).getInt("bgColor"));

        // None hides the background view and zeroes both the pattern and the colour.
        text.findViewById(R.id.txt_bg_none).performClick();
        assertEquals(View.GONE, background.getVisibility());
        assertEquals("0", ok(text).getString("bgDrawable"));
        assertEquals(0, ok(text).getInt("bgColor"));
    }

    @Test
    public void blankTextWarnsAndBackReturnsNothing() throws Exception {
        TextActivity text = compose();
        // A text of only spaces and newlines counts as blank, so OK shows the warning and leaves
        // the screen open.
        text.textInput.setText("  \n ");
        text.findViewById(R.id.btn_ok).performClick();
        assertEquals(text.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        text.findViewById(R.id.btn_back).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
    }

    @Test
    public void assetFontsComeFirstAndAPickSetsTheTypeface() throws Exception {
        TextActivity text = compose();
        String[] assets = text.getAssets().list("fonts");
        // defaultFontCount must match the number of asset fonts. With no downloaded packs, the
        // grid shows exactly those fonts.
        assertEquals(assets.length, FontDefaults.defaultFontCount);
        assertTrue(assets.length > 1);
        RecyclerView fonts = text.findViewById(R.id.font_gridview);
        assertEquals(assets.length, fonts.getAdapter().getItemCount());

        text.findViewById(R.id.fontstyleimg).performClick();
        tap(fonts, 1);
        assertEquals(1, FontAdapter.selectedPosition);
        // For an asset font, the shadow's family name is its asset path, which identifies the file
        // that was loaded.
        assertEquals("fonts/" + assets[1], shadowOf(text.textInput.getTypeface()).getFontDescription().getFamilyName());
        text.textInput.setText("Boo");
        assertEquals("fonts/" + assets[1], ok(text).getString("fontName"));

        // The store reloads the fonts with the first in use; the same font picked again is set again.
        text.findViewById(R.id.mystorefont).performClick();
        // A store result reloads the fonts and switches back to the first asset font. Tapping
        // position 1 again must set it again even though it was the earlier pick.
        shadowOf(text).receiveResult(shadowOf(text).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("fonts/" + assets[0], shadowOf(text.textInput.getTypeface()).getFontDescription().getFamilyName());
        tap(fonts, 1);
        assertEquals("fonts/" + assets[1], shadowOf(text.textInput.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void theStoreDownloadsAPackThatTheTextScreenThenUnzipsAndUses() throws Exception {
        // With these store items in mainApiList, the fonts badge starts out visible.
        for (String store : new String[]{"filters", "lightfx", "stickers", "fonts"}) {
            AppConfig.mainApiList.add(new StoreItem(store, "2"));
        }
        TextActivity text = compose();
        View badge = text.findViewById(R.id.newfontsTV);
        assertEquals(View.VISIBLE, badge.getVisibility());

        text.findViewById(R.id.mystorefont).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(111, opened.requestCode);
        ResourceDownload store = Robolectric.buildActivity(ResourceDownload.class, opened.intent).setup().get();
        LinearLayout packs = store.findViewById(R.id.fontPacks);
        // waitFor polls until the store has fetched Fonts.json and built one row per pack, Mono
        // then Slant.
        Screens.waitFor(() -> packs.getChildCount() == 2);
        assertEquals("Mono    " + store.getString(R.string.download), ((TextView) packs.getChildAt(0)).getText().toString());
        packs.getChildAt(0).performClick();
        Screens.waitFor(store::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        // The download leaves a file named .zip and an info.json in .fonts/Mono under the storage
        // folder. Mono.ttf is checked only after the font is tapped.
        File pack = new File(ImageUtils.getStorageDir(text), ".fonts/Mono");
        assertTrue(new File(pack, ".zip").isFile());
        assertEquals("[\"Mono.ttf\"]", new String(Files.readAllBytes(new File(pack, "info.json").toPath())));

        shadowOf(text).receiveResult(opened.intent, Activity.RESULT_OK, null);
        RecyclerView fonts = text.findViewById(R.id.font_gridview);
        // Downloaded packs follow the asset fonts, so the single new pack sits at index
        // defaultFontCount and adds one item.
        int index = FontDefaults.defaultFontCount;
        assertEquals(index + 1, fonts.getAdapter().getItemCount());
        // The badge hides once the store result arrives and stays hidden when the font tool is
        // opened.
        assertEquals(View.GONE, badge.getVisibility());
        text.findViewById(R.id.fontstyleimg).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        tap(fonts, index);
        File font = new File(pack, "Mono.ttf");
        assertTrue(font.isFile());
        assertEquals(index, FontAdapter.selectedPosition);
        // For a downloaded font, the typeface's family name is the file name, while the result
        // carries the font's full path.
        assertEquals(font.getName(), shadowOf(text.textInput.getTypeface()).getFontDescription().getFamilyName());
        text.textInput.setText("Boo");
        assertEquals(font.getPath(), ok(text).getString("fontName"));
    }

    @Test
    public void aFailedDownloadKeepsTheStoreOpen() throws Exception {
        // Deleting Slant.zip from the served folder makes its download fail. The bytes are written
        // back in finally so other tests still find the file.
        File zip = new File(served, "fonts/Slant.zip");
        byte[] bytes = Files.readAllBytes(zip.toPath());
        zip.delete();
        try {
            // Here the store is built without an intent, not reached from the text screen.
            ResourceDownload store = Robolectric.buildActivity(ResourceDownload.class).setup().get();
            LinearLayout packs = store.findViewById(R.id.fontPacks);
            Screens.waitFor(() -> packs.getChildCount() == 2);
            packs.getChildAt(1).performClick();
            Screens.waitFor(() -> store.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(store.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(store.isFinishing());
            // The row keeps its download label, and no .zip file is left for the pack.
            assertEquals("Slant    " + store.getString(R.string.download), ((TextView) packs.getChildAt(1)).getText().toString());
            assertFalse(new File(ImageUtils.getStorageDir(store), ".fonts/Slant/.zip").exists());
        } finally {
            Files.write(zip.toPath(), bytes);
        }
    }

    @Test
    public void aPackWhoseZipIsGoneOpensTheStore() throws Exception {
        File pack = new File(ImageUtils.getStorageDir(RuntimeEnvironment.getApplication()), ".fonts/Gone");
        pack.mkdirs();
        // The pack needs its .zip to exist while compose loads the grid, so that it appears at
        // index defaultFontCount. It is deleted before the tap.
        Files.write(new File(pack, ".zip").toPath(), new byte[0]);
        Files.write(new File(pack, "info.json").toPath(), "[\"Gone.ttf\"]".getBytes());
        TextActivity text = compose();
        new File(pack, ".zip").delete();

        text.findViewById(R.id.fontstyleimg).performClick();
        tap(text.findViewById(R.id.font_gridview), FontDefaults.defaultFontCount);
        Intent store = shadowOf(text).getNextStartedActivityForResult().intent;
        assertEquals(ResourceDownload.class.getName(), store.getComponent().getClassName());
        // A pack without its zip opens the store and leaves the selection on the first font.
        assertEquals(0, FontAdapter.selectedPosition);

        // The store is left without a download: the text keeps the font in use, and the pack asks again.
        shadowOf(text).receiveResult(store, Activity.RESULT_CANCELED, null);
        tap(text.findViewById(R.id.font_gridview), FontDefaults.defaultFontCount);
        assertEquals(ResourceDownload.class.getName(),
                shadowOf(text).getNextStartedActivityForResult().intent.getComponent().getClassName());
        text.textInput.setText("Boo");
        assertEquals("fonts/" + text.getAssets().list("fonts")[0], ok(text).getString("fontName"));
    }

    @Test
    public void theTextBecomesAStickerThatTheTextPanelRecolours() throws Exception {
        TextActivity text = compose();
        text.textInput.setText("Boo");
        text.findViewById(R.id.textcolorimg).performClick();
        tap(text.findViewById(R.id.color_listview1), 2);
        ((SeekBar) text.findViewById(R.id.seekBar1)).setProgress(60);
        text.findViewById(R.id.backgroundimg).performClick();
        tap(text.findViewById(R.id.color_listview3), 3);
        // ok's extras are placed in a fresh Intent and returned to the editor under the original
        // request, as finishing the text screen would.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(ok(text)));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup stickers = editor.binding.stickerContainer;
        TextSticker sticker = (TextSticker) stickers.getChildAt(stickers.getChildCount() - 1);
        assertSame(sticker, editor.selectedTextView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.texteditingRL).getVisibility());
        assertEquals(text.colors[2], sticker.getTextColor());
        assertEquals(text.colors[3], sticker.getBgColor());
        SeekBar alpha = editor.findViewById(R.id.textartAlphaBar);
        // The editor's alpha bar runs 0 to 255, so a text alpha of 60 out of 100 shows as 60 * 255
        // / 100 = 153.
        assertEquals(60 * 255 / 100, alpha.getProgress());

        LineColorPicker picker = editor.findViewById(R.id.horizontalPicker_text);
        editor.findViewById(R.id.textBGeditorTV).performClick();
        // The background tab loads the background strength into the same bar, 125 here.
        assertEquals(125, alpha.getProgress());
        picker.setSelectedColor(picker.getColors()[3]);
        alpha.setProgress(40);
        // The listener is called directly with fromUser true, as a drag would call it. After that,
        // the sticker's background alpha reads 40 and its text colour is left alone.
        shadowOf(alpha).getOnSeekBarChangeListener().onProgressChanged(alpha, 40, true);
        assertEquals(picker.getColors()[3], sticker.getBgColor());
        assertEquals(40, sticker.getBgAlpha());
        assertEquals(text.colors[2], sticker.getTextColor());

        editor.findViewById(R.id.texteditorTV).performClick();
        // Back on the text tab, the bar shows the text alpha again, 153.
        assertEquals(60 * 255 / 100, alpha.getProgress());
        picker.setSelectedColor(picker.getColors()[4]);
        assertEquals(picker.getColors()[4], sticker.getTextColor());
        // Clearing resets the text colour to the picker's first colour and leaves the background
        // colour untouched.
        editor.findViewById(R.id.cleartextColorFilter).performClick();
        assertEquals(picker.getColors()[0], sticker.getTextColor());
        assertEquals(picker.getColors()[3], sticker.getBgColor());

        // The editor's own Bundle (bgDrawable an int) makes a sticker too.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, request);
        assertEquals(Color.WHITE, ((TextSticker) stickers.getChildAt(stickers.getChildCount() - 1)).getTextColor());
    }

    private static void touch(ViewGroup stickers, int action, float x, float y) {
        // Down time, event time and meta state are all 0. Idling after each event lets posted
        // handling finish before the next event.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlacedTextIsSelectedAgainAndMovedByTouch() throws Exception {
        TextActivity text = compose();
        text.textInput.setText("Boo");
        Intent result = new Intent().putExtras(ok(text));
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        // The same result given twice places two identical stickers at the same spot, with the
        // second drawn above the first.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stickers = editor.binding.stickerContainer;
        TextSticker first = (TextSticker) stickers.getChildAt(stickers.getChildCount() - 2);
        TextSticker second = (TextSticker) stickers.getChildAt(stickers.getChildCount() - 1);
        editor.findViewById(R.id.closetextediting).performClick();
        View panel = editor.findViewById(R.id.texteditingRL);
        assertEquals(View.GONE, panel.getVisibility());

        // The second text lies on the first: it is dragged away, then the first is touched.
        float x = first.getX(), y = first.getY();
        // A touch 10 px inside both stickers hits the top one, second. Dragging by (60, 30) moves
        // only second, from (x, y) to (x + 60, y + 30).
        touch(stickers, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        touch(stickers, MotionEvent.ACTION_MOVE, x + 70, y + 40);
        touch(stickers, MotionEvent.ACTION_UP, x + 70, y + 40);
        assertEquals(x + 60, second.getX(), 0.5);
        assertEquals(y + 30, second.getY(), 0.5);
        assertEquals(x, first.getX(), 0.5);
        editor.findViewById(R.id.closetextediting).performClick();
        // With second moved away, the same touch now hits first, which becomes selected and opens
        // the text panel.
        touch(stickers, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        assertSame(first, editor.selectedTextView);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** Real pixels: the sticker's text and pattern are in the saved PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavedPictureHoldsTheText() throws Exception {
        // A plain grey 360x360 picture keeps the photo from matching the text colour or the
        // pattern colours.
        File grey = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grey.png");
        Bitmap picture = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(grey)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TextActivity text = compose(grey);
        text.textInput.setText("BOO");
        text.findViewById(R.id.fontstyleimg).performClick();
        tap(text.findViewById(R.id.font_gridview), 1);
        text.findViewById(R.id.textcolorimg).performClick();
        tap(text.findViewById(R.id.color_listview1), 2);
        text.findViewById(R.id.shadowimg).performClick();
        tap(text.findViewById(R.id.color_listview2), 1);
        text.findViewById(R.id.backgroundimg).performClick();
        tap(text.findViewById(R.id.listview), 5);
        ((SeekBar) text.findViewById(R.id.seekBar3)).setProgress(255);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(ok(text)));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stickers = editor.binding.stickerContainer;
        View sticker = stickers.getChildAt(stickers.getChildCount() - 1);

        editor.findViewById(R.id.saveImage).performClick();
        File folder = ImageUtils.getAppDirectory(editor);
        // Saving finishes off the main thread, and the toast signals that the file has been
        // written.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(editor.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Sticker coordinates are scaled by the ratio of the file's width to the container's
        // width. For example, a 720 px file over a 360 px container gives a scale of 2.
        float scale = (float) picture.getWidth() / stickers.getWidth();
        int left = Math.round(sticker.getX() * scale), top = Math.round(sticker.getY() * scale);
        int size = Math.round(sticker.getWidth() * scale);
        // The pattern's tile holds two colours; the box's corner shows one of them.
        Bitmap tile = BitmapFactory.decodeResource(editor.getResources(), R.drawable.ptn5);
        Set<Integer> pattern = new HashSet<>();
        for (int y = 0; y < tile.getHeight(); y++) {
            for (int x = 0; x < tile.getWidth(); x++) {
                pattern.add(tile.getPixel(x, y));
            }
        }
        // Reading 2 px inside the top-left corner keeps the sample inside the background box.
        assertTrue(pattern.contains(picture.getPixel(left + 2, top + 2)));
        int textPixels = 0;
        for (int y = top; y < top + size; y++) {
            for (int x = left; x < left + size; x++) {
                textPixels += picture.getPixel(x, y) == text.colors[2] ? 1 : 0;
            }
        }
        // Only exact matches of the text colour count, searched in a square the size of the
        // sticker's width. Blended edge pixels are not counted, so more than 500 matching pixels
        // show that the solid strokes of "BOO" were drawn.
        assertTrue(textPixels > 500);
    }
}
