/*
 * Runs the magic eraser screen: it binds the editor's toolbar, panels and seek bars, then sends
 * taps to an EraserView by setting its mode and whether it takes touches. Each tool tap opens the
 * shared seek container with one sub-panel and highlights that tool, while resetEditorState or a
 * back press closes it and puts the view in mode 0. init must run after the views are looked up,
 * because it sizes the background to the screen, starts a TemplateLoadTask and wires the cancel,
 * undo, redo and save buttons. The static backgroundIndex drives a six-step background cycle
 * shared by every instance of the activity.
 */
package photo.editor.scaryglitchcamerahorror.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.AppInitializer;

import config.AppConfig;

import p7.EraserView;
import p7.ToolClickListener;
import p7.SeekBarListener;
import p7.TemplateLoadTask;

import photo.editor.glitch.horror.prank.editor.R;

import base.BaseActivity;

import dialogs.CancelDialogListener;

import u6.TouchConsumer;

import utils.ImageUtils;

import z6.DialogClickListener;

public class EraserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by all instances of this activity; it names the background
     * that cycleBackground will show next, from 1 to 6, and any other value makes cycleBackground
     * do nothing.
     */
    public static int backgroundIndex;
    public LinearLayout eraseLayout;
    public LinearLayout autoLayout;
    public EraserView eraserView;
    public RelativeLayout mainLayout;
    public ImageView autoIcon;
    public ImageView eraseIcon;
    public LinearLayout restoreLayout;
    public ImageView restoreIcon;
    public LinearLayout lassoLayout;
    public ImageView lassoIcon;
    public LinearLayout zoomLayout;
    public LinearLayout lassoCutLayout;
    public TextView autoText;
    public TextView eraseText;
    public TextView restoreText;
    public TextView lassoText;
    public TextView zoomText;
    public ImageView zoomIcon;
    public ImageView closeButton;
    public ImageView previewIcon;
    public ImageView cancelButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView saveButton;
    public SeekBar thresholdSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar autoOffsetSeekBar;
    public SeekBar lassoOffsetSeekBar;
    public SeekBar radiusSeekBar;
    public RelativeLayout seekContainer;
    public LinearLayout thresholdLayout;
    public LinearLayout offsetLayout;
    public ImageView backgroundImage;
    public ImageView backgroundButton;
    public TextView insideCutText;
    public TextView outsideCutText;
    public TextView dialogText;
    public Bitmap bitmap = null;
    public boolean dirty = false;
    public boolean firstResume = true;
    public LinearLayout progressLayout;
    /**
     * Display width in pixels; with canvasHeight it is the target size for every background bitmap
     * that cycleBackground decodes.
     */
    public int screenWidth;
    /**
     * Screen height minus 120 dp, computed in init.
     */
    public int canvasHeight;

    static {
        // Starts at 6, but init sets it to 1 before the first cycleBackground call, so this value
        // is not what the first screen shows.
        backgroundIndex = 6;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        // All views are looked up before init runs, because init and the listener setup below use
        // backgroundImage, backgroundButton and the bottom action buttons.
        dialogText = findViewById(R.id.dialogText);

        autoLayout = findViewById(R.id.auto_btn_lay);
        eraseLayout = findViewById(R.id.erase_btn_rel);
        restoreLayout = findViewById(R.id.restore_btn_lay);
        lassoLayout = findViewById(R.id.lasso_btn_lay);
        zoomLayout = findViewById(R.id.zoom_btn_lay);

        progressLayout = findViewById(R.id.progreebarLL);

        closeButton = findViewById(R.id.closeeraseoptions);
        seekContainer = findViewById(R.id.rel_seek_container);

        mainLayout = findViewById(R.id.main_rel);
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        offsetLayout = findViewById(R.id.lay_offset_seek);

        lassoCutLayout = findViewById(R.id.lay_lasso_cut);

        insideCutText = findViewById(R.id.inside_cut_lay);
        outsideCutText = findViewById(R.id.outside_cut_lay);

        autoIcon = findViewById(R.id.auto_btn);
        eraseIcon = findViewById(R.id.erase_btn);
        restoreIcon = findViewById(R.id.restore_btn);

        lassoIcon = findViewById(R.id.lasso_btn);
        zoomIcon = findViewById(R.id.zoom_btn);

        backgroundButton = findViewById(R.id.btn_bg);
        backgroundButton.setClipToOutline(true);

        backgroundImage = findViewById(R.id.tbg_img);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        lassoOffsetSeekBar = findViewById(R.id.offset_seekbar2);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);

        autoText = findViewById(R.id.txt_auto);
        eraseText = findViewById(R.id.txt_erase);
        restoreText = findViewById(R.id.txt_restore);

        lassoText = findViewById(R.id.txt_lasso);
        zoomText = findViewById(R.id.txt_zoom);

        cancelButton = findViewById(R.id.main_cancel);
        undoButton = findViewById(R.id.undo_eraser);
        redoButton = findViewById(R.id.redo_eraser);
        saveButton = findViewById(R.id.main_save);

        // The progress layout is shown before init starts the TemplateLoadTask; onResume leaves it
        // visible on the first resume.
        progressLayout.setVisibility(View.VISIBLE);

        init();

        autoLayout.setOnClickListener(this);
        eraseLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        lassoLayout.setOnClickListener(this);
        zoomLayout.setOnClickListener(this);

        backgroundButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        insideCutText.setOnClickListener(this);
        outsideCutText.setOnClickListener(this);
        // A single listener instance with code 0 serves all three offset bars (erase, auto and
        // lasso), so they share one handler; radius and threshold each get their own instance with
        // codes 1 and 2.
        SeekBarListener seekBarListener = new SeekBarListener(this, 0);
        offsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        autoOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        lassoOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate, so the progress layout set visible there stays up;
        // every later resume hides it.
        if (this.firstResume) {
            this.firstResume = false;
        } else if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onBackPressed() {
        // An open tool panel (VISIBLE) is closed first. GONE, which resetEditorState sets, falls
        // through to the exit dialog.
        if (seekContainer.getVisibility() == View.VISIBLE) {
            resetEditorState();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new DialogClickListener(this, 2));
        builder.setNegativeButton("Cancel", new CancelDialogListener(4));
        try {
            // show throws BadTokenException when the activity's window is no longer valid; it is
            // caught and ignored, so the back press then does nothing.
            builder.show();
        } catch (WindowManager.BadTokenException unused) {
        }
    }

    /**
     * Returns the editor to its idle state: zoom is highlighted, the EraserView stops taking
     * touches and goes to mode 0, and a TouchConsumer with code 2 is installed on mainLayout. Each
     * tool case in onClick sets that listener back to null, so the two paths switch between them.
     */
    public final void resetEditorState() {
        highlightTool(zoomIcon, zoomText);
        eraserView.setTouchEnabled(false);
        previewIcon.setVisibility(View.GONE);
        mainLayout.setOnTouchListener(new TouchConsumer(2));
        eraserView.setMODE(0);
        // invalidate makes the view redraw in the new mode.
        eraserView.invalidate();
        seekContainer.setVisibility(View.GONE);
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
        lassoCutLayout.setVisibility(View.GONE);
    }


    /**
     * Null closes this screen. FeatherActivity is given AppInitializer.imageUri as its intent
     * data, and init copies that value from AppConfig.selectedUri. Every other class is opened
     * with no extra data, and all opens go through BaseActivity.openActivity with code 0.
     */
    public final void launchScreen(Class cls) {
        if (cls == null) {
            finish();
        } else if (cls == FeatherActivity.class) {
            Intent intentNew = new Intent(this, FeatherActivity.class);
            intentNew.setData(AppInitializer.imageUri);
            openActivity(0, this,intentNew );
        } else {
            Intent intentNew = new Intent(this, cls);
            openActivity(0, this,intentNew );
        }
    }

    // Shows the current background and advances the button preview to the next one.
    public final void cycleBackground() {
        // Each branch shows the drawable for the current index and puts the next one on the button
        // as a preview. For example, index 1 shows tbg1, previews tbg2 and moves to 2, and index 6
        // shows tbg, previews tbg1 and wraps to 1.
        if (backgroundIndex == 1) {
            backgroundIndex = 2;
            // The view drops its current bitmap before the next one is decoded and set.
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg1, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg2);
        } else if (backgroundIndex == 2) {
            backgroundIndex = 3;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg2, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg3);
        } else if (backgroundIndex == 3) {
            backgroundIndex = 4;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg3, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg4);
        } else if (backgroundIndex == 4) {
            backgroundIndex = 5;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg4, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg5);
        } else if (backgroundIndex == 5) {
            backgroundIndex = 6;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg5, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg);
        } else if (backgroundIndex == 6) {
            backgroundIndex = 1;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg, screenWidth, canvasHeight));
            backgroundButton.setImageResource(R.drawable.tbg1);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.closeeraseoptions:
            case R.id.zoom_btn_lay:
                resetEditorState();
                break;
            case R.id.btn_bg:
                cycleBackground();
                break;
            case R.id.auto_btn_lay:
                // The auto, erase, lasso and restore cases share one pattern: open the seek
                // container, highlight the tool, enable touch on the EraserView, clear
                // mainLayout's touch listener, set the mode and show a single sub-panel.
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(autoIcon, autoText);
                eraserView.setTouchEnabled(true);
                previewIcon.setVisibility(View.GONE);
                // The bar's progress is the EraserView offset shifted by 150, so an offset of 0
                // shows as progress 150 and an offset of -20 shows as 130.
                autoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.VISIBLE);
                lassoCutLayout.setVisibility(View.GONE);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(2);
                eraserView.invalidate();
                break;
            case R.id.erase_btn_rel:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(eraseIcon, eraseText);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                previewIcon.setVisibility(View.GONE);
                eraserView.setMODE(1);
                eraserView.invalidate();
                offsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetLayout.setVisibility(View.VISIBLE);
                thresholdLayout.setVisibility(View.GONE);
                lassoCutLayout.setVisibility(View.GONE);
                break;
            case R.id.lasso_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(lassoIcon, lassoText);
                previewIcon.setVisibility(View.GONE);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(3);
                eraserView.invalidate();
                lassoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                lassoCutLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.outside_cut_lay:
                // false passes the outside choice and the inside case below passes true;
                // afterwards clearAnimation stops any animation on both cut labels.
                eraserView.applyLassoCut(false);
                insideCutText.clearAnimation();
                outsideCutText.clearAnimation();
                break;
            case R.id.inside_cut_lay:

                eraserView.applyLassoCut(true);
                insideCutText.clearAnimation();
                outsideCutText.clearAnimation();
                break;
            case R.id.restore_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(restoreIcon, restoreText);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(4);
                eraserView.invalidate();
                // Restore is the only tool that shows previewIcon, and every other case hides it.
                // Restore reuses the offset panel that erase opens but does not set
                // offsetSeekBar's progress here.
                previewIcon.setVisibility(View.VISIBLE);
                offsetLayout.setVisibility(View.VISIBLE);

                lassoCutLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * All five icons and labels are first reset to the plain text color, and then the chosen pair
     * gets colorAccent, so only one tool looks selected at a time. SRC_IN tints only the icon's
     * opaque pixels, which keeps its shape.
     */
    public final void highlightTool(ImageView tool, TextView txt) {
        autoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        lassoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        restoreIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        eraseIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        zoomIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);

        autoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        lassoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        restoreText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        eraseText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        zoomText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        tool.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        txt.setTextColor(getResources().getColor(R.color.colorAccent));
    }


    public final void init() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Example: if dpToPx gives 240 for 120 dp on a 2400-pixel-tall display, canvasHeight is
        // 2160.
        canvasHeight = screenHeight - ImageUtils.dpToPx(this, 120);
        // With backgroundIndex set to 1 first, the next cycleBackground call shows tbg1, previews
        // tbg2 and leaves the index at 2, whatever value the static field held before.
        backgroundIndex = 1;
        cycleBackground();
        backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this, R.drawable.tbg1, screenWidth, canvasHeight));
        // Copies the selected image's URI to AppInitializer.imageUri, which launchScreen later
        // passes on to FeatherActivity.
        AppInitializer.imageUri = AppConfig.selectedUri;
        dirty = false;
        // Runs the TemplateLoadTask with codes 0 and 0 and an empty argument array; it receives
        // this activity as its first argument.
        new TemplateLoadTask(this, 0, 0).execute(new String[0]);
        // One ToolClickListener class serves the cancel, undo, redo and save buttons, told apart
        // by the codes 0 to 3.
        cancelButton.setOnClickListener(new ToolClickListener(this, 0));
        undoButton.setOnClickListener(new ToolClickListener(this, 1));
        redoButton.setOnClickListener(new ToolClickListener(this, 2));
        saveButton.setOnClickListener(new ToolClickListener(this, 3));
    }

}
