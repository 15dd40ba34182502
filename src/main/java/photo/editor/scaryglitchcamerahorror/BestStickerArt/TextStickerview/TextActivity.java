/*
 * Runs the text-sticker editor, where the user types text and styles it with a font, text colour
 * and opacity, a shadow colour and radius, and a plain-colour or tiled-pattern background, then
 * returns every setting as a Bundle in the result intent. onCreate binds the views, fills the
 * colour and pattern lists and creates the fonts folder before calling loadFonts, which needs that
 * folder and the font list view to exist. loadFonts rebuilds the static fontItems list with the
 * asset fonts first and then the fonts named in each downloaded pack's info.json. selectFont
 * applies one entry, extracting its pack or starting ResourceDownload when needed. The static
 * FontAdapter.selectedPosition is the highlighted font that selectFont falls back to, and
 * onDestroy resets it to 0.
 */
package photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ColorAdapter;
import adapter.ColorGridAdapter;
import adapter.ColorListAdapter;
import adapter.FontAdapter;
import adapters.PatternAdapter;

import config.AppConfig;

import app.AppInitializer;

import base.BaseActivity;

import colorpick.ColorPickListener;

import com.google.android.gms.internal.play_billing.ZipUtils;

import fontconfig.FontDefaults;

import listeners.OnItemSelectedListener;

import utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.listener.FlagListener;

import model.FontItem;

import org.json.JSONArray;
import org.json.JSONException;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.ResourceApiData.ResourceDownload;

import textcallback.ActivityCallback;
import textcallback.ClickHandler;
import textcallback.LayoutListener;
import textcallback.PostRunnable;
import textcallback.ResultCallback;

import textwatch.TextChangeListener;

public class TextActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FlagListener, ColorPickListener, ActivityCallback, OnItemSelectedListener {
    public static ArrayList emptyFontItems = new ArrayList<>();
    /**
     * Shared by every instance because it is static; asset fonts sit at the front and each
     * downloaded pack's fonts follow, and FontAdapter is built on this same list.
     */
    public static ArrayList<FontItem> fontItems;
    /**
     * "0" means no pattern; otherwise the decimal resource id of the tiled pattern drawable, as
     * written by onPatternSelected.
     */
    public String bgDrawable;
    /**
     * Plain background colour; 0 while a pattern is shown or after "none" is tapped.
     */
    public int bgColor;
    /**
     * Last background-bar progress; opening the Backgrounds panel restores it, and 0 falls back to
     * 125.
     */
    public int defaultBgProgress;

    public AutoFitEditText textInput;
    public String lastText;
    public TextView hintText, keyboardLabel, fontStyleLabel, textColorLabel, shadowLabel, backgroundLabel,
            titleText, newFontsLabel;
    public ImageView keyboardIcon, fontStyleIcon, textColorIcon, shadowIcon, backgroundIcon, backgroundNoneImage;
    public RelativeLayout bottomPanel, colorPanel, backgroundPanel, shadowPanel;
    public LinearLayout fontPanel, myStoreLayout;
    public boolean textFocused;
    /**
     * The tool button most recently opened; onCreate starts it at the font style icon.
     */
    public View selectedOption;
    public SeekBar alphaSeekBar, shadowSeekBar, backgroundSeekBar;

    /**
     * Starting opacity progress applied to the alpha bar in onCreate.
     */
    public int textAlpha;
    public int shadowColor;
    public int textColor;
    public int fontIndex;
    public String fontPath;
    /**
     * Empty until a shadow colour is picked through applyColor; while empty, shadow changes use
     * shadowColor directly.
     */
    public String shadowColorHex;
    /**
     * Empty until a text colour is picked through applyColor.
     */
    public String textColorHex;
    /**
     * Filled from R.array.androidcolors in onCreate and shared by the three colour lists, so list
     * positions index straight into it.
     */
    public int[] colors;

    public FontAdapter fontAdapter;
    public InputMethodManager inputMethodManager;
    public RecyclerView fontGrid;

    /**
     * Created on first use and reused, so every OK press overwrites the same keys.
     */
    public Bundle savedState;

    /**
     * Registered in onCreate with a ResultCallback; selectFont starts ResourceDownload through it
     * when a pack's archive is absent.
     */
    public ActivityResultLauncher<Intent> resourceLauncher;
    /**
     * The ".fonts" folder under ImageUtils.getStorageDir; each downloaded pack has a subfolder
     * plus an archive and info.json found by the names built in loadFonts.
     */
    public File fontsDir;
    public android.support.v4.media.AppPrefs fontSource;
    public final ZipUtils zipExtractor;
    /**
     * Position i in the pattern list maps to entry i here, since PatternAdapter gets this array
     * and onPatternSelected indexes it by the same position.
     */
    public final int[] patternDrawables = {
            R.drawable.ptn0,
            R.drawable.ptn1,
            R.drawable.ptn2,
            R.drawable.ptn3,
            R.drawable.ptn4,
            R.drawable.ptn5,
            R.drawable.ptn6,
            R.drawable.ptn7,
            R.drawable.ptn8,
            R.drawable.ptn9,
            R.drawable.ptn10,
            R.drawable.ptn11,
            R.drawable.ptn12,
            R.drawable.ptn13,
            R.drawable.ptn14,
            R.drawable.ptn15,
            R.drawable.ptn16,
            R.drawable.ptn17,
            R.drawable.ptn18,
            R.drawable.ptn19,
            R.drawable.ptn20,
            R.drawable.ptn21,
            R.drawable.ptn22,
            R.drawable.ptn23,
            R.drawable.ptn24,
            R.drawable.ptn25,
            R.drawable.ptn26,
            R.drawable.ptn27,
            R.drawable.ptn28,
            R.drawable.ptn29,
            R.drawable.ptn30,
            R.drawable.ptn31,
            R.drawable.ptn32,
            R.drawable.ptn33,
            R.drawable.ptn34,
            R.drawable.ptn35,
            R.drawable.ptn36,
            R.drawable.ptn37,
            R.drawable.ptn38,
            R.drawable.ptn39,
            R.drawable.ptn40,
            R.drawable.ptn41,
            R.drawable.ptn42,
            R.drawable.ptn43,
            R.drawable.ptn44,
            R.drawable.ptn45,
            R.drawable.ptn46,
            R.drawable.ptn47,
            R.drawable.ptn48,
            R.drawable.ptn49,
            R.drawable.ptn50,
            R.drawable.ptn51,
            R.drawable.ptn52,
            R.drawable.ptn53,
            R.drawable.ptn54,
            R.drawable.ptn55,
            R.drawable.ptn56,
            R.drawable.ptn57,
            R.drawable.ptn58,
            R.drawable.ptn59,
            R.drawable.ptn60,
            R.drawable.ptn61,
            R.drawable.ptn62,
            R.drawable.ptn63,
            R.drawable.ptn64,
            R.drawable.ptn65,
            R.drawable.ptn66,
            R.drawable.ptn67,
            R.drawable.ptn68,
            R.drawable.ptn69,
            R.drawable.ptn70,
            R.drawable.ptn71,
            R.drawable.ptn72,
            R.drawable.ptn73,
            R.drawable.ptn74,
            R.drawable.ptn75,
            R.drawable.ptn76,
            R.drawable.ptn77,
            R.drawable.ptn78,
            R.drawable.ptn79,
            R.drawable.ptn80};

    /**
     * Starts with no background, text opacity 100, a fixed text and shadow colour, the first font
     * and empty text.
     */
    public TextActivity() {
        zipExtractor = new ZipUtils();
        bgDrawable = "0";
        bgColor = 0;
        defaultBgProgress = 125;
        textAlpha = 100;
        shadowColor = Color.parseColor("#7641b6");
        textColor = Color.parseColor("#4149b6");
        textFocused = true;
        fontIndex = 0;
        fontPath = "";
        lastText = "";
        shadowColorHex = "";
        textColorHex = "";
    }

    /**
     * Decodes the drawable, wraps it in a shader that repeats on both axes and paints one
     * width-by-height rectangle, so the pattern is tiled from the top-left corner; a 64x64 tile
     * over a 300x120 box repeats about 4.7 times across and 1.9 times down. Bitmap.createBitmap
     * needs width and height above 0, so the text box must already be laid out.
     */
    public static Bitmap createPatternBitmap(TextActivity activity, int drawableResId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(activity.getResources(), drawableResId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(rect, paint);
        return bitmap;
    }

    @Override
    public final void selectFont(final int index) {
        // Choosing the font already in use only refreshes fontPath; the typeface and highlight are
        // left as they are.
        if (fontIndex == index) {
            this.fontPath = fontItems.get(index).path;
            return;
        }
        this.fontIndex = index;
        this.fontPath = fontItems.get(index).path;
        boolean work = true;
        // Bundled asset fonts come first in the list; the rest are downloaded packs
        if (index <= FontDefaults.defaultFontCount - 1) {
            this.textInput.setTypeface(Typeface.createFromAsset(getAssets(), this.fontPath));
            FontAdapter.selectedPosition = index;
            this.fontAdapter.notifyDataSetChanged();
            return;
        } else if (new File(this.fontPath).exists()) {
            this.textInput.setTypeface(Typeface.createFromFile(this.fontPath));
            FontAdapter.selectedPosition = index;
            this.fontAdapter.notifyDataSetChanged();
            return;
        } else {
            // The font file is missing, so the pack's archive is looked for under fontsDir by its
            // folder name.
            File zipPath = new File(this.fontsDir, android.support.v4.media.PathParts.join(new StringBuilder(), fontItems.get(index).folderName, "/.zip"));
            if (zipPath.exists()) {
                // Extraction target is the pack folder itself, which is where the font's path
                // under fontsDir points.
                File savePath = new File(this.fontsDir, fontItems.get(index).folderName);
                // If extraction throws, the method returns before touching the typeface, so the
                // text keeps its previous font, the adapter highlight does not move, and fontIndex
                // and fontPath go back to the highlighted font.
                try {
                    ZipUtils.unzip(zipPath.getPath(), savePath.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    work = false;
                }
                if (!work) {
                    Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    this.fontIndex = FontAdapter.selectedPosition;
                    this.fontPath = fontItems.get(this.fontIndex).path;
                    return;
                }
                // Extraction has now placed the file at fontPath, so the typeface is loaded from
                // disk as in the branch above.
                this.textInput.setTypeface(Typeface.createFromFile(this.fontPath));
                FontAdapter.selectedPosition = index;
                this.fontAdapter.notifyDataSetChanged();
                return;
            } else {
                // The outcome comes back through the ResultCallback registered on resourceLauncher
                // in onCreate. Until then the highlighted font stays the one in use.
                this.fontIndex = FontAdapter.selectedPosition;
                this.fontPath = fontItems.get(this.fontIndex).path;
                this.resourceLauncher.launch(new Intent(this, ResourceDownload.class));
                return;
            }
        }
    }

    @Override
    public final void setLocked(boolean islocked) {
    }

    @Override
    public final void onSizeChanged(int size) {
    }

    @Override
    public final void onColorIndexChanged(int colorIndex) {
    }

    @Override
    public final void onBgIndexChanged(int bgIndex) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Reset before the list is rebuilt so the highlight matches the first font that
            // loadFonts applies.
            FontAdapter.selectedPosition = 0;
            loadFonts();
            this.fontAdapter.notifyDataSetChanged();
            // The "new fonts" label is hidden when the API list is empty or its fourth entry's id
            // equals the stored fonts-store value; when the list is not empty it must hold at
            // least four entries.
            if (AppConfig.mainApiList.size() == 0 || AppConfig.mainApiList.get(3).id.equals(this.fontSource.getFontsStore())) {
                this.newFontsLabel.setVisibility(View.GONE);
            } else {
                this.newFontsLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds fontItems and a new FontAdapter, then applies the first font. With assets
     * fonts/a.ttf and fonts/b.ttf and a pack x whose info.json is ["c.ttf"], the list becomes
     * fonts/a.ttf and fonts/b.ttf (folder "Default") followed by fontsDir/x/c.ttf (folder "x").
     */
    public final void loadFonts() {
        // The old list is emptied before being replaced, so any adapter still holding it shows no
        // fonts until it gets the new list.
        if (fontItems != null && fontItems.size() > 0) {
            fontItems.clear();
        }
        fontItems = new ArrayList<>();

        ArrayList<String> fonts = new ArrayList<>();
        try {
            // Asset paths are kept relative, e.g. "fonts/a.ttf", because Typeface.createFromAsset
            // takes paths inside the assets folder.
            String[] assetsFonts = getAssets().list("fonts");
            if (assetsFonts != null) {
                for (String assetFont : assetsFonts) {
                    fonts.add("fonts" + File.separator + assetFont);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        for (int i = 0; i < fonts.size(); i++) {
            fontItems.add(new FontItem(fonts.get(i), "Default"));
        }
        // A downloaded pack is listed only when both its archive and its info.json exist
        String[] downloadedFonts = this.fontsDir.list();
        if (!(downloadedFonts == null || downloadedFonts.length < 1)) {
            for (String font : downloadedFonts) {
                File zipFilePath = new File(this.fontsDir, android.support.v4.media.PathParts.join(font, "/.zip"));
                File jsFilePath = new File(this.fontsDir, android.support.v4.media.PathParts.join(font, "/info.json"));
                if (zipFilePath.exists() && jsFilePath.exists()) {
                    String lineList = AppInitializer.readFile(jsFilePath.getPath());
                    try {
                        // A malformed info.json only skips that pack; fonts already added stay in
                        // the list.
                        JSONArray array = new JSONArray(lineList);
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each JSON entry is a file name relative to the pack folder, so
                                // the full path is fontsDir/pack/name.
                                fontItems.add(new FontItem(this.fontsDir.getPath() + "/" + font + "/" + array.get(i).toString(), font));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.fontGrid.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.fontGrid.setLayoutManager(layoutManager);
        // Needs at least one asset font; with an empty fonts folder, get(0) throws.
        this.textInput.setTypeface(Typeface.createFromAsset(getAssets(), fontItems.get(0).path));
        this.fontAdapter = new FontAdapter(this, fontItems);
        this.fontGrid.setAdapter(this.fontAdapter);
        // fontIndex and fontPath are reset to the first entry to match the typeface just applied.
        this.fontIndex = 0;
        this.fontPath = fontItems.get(0).path;
    }

    /**
     * Packs the current style into the reused savedState bundle. Text is trimmed and line breaks
     * become spaces, so "  Hello\nWorld " is saved as "Hello World"; the three opacity and shadow
     * values come from the seek bars' current progress rather than the fields.
     */
    public final Bundle buildStateBundle() {
        if (this.savedState == null) {
            this.savedState = new Bundle();
        }
        Editable text = this.textInput.getText();
        Objects.requireNonNull(text);
        this.lastText = text.toString().trim().replace("\n", " ");
        this.savedState.putString("text", this.lastText);
        this.savedState.putString("fontName", this.fontPath);
        this.savedState.putInt("tColor", this.textColor);
        this.savedState.putInt("tAlpha", this.alphaSeekBar.getProgress());
        this.savedState.putInt("shadowColor", this.shadowColor);
        this.savedState.putInt("shadowProg", this.shadowSeekBar.getProgress());
        this.savedState.putString("bgDrawable", this.bgDrawable);
        this.savedState.putInt("bgColor", this.bgColor);
        this.savedState.putInt("bgAlpha", this.backgroundSeekBar.getProgress());
        this.savedState.putInt("fontPosition", FontAdapter.selectedPosition);
        return this.savedState;
    }

    /**
     * Every toolbar icon and label is first reset to the normal colour, then only the chosen pair
     * gets the accent colour; the reset has to come first or the previous choice would stay
     * highlighted.
     */
    public final void highlightOption(ImageView imageView, TextView label) {
        this.keyboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.fontStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.textColorIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.keyboardLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.fontStyleLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.shadowLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.backgroundLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        label.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_ok) {
            try {
                Editable text = this.textInput.getText();
                Objects.requireNonNull(text);
                // Only text that is not blank after trimming is returned; otherwise a warning
                // toast is shown and the screen stays open.
                if (text.toString().trim().length() > 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtras(buildStateBundle());
                    // The intent carries the bundle from buildStateBundle.
                    setResult(RESULT_OK, returnIntent);
                    proceed(2, this, new Intent(this, TextActivity.class));
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else if (id == R.id.ic_kb) {
            // The keyboard button reopens the soft keyboard on the text field without hiding the
            // open tool panel.
            this.textFocused = true;
            highlightOption(this.keyboardIcon, this.keyboardLabel);
            this.inputMethodManager.showSoftInput(this.textInput, 0);
        } else if (id == R.id.fontstyleimg) {
            // Each tool button hides the keyboard, shows the bottom panel and shows exactly one of
            // the four sub-panels under a matching title.
            highlightOption(this.fontStyleIcon, this.fontStyleLabel);
            this.selectedOption = view;
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.colorPanel.setVisibility(View.GONE);
            this.shadowPanel.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.fontPanel.setVisibility(View.VISIBLE);
            this.titleText.setText("Font Style");
            this.myStoreLayout.setVisibility(View.VISIBLE);
            // Same rule as in onActivityResult for the "new fonts" label.
            if (AppConfig.mainApiList.size() == 0 || AppConfig.mainApiList.get(3).id.equals(this.fontSource.getFontsStore())) {
                this.newFontsLabel.setVisibility(View.GONE);
            } else {
                this.newFontsLabel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.textcolorimg) {
            highlightOption(this.textColorIcon, this.textColorLabel);
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.selectedOption = view;
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.fontPanel.setVisibility(View.GONE);
            this.shadowPanel.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.colorPanel.setVisibility(View.VISIBLE);
            this.titleText.setText("Text Color");
            // The font store link appears only on the Font Style panel.
            this.myStoreLayout.setVisibility(View.GONE);
            this.newFontsLabel.setVisibility(View.VISIBLE);
        } else if (id == R.id.shadowimg) {
            highlightOption(this.shadowIcon, this.shadowLabel);
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.selectedOption = view;
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.fontPanel.setVisibility(View.GONE);
            this.colorPanel.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.shadowPanel.setVisibility(View.VISIBLE);
            this.titleText.setText("Shadow Color");
            this.myStoreLayout.setVisibility(View.GONE);
            this.newFontsLabel.setVisibility(View.VISIBLE);
        } else if (id == R.id.backgroundimg) {
            highlightOption(this.backgroundIcon, this.backgroundLabel);
            this.selectedOption = view;
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.fontPanel.setVisibility(View.GONE);
            this.colorPanel.setVisibility(View.GONE);
            this.shadowPanel.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.VISIBLE);
            // Restores the last background opacity, with 0 treated as 125; when the bar's value
            // changes, setProgress calls onProgressChanged, which applies the matching image
            // alpha.
            SeekBar seekBar = this.backgroundSeekBar;
            int i = this.defaultBgProgress;
            if (i == 0) {
                i = 125;
            }
            seekBar.setProgress(i);
            this.titleText.setText("Backgrounds");
            this.myStoreLayout.setVisibility(View.GONE);
            this.newFontsLabel.setVisibility(View.VISIBLE);
        } else if (id == R.id.txt_bg_none) {
            // Hides the background image and clears both background fields, so the next result
            // bundle carries bgDrawable "0" and bgColor 0.
            this.backgroundNoneImage.setVisibility(View.GONE);
            this.bgDrawable = "0";
            this.bgColor = 0;
        }
    }

    @Override
    public final void setChecked(boolean ischecked) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        this.resourceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this));
        TextView dialogText = findViewById(R.id.dialogText);
        LinearLayout loader = findViewById(R.id.loadingbar);
        // AppPrefs is built with this activity and 9; its getFontsStore value is compared with the
        // API list to decide the "new fonts" label.
        this.fontSource = new android.support.v4.media.AppPrefs(this, 9);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.newFontsLabel = findViewById(R.id.newfontsTV);
        this.titleText = findViewById(R.id.titletextview);
        this.myStoreLayout = findViewById(R.id.mystorefont);
        this.myStoreLayout.setOnClickListener(new ClickHandler(this, 0));

        this.backgroundIcon = findViewById(R.id.backgroundimg);
        this.shadowIcon = findViewById(R.id.shadowimg);
        this.textColorIcon = findViewById(R.id.textcolorimg);
        this.fontStyleIcon = findViewById(R.id.fontstyleimg);
        this.fontGrid = findViewById(R.id.font_gridview);
        this.textInput = findViewById(R.id.auto_fit_edit_text);
        this.backgroundNoneImage = findViewById(R.id.lay_back_txt);
        ImageView backButton = findViewById(R.id.btn_back);
        ImageView okButton = findViewById(R.id.btn_ok);
        this.hintText = findViewById(R.id.hint_txt);

        this.bottomPanel = findViewById(R.id.lay_below);
        this.fontPanel = findViewById(R.id.font_grid_rel);
        this.colorPanel = findViewById(R.id.color_rel);
        this.shadowPanel = findViewById(R.id.shadow_rel);
        this.backgroundPanel = findViewById(R.id.bg_rel);
        this.keyboardIcon = findViewById(R.id.ic_kb);
        this.keyboardLabel = findViewById(R.id.tv_kb);
        this.fontStyleLabel = findViewById(R.id.fontstyle_tv);
        this.textColorLabel = findViewById(R.id.textcolor_tv);
        this.shadowLabel = findViewById(R.id.shadow_tv);
        this.backgroundLabel = findViewById(R.id.background_tv);
        // The font style button counts as the open tool until another is clicked.
        this.selectedOption = this.fontStyleIcon;
        this.keyboardIcon.setOnClickListener(this);
        this.alphaSeekBar = findViewById(R.id.seekBar1);
        this.shadowSeekBar = findViewById(R.id.seekBar2);
        this.backgroundSeekBar = findViewById(R.id.seekBar3);
        // Set before the bar's listener is attached, so the text field's alpha is not changed by
        // this call.
        this.alphaSeekBar.setProgress(this.textAlpha);
        this.textInput.addTextChangedListener(new TextChangeListener(this, 1));
        findViewById(R.id.txt_bg_none).setOnClickListener(this);
        RecyclerView patternList = findViewById(R.id.listview);
        patternList.setHasFixedSize(true);
        Context context = this;
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        patternList.setLayoutManager(layoutManager);
        patternList.setAdapter(new PatternAdapter(context, this.patternDrawables));
        findViewById(R.id.color_picker3).setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.color_picker2).setOnClickListener(new ClickHandler(this, 2));
        findViewById(R.id.color_picker1).setOnClickListener(new ClickHandler(this, 3));
        try {
            // If reading the colour array throws, colors stays null and the colour adapters below
            // get null.
            TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                colors[i] = ta.getColor(i, 0);
            }
            ta.recycle();
            this.colors = colors;
        } catch (Exception e) {
        }
        RecyclerView colorList3 = findViewById(R.id.color_listview3);
        colorList3.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        colorList3.setLayoutManager(layoutManager2);
        // The three colour lists are handed the same array, so a position from any of them is
        // valid in colors.
        colorList3.setAdapter(new ColorAdapter(context, this.colors));
        RecyclerView colorList2 = findViewById(R.id.color_listview2);
        colorList2.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
        colorList2.setLayoutManager(layoutManager3);
        colorList2.setAdapter(new ColorGridAdapter(context, this.colors));
        RecyclerView colorList1 = findViewById(R.id.color_listview1);
        colorList1.setHasFixedSize(true);
        LinearLayoutManager layoutManager4 = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
        colorList1.setLayoutManager(layoutManager4);
        colorList1.setAdapter(new ColorListAdapter(context, this.colors));
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        this.fontStyleIcon.setOnClickListener(this);
        this.textColorIcon.setOnClickListener(this);
        this.shadowIcon.setOnClickListener(this);
        this.backgroundIcon.setOnClickListener(this);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        this.backgroundSeekBar.setOnSeekBarChangeListener(this);
        // Set after the listener is attached, so when the bar was not at 5 already,
        // onProgressChanged applies a shadow of radius 5 in shadowColor.
        this.shadowSeekBar.setProgress(5);

        // The folder must exist before loadFonts lists it; the result of mkdir is not checked, and
        // a missing folder just gives no downloaded fonts.
        this.fontsDir = new File(ImageUtils.getStorageDir(this), ".fonts");
        this.fontsDir.mkdir();
        loadFonts();
        // Queued to run after the background image view has been laid out.
        this.backgroundNoneImage.post(new PostRunnable(this, 0));
        this.textInput.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        this.textFocused = true;
        this.textInput.requestFocus();
        // Same label rule as elsewhere, but here it is only ever made visible, never hidden.
        if (AppConfig.mainApiList.size() != 0 && !AppConfig.mainApiList.get(3).id.equals(this.fontSource.getFontsStore())) {
            this.newFontsLabel.setVisibility(View.VISIBLE);
        }
        // The second PostRunnable runs 300 ms after onCreate.
        new Handler().postDelayed(new PostRunnable(this, 1), 300);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressStep(int delay) {
    }

    @Override
    public final void setSelected(boolean isselected) {
    }

    @Override
    public final void setEnabled(boolean isenabled) {
    }

    @Override
    public final void onVisibilityToggled(boolean isvisible) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.textAlpha = progress;
        int id = seekBar.getId();
        if (id == R.id.seekBar1) {
            // Opacity is progress divided by the bar's maximum, e.g. 50 of 100 gives 0.5.
            this.textInput.setAlpha(((float) seekBar.getProgress()) / ((float) seekBar.getMax()));
        } else if (id == R.id.seekBar2) {
            // Until a shadow colour is picked the stored int is used; after that the picked
            // colour's hex string is parsed.
            if (this.shadowColorHex.equals("")) {
                // Progress becomes the shadow's blur radius with no x or y offset, so the shadow
                // spreads evenly round the text.
                this.textInput.setShadowLayer((float) progress, 0.0f, 0.0f, this.shadowColor);
            } else {
                this.textInput.setShadowLayer((float) progress, 0.0f, 0.0f, Color.parseColor("#" + this.shadowColorHex));
            }
        } else if (id == R.id.seekBar3) {
            this.defaultBgProgress = progress;
            // Background opacity is progress over 255, e.g. 125 gives about 0.49.
            this.backgroundNoneImage.setAlpha(((float) progress) / 255.0f);
        }
    }

    /**
     * settingId 1 sets the text colour and 2 the shadow colour; other values do nothing. The
     * colour goes through a hex string and back, e.g. 0xFF4149B6 becomes "ff4149b6" and is parsed
     * as "#ff4149b6".
     */
    public final void applyColor(int selectedColor, int settingId) {
        if (settingId == 1) {
            this.textColor = selectedColor;
            this.textColorHex = Integer.toHexString(selectedColor);
            this.textInput.setTextColor(Color.parseColor("#" + this.textColorHex));
        } else if (settingId == 2) {
            this.shadowColor = selectedColor;
            // The shadow keeps the radius set on the shadow bar and only its colour changes.
            int progress = this.shadowSeekBar.getProgress();
            this.shadowColorHex = Integer.toHexString(selectedColor);
            this.textInput.setShadowLayer((float) progress, 0.0f, 0.0f, Color.parseColor("#" + this.shadowColorHex));
        }
    }

    /** The background list's colour at {@code position}. */
    @Override
    public void onColorSelected(int position) {
        // colors must be loaded, since position indexes the same array the colour lists were
        // given.
        applyBgColor(this.colors[position]);
    }

    /** A pattern tiled over the text's box; bgDrawable holds its drawable id. */
    @Override
    public void onPatternSelected(int position) {
        int pattern = this.patternDrawables[position];
        // The pattern is tiled to the text field's current size, so it covers the field as it is
        // laid out at the moment it is picked.
        Bitmap tiles = createPatternBitmap(this, pattern, this.textInput.getWidth(), this.textInput.getHeight());
        showBackground(String.valueOf(pattern), 0, new BitmapDrawable(getResources(), tiles));
    }

    /** A plain colour behind the text (the background list or its colour picker). */
    public void applyBgColor(int color) {
        // "0" as the drawable marks that no pattern is in use.
        showBackground("0", color, new ColorDrawable(color));
    }

    /**
     * Records the background for the result bundle and shows it at the background bar's current
     * opacity, so switching backgrounds keeps the chosen opacity.
     */
    private void showBackground(String drawable, int color, Drawable image) {
        this.bgDrawable = drawable;
        this.bgColor = color;
        this.backgroundNoneImage.setImageDrawable(image);
        this.backgroundNoneImage.setAlpha(this.backgroundSeekBar.getProgress() / 255.0f);
        this.backgroundNoneImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The static highlight outlives this activity, so it is reset here for the next instance
        // to start at the first font.
        FontAdapter.selectedPosition = 0;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
