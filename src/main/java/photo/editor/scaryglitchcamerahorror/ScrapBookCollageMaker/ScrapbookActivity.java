/*
 * Runs a scrapbook editor screen. A source image handed over through the static AppConfig.bitmap
 * is scaled down to screen width, blurred and shown as the background of a resizable frame, and
 * stickers can be added on top of it. Taps on tabs and buttons go through showOptionPanel, which
 * keeps at most one sub-panel open, and through onClick, which highlights a ratio button, resizes
 * the frame with fitFrameToRatio and may hide the background briefly. Colour and pattern picks
 * write backgroundType and the adapters' static selected positions, which the pick handlers and
 * onDestroy reset. An image returned under request 111 is decoded into AppConfig.bitmap and sent
 * on to a crop screen.
 */
package photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.core.state.ViewCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.internal.ads.AspectRatio;
import com.google.android.material.datepicker.TextColors;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;
import base.BaseActivity;
import bitmaps.BitmapUtils;
import widgets.CenterSmoothScroller;
import z6.DialogClickListener;
import config.AppConfig;
import databinding.ActivityScrapbookBinding;
import dialogs.CancelDialogListener;
import app.AppInitializer;
import listeners.OnItemSelectedListener;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.CropImageActivitySqurePic;
import scrapbook.ScrapbookClickListener;
import scrapbook.ScrapbookDelayedTask;
import scrapbook.ScrapbookPickCallback;
import scrapbook.ScrapbookResultCallback;
import scrapbook.ScrapbookSeekBarListener;
import sticker.StickerInfo;
import sticker.StickerView;
import touch.StickerTouchListener;
import uz.shift.colorpicker.LineColorPicker;

import java.util.Random;

public class ScrapbookActivity extends BaseActivity implements OnItemSelectedListener, View.OnClickListener {
    /**
     * Starts the square crop screen after onActivityResult has decoded a picked image into
     * AppConfig.bitmap. Its result goes to ScrapbookResultCallback kind 0 rather than to
     * onActivityResult. The launcher is registered in onCreate, so the field is null until then
     * and must not be used before the screen is created.
     */
    public ActivityResultLauncher cropLauncher;
    public static final int initialValue = 0;
    /**
     * Looked up in onCreate. onResume hides it on every resume after the first, and checks it for
     * null first, so a resume that comes before onCreate found it does nothing to it.
     */
    public LinearLayout progressLayout;
    /**
     * Loaded in onCreate and replayed on the option panel by showOptionPanel each time it is
     * called with a view. A call with a view before onCreate loads it would start a null
     * animation.
     */
    public Animation slideUpAnimation;
    public LinearLayoutCompat newGradientButton;
    /**
     * Rebuilt from scratch by applyGradientBackground on each call, from gradientColors and
     * gradientOrientation, then handed to Glide as the background view's content. Changing the
     * colours or direction shows only after the next call builds a new drawable.
     */
    public GradientDrawable gradientDrawable;
    public LinearLayoutCompat randomGradientButton;
    /**
     * Direction code read by applyGradientBackground. Values 1 to 8 pick top-to-bottom, top-right
     * to bottom-left, right-to-left, bottom-right to top-left, bottom-to-top, bottom-left to
     * top-right, left-to-right and top-left to bottom-right. Each step turns the direction a
     * further eighth of a circle, so stepping through 1 to 8 rotates the gradient once around. It
     * starts at 1, top-to-bottom.
     */
    public int gradientOrientation = 1;
    /**
     * Shows the alpha setting of the active sticker. addStickerFromBitmap copies the new sticker's
     * getAlphaProg value into it, and ScrapbookSeekBarListener kind 2 receives its changes from
     * onCreate on.
     */
    public SeekBar opacitySeekBar;
    /**
     * Shows the hue setting of the active sticker. addStickerFromBitmap copies getHueProg from the
     * new sticker into it, and ScrapbookSeekBarListener kind 1 receives its changes.
     */
    public SeekBar hueSeekBar;
    public LinearLayout cutebgLayout;
    public LinearLayout colorLayout;
    public TextView dialogText;
    /**
     * Background layer inside the frame. Its content is the blurred source at start, or a tiled
     * pattern or a gradient later. A solid colour is not loaded as new content but laid over the
     * current content as a colour filter, so onColorSelected and onPatternSelected both touch the
     * filter as well as the content.
     */
    public ImageView backgroundImageView;
    /**
     * Image read from AppConfig.bitmap in onCreate and scaled down to screen width there when it
     * is wider. The starting blurred background and the icon thumbnail are both made from it.
     */
    public Bitmap sourceBitmap;
    public ColorAdapter colorAdapter;
    public LinearLayoutManager colorLayoutManager;
    /**
     * Colours read from the androidcolors resource array in onCreate. ColorAdapter receives the
     * same array, and onColorSelected indexes it with the adapter position, so positions and array
     * indices must stay in step.
     */
    public int[] androidColors;
    public RecyclerView colorRecyclerView;
    /**
     * One scroller shared by the colour and pattern lists; smoothScrollTo sets its target before
     * each start. It is created near the end of onCreate, after both adapters, so list picks
     * before that point would find it null.
     */
    public CenterSmoothScroller smoothScroller;
    public PatternAdapter patternAdapter;
    public LinearLayoutManager patternLayoutManager;
    public RecyclerView patternRecyclerView;
    /**
     * The editable frame that holds the background and stickers. onCreate makes it a centred
     * square of the screen width; fitFrameToRatio and the free-ratio button replace its layout
     * params, and addStickerFromBitmap adds sticker views to it. getBitmapFromLayout can render it
     * with its children.
     */
    public FrameLayout squarePicFrame;
    public LinearLayout aspectRatioLayout;
    /**
     * Screen width and height in pixels, set in onCreate. onCreate uses the width to cap the
     * source image, and onActivityResult passes both to the image decoder. Both are 0 until
     * onCreate reaches the point where they are set.
     */
    public int maxWidth;
    public int maxHeight;
    public LinearLayout blurBgLayout;
    public LinearLayout patternLayout;
    public LinearLayout borderColorLayout;
    public LinearLayout gradientLayout;
    public SeekBar blurSeekBar;
    /**
     * Container shown while a sub-panel is open. showOptionPanel makes it visible and slides it up
     * when opening a sub-panel, and hides it with GONE when returning to the main row.
     */
    public RelativeLayout optionPanel;
    /**
     * Row of main option tabs. Its visibility doubles as the panel state: showOptionPanel sets it
     * INVISIBLE while a sub-panel is open and VISIBLE otherwise, and onBackPressed reads that
     * state to decide between closing a panel and asking to leave.
     */
    public LinearLayout mainOptionLayout;
    public ImageView closeAdjustButton;
    public ImageView clearColorFilterButton;
    /**
     * Registered in onCreate with ScrapbookPickCallback kind 0. The next two launchers use
     * ScrapbookResultCallback kind 1 and ScrapbookPickCallback kind 1; the kind numbers are passed
     * as they stand, with this activity.
     */
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher resultLauncher;
    /**
     * Area whose laid-out height fitFrameToRatio uses as the height limit when resizing the frame;
     * it must be laid out before a ratio button is used, or that height is 0.
     */
    public FrameLayout mainFrame;
    /**
     * Ratio buttons, each given this activity as click listener so taps reach onClick.
     * selectAspectTab compares its argument by reference against the binding's button fields,
     * which come from the same view ids.
     */
    public LinearLayout ratio11Layout;
    public LinearLayout ratio34Layout;
    public LinearLayout ratio43Layout;
    public LinearLayout ratio23Layout;
    public LinearLayout ratio32Layout;
    public LinearLayout ratio46Layout;
    public LinearLayout ratio64Layout;
    public LinearLayout ratio916Layout;
    public LinearLayout ratio169Layout;
    public LinearLayout freeRatioLayout;
    /**
     * Shows a small version of the blurred source, loaded in onCreate with a thumbnail request.
     * Clicks go to ScrapbookClickListener kind 4, and its drawing is clipped to its outline.
     */
    public ImageView originalImageIcon;
    public LinearLayout addBgLayout;
    /**
     * Main option tabs. onCreate wires enhance, aspect ratio, blur, colour and gradient to
     * ScrapbookClickListener kinds 13 to 17 in that order, pattern to kind 7 and backgrounds to
     * kind 8.
     */
    public LinearLayout enhanceTab;
    public LinearLayout aspectRatioTab;
    public LinearLayout blurTab;
    public LinearLayout colorTab;
    public LinearLayout gradientTab;
    public LinearLayout patternTab;
    public LinearLayout bgsTab;
    /**
     * Header buttons: back, done and save are wired in onCreate to ScrapbookClickListener kinds 9,
     * 11 and 12.
     */
    public ImageView backButton;
    public ImageView doneButton;
    public TextView saveButton;
    /**
     * The sticker whose border is shown and whose alpha and hue the two seek bars reflect.
     * addStickerFromBitmap sets it to each new sticker; hideBorder turns its border off but keeps
     * the reference.
     */
    public View activeBorderView;

    /**
     * Pattern drawables in list order. PatternAdapter receives this array and onPatternSelected
     * uses the same position to pick the tile, so reordering it changes which pattern each list
     * item applies. It holds 121 entries, positions 0 to 120, with ptn_36 placed after ptn_40.
     */
    public final int[] patternResIds = {R.drawable.ptn_1, R.drawable.ptn_2, R.drawable.ptn_3, R.drawable.ptn_4, R.drawable.ptn_5, R.drawable.ptn_6, R.drawable.ptn_7, R.drawable.ptn_8, R.drawable.ptn_9, R.drawable.ptn_10, R.drawable.ptn_11, R.drawable.ptn_12, R.drawable.ptn_13, R.drawable.ptn_14, R.drawable.ptn_15, R.drawable.ptn_16, R.drawable.ptn_17, R.drawable.ptn_18, R.drawable.ptn_19, R.drawable.ptn_20, R.drawable.ptn_21, R.drawable.ptn_22, R.drawable.ptn_23, R.drawable.ptn_24, R.drawable.ptn_25, R.drawable.ptn_26, R.drawable.ptn_27, R.drawable.ptn_28, R.drawable.ptn_29, R.drawable.ptn_30, R.drawable.ptn_31, R.drawable.ptn_32, R.drawable.ptn_33, R.drawable.ptn_34, R.drawable.ptn_35, R.drawable.ptn_37, R.drawable.ptn_38, R.drawable.ptn_39, R.drawable.ptn_40, R.drawable.ptn_36, R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80};
    /**
     * Built by hand in onCreate only after every required view was found. selectAspectTab reads
     * the ten ratio icons, labels and buttons from it.
     */
    public ActivityScrapbookBinding binding;

    /**
     * Read from the rainbow resource array in onCreate and given to the line colour picker, which
     * starts on the first entry, so the array must hold at least one colour.
     */
    public int[] rainbowColors;
    /**
     * Start and end colours of the gradient; applyGradientBackground passes this array to each new
     * GradientDrawable, first entry first in the chosen direction.
     */
    public final int[] gradientColors = new int[2];
    /**
     * Kind of background last chosen: 3 at start, set to 0 by onColorSelected and to 2 by
     * onPatternSelected. hideImageTemporarily returns at once while it is 3 or 0, so only other
     * values make a ratio change hide the background.
     */
    public int backgroundType = 3;
    /**
     * Position last passed to onPatternSelected, an index into patternResIds; it is stored but the
     * pattern bitmap is built directly from the argument.
     */
    public int selectedPattern = 0;
    public LineColorPicker colorPicker;
    /**
     * True until the first onResume, which only clears it; from the second resume on, onResume
     * hides the progress layout instead.
     */
    public boolean firstResume = true;

    /**
     * draws the frame and its children, such as stickers, into a new ARGB_8888 bitmap of the
     * frame's laid-out size; the layout params are not used, because after the free ratio they hold
     * MATCH_PARENT (-1), which createBitmap rejects
     */
    public static Bitmap getBitmapFromLayout(FrameLayout frameLayout) {
        // Uses the frame's measured size, which is 0 before the first layout pass; createBitmap
        // throws IllegalArgumentException for a zero width or height, so this must run once the
        // frame is on screen and laid out.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the frame out again at its current bounds, so a pending child layout, such as a
        // newly added sticker, is done before drawing.
        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
        // Draws the frame's background and children with the frame's top-left corner at the bitmap
        // origin, whatever its position inside its parent.
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Resizes the frame to the largest size of the given ratio that fits both the display width
     * and mainFrame's height, and centres it. Taller-than-wide ratios start from the frame height,
     * the rest from the display width, and each switches to the other limit when the first
     * overshoots. Sizes are truncated to whole pixels. mainFrame must be laid out, or its height
     * is 0 and so is the result.
     */
    public final void fitFrameToRatio(AspectRatio ratio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getSize fills the app's usable display size in pixels; only point.x, the width, is used
        // as the horizontal limit.
        display.getSize(point);
        int frameHeight = this.mainFrame.getHeight();
        int ratioHeight = ratio.height;
        int ratioWidth = ratio.width;
        int[] size;
        // Taller than wide: try the full frame height first. E.g. ratio width 9, height 16, frame
        // height 1500 on a 1080-wide display: 9 / 16 x 1500 = 843.75, truncated to 843, which is
        // under 1080, so the frame becomes 843 x 1500.
        if (ratioHeight > ratioWidth) {
            int width = (int) (((float) ratioWidth) / ratioHeight * frameHeight);
            if (width < point.x) {
                size = new int[]{width, frameHeight};
            } else {
                // Full height would be too wide: use the full display width and derive the height.
                // E.g. ratio width 3, height 4, frame height 2000, display width 1080: 0.75 x 2000
                // = 1500 is not under 1080, so height = 1080 / 0.75 = 1440 and the frame becomes
                // 1080 x 1440.
                size = new int[]{point.x, (int) (point.x / (((float) ratioWidth) / ratioHeight))};
            }
        } else {
            // Wide or square: start from the full display width. E.g. ratio width 16, height 9 on
            // a 1080-wide display: 1080 / (16 / 9) = 607.5, truncated to 607; a square ratio gives
            // 1080. Equal sides take this branch because the test above is strictly greater.
            int height = (int) (point.x / (((float) ratioWidth) / ratioHeight));
            if (height > frameHeight) {
                // Full width would be too tall: use the full frame height instead. E.g. a square
                // ratio with frame height 900 on a 1080-wide display: 1080 > 900, so width = 1 x
                // 900 and the frame becomes 900 x 900.
                size = new int[]{(int) (((float) ratioWidth) / ratioHeight * frameHeight), frameHeight};
            } else {
                size = new int[]{point.x, height};
            }
        }
        // New params replace the frame's old ones entirely, so earlier sizes, margins or gravity
        // set on the frame do not carry over.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
        // centre gravity, so the resized frame stays centred in its parent
        layoutParams.gravity = Gravity.CENTER;
        this.squarePicFrame.setLayoutParams(layoutParams);
    }

    /**
     * Builds a linear gradient from gradientColors in the direction gradientOrientation names and
     * cross-fades it into the background view with Glide. A new drawable is made on each call. A
     * value outside 1 to 8 matches no case, so no new drawable is built and the settings below go
     * to whatever the field held before.
     */
    public final void applyGradientBackground() {
        switch (this.gradientOrientation) {
            case 1:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.gradientColors);
                break;
            case 2:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.gradientColors);
                break;
            case 3:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.gradientColors);
                break;
            case 4:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, this.gradientColors);
                break;
            case 5:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.gradientColors);
                break;
            case 6:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, this.gradientColors);
                break;
            case 7:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.gradientColors);
                break;
            case 8:
                this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.gradientColors);
                break;
        }
        // Linear type with zero corner radius gives a straight colour ramp with square corners
        // across the whole view.
        this.gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        // Glide takes the drawable itself as its model; the cross-fade blends from whatever the
        // view showed before, such as the blurred image or a pattern.
        Glide.with(this).load(this.gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImageView);
    }

    /**
     * Switches between the main tab row and one sub-panel. All seven sub-panels are hidden first,
     * so only the requested view is left showing. With null the main row is shown and the panel
     * hidden; with a view the row becomes INVISIBLE, keeping its space, and the panel slides up.
     */
    public final void showOptionPanel(View view) {
        this.gradientLayout.setVisibility(View.GONE);
        this.borderColorLayout.setVisibility(View.GONE);
        this.colorLayout.setVisibility(View.GONE);
        this.blurBgLayout.setVisibility(View.GONE);
        this.patternLayout.setVisibility(View.GONE);
        this.aspectRatioLayout.setVisibility(View.GONE);
        this.cutebgLayout.setVisibility(View.GONE);
        if (view == null) {
            this.mainOptionLayout.setVisibility(View.VISIBLE);
            this.optionPanel.setVisibility(View.GONE);
        } else {
            // INVISIBLE is the sub-panel marker onBackPressed looks for; setting GONE here would
            // make back ask to leave instead of closing the panel.
            this.mainOptionLayout.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            this.optionPanel.setVisibility(View.VISIBLE);
            // The slide-up is restarted on every call with a view, so it plays each time a
            // sub-panel is opened.
            this.optionPanel.startAnimation(this.slideUpAnimation);
        }
    }

    /**
     * Starts the given activity through BaseActivity.launchActivity, passing 0 as the first
     * argument and a plain explicit intent; with no class it finishes this screen instead.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    /**
     * Places the bitmap as a new 200 x 200 dp sticker centred in the frame, makes it the active
     * sticker and opens the border colour panel. The previous sticker's border is hidden first, so
     * only the new one shows a border, and the two seek bars are set to the new sticker's values
     * before the panel opens.
     */
    public final void addStickerFromBitmap(Bitmap bitmap) {
        hideBorder();
        // stickerType is a static on StickerView, so this value is shared by the class rather than
        // stored on the one sticker built below; it is set before that sticker is created.
        StickerView.stickerType = 1;
        StickerInfo stickerInfo = new StickerInfo();
        // Top-left corner placed half the sticker size before the frame centre. E.g. frame 1080
        // wide at density 2.75: 540 - 275 = 265, and width 550 spans 265 to 815, centred on 540. A
        // frame not yet laid out has width 0 and gives a negative offset of -275.
        stickerInfo.x = (this.squarePicFrame.getWidth() / 2) - dpToPx(this, 100);
        stickerInfo.y = (this.squarePicFrame.getHeight() / 2) - dpToPx(this, 100);
        stickerInfo.width = dpToPx(this, 200);
        stickerInfo.height = dpToPx(this, 200);
        stickerInfo.rotation = 0.0f;
        stickerInfo.bitmap = bitmap;
        stickerInfo.type = "STICKER3";
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerInfo);
        this.squarePicFrame.addView(stickerView);
        // The touch listener is attached after the view is in the frame; it receives this
        // activity, the sticker and kind 2.
        stickerView.operationListener = new StickerTouchListener(this, stickerView, 2);
        stickerView.setBorderVisibility(true);
        this.activeBorderView = stickerView;
        // setProgress reports a changed value to each seek bar's listener with fromUser false, and
        // does nothing when the value is unchanged, so the listeners see the new sticker's alpha
        // and hue.
        this.opacitySeekBar.setProgress(stickerView.getAlphaProg());
        this.hueSeekBar.setProgress(((StickerView) this.activeBorderView).getHueProg());
        showOptionPanel(this.borderColorLayout);
        // Clears the static hand-off slot; the sticker info keeps its own reference to the bitmap,
        // so the sticker still draws it. System.gc is only a hint to the runtime.
        AppConfig.bitmap = null;
        System.gc();
    }

    /**
     * scrolls a horizontal list so the picked item keeps a neighbour visible on its edge
     * side; an item at or just inside the leading edge targets one or two positions earlier, and
     * an item at or just past the trailing edge targets one or two positions later; the checks run
     * in this order and the first match wins, e.g. with first visible 5, first fully visible 6 and
     * last visible 10, position 5 targets 4, 6 targets 4, 7 targets 5 and 11 targets 12;
     * for positions 0, 1 and 2 the earlier targets are clamped so they never go below 0
     */
    public final void smoothScrollTo(int position, LinearLayoutManager linearLayoutManager) {
        try {
            if (linearLayoutManager.findFirstVisibleItemPosition() != position) {
                if (linearLayoutManager.findFirstVisibleItemPosition() + 1 != position) {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != position) {
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 != position) {
                            // Trailing-edge checks in order. With last visible 10 and last fully
                            // visible 9: position 11 targets 12, position 10 targets 12 because
                            // the fully-visible-plus-one check comes before the last-visible
                            // check, and 9 targets 10. No upper limit is applied to these targets.
                            if (linearLayoutManager.findLastVisibleItemPosition() + 1 != position) {
                                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 != position) {
                                    if (linearLayoutManager.findLastVisibleItemPosition() != position) {
                                        // If none of the eight checks matches, no new target is
                                        // set and the scroller keeps its last one. E.g. with first
                                        // visible 5, first fully visible 6, last fully visible 9
                                        // and last visible 10, position 8 matches nothing.
                                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == position) {
                                            this.smoothScroller.setTargetPosition(position + 1);
                                        }
                                    } else {
                                        this.smoothScroller.setTargetPosition(position + 1);
                                    }
                                } else {
                                    this.smoothScroller.setTargetPosition(position + 2);
                                }
                            } else {
                                this.smoothScroller.setTargetPosition(position + 1);
                            }
                        } else if (position == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (position == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (position == 2) {
                            this.smoothScroller.setTargetPosition(position - 1);
                        } else {
                            this.smoothScroller.setTargetPosition(position - 2);
                        }
                    } else if (position == 0) {
                        this.smoothScroller.setTargetPosition(0);
                    } else if (position == 1) {
                        this.smoothScroller.setTargetPosition(0);
                    } else {
                        this.smoothScroller.setTargetPosition(position - 1);
                    }
                } else if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (position == 0) {
                this.smoothScroller.setTargetPosition(0);
            } else if (position == 1) {
                this.smoothScroller.setTargetPosition(0);
            } else {
                this.smoothScroller.setTargetPosition(position - 1);
            }
        } catch (NumberFormatException unused) {
            return;
        }
        try {
            // Starts the scroll with whatever target is now set; any exception from starting it is
            // dropped and the list simply does not move.
            linearLayoutManager.startSmoothScroll(this.smoothScroller);
        } catch (Exception ignored) {
            // scroll failures are ignored
        }
    }

    /**
     * Blurs a copy reduced to 40% on the RenderScript blur intrinsic and returns that smaller
     * copy; the view that shows it scales it back up. E.g. 1080 x 1440 becomes 432 x 576.
     * setRadius accepts values above 0 up to 25 and throws otherwise; because the blur runs on the
     * reduced copy, 25 there spreads about 25 / 0.4 = 62.5 pixels at the original size.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Each side is rounded, e.g. 1001 x 0.4 = 400.4 becomes 400; filter false samples nearest
        // pixels for the reduction, and the blur smooths the result afterwards.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap output = Bitmap.createBitmap(scaled);
        // Each call creates its own RenderScript context and destroys it before returning, so no
        // context is kept between calls.
        RenderScript renderScript = RenderScript.create(this);
        // U8_4 is four 8-bit channels per pixel, which matches ARGB_8888; the scaled copy keeps
        // the source's config, so the source is expected to be ARGB_8888 for the allocations to
        // match this element.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, scaled);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        blur.setRadius(radius);
        blur.setInput(input);
        // forEach runs the blur from the input allocation into every cell of the output
        // allocation; copyTo then moves the result back into the output bitmap, which is what gets
        // returned.
        blur.forEach(outputAllocation);
        outputAllocation.copyTo(output);
        // destroying the context also frees the script and allocations made in it
        renderScript.destroy();
        return output;
    }

    /**
     * Hides the background view and posts ScrapbookDelayedTask kind 1 to run 10 ms later on the
     * calling thread's queue, which is the main thread when called from onClick, so it runs after
     * the frame resize has been requested. It returns at once while backgroundType is 3 or 0, so
     * it acts only after another type, such as 2 from onPatternSelected, is set. This method
     * itself never shows the view again.
     */
    public final void hideImageTemporarily() {
        if (this.backgroundType == 3 || this.backgroundType == 0) {
            return;
        }
        this.backgroundImageView.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new ScrapbookDelayedTask(this, 1), 10L);
    }

    /**
     * Returns a fully opaque colour with red, green and blue each drawn uniformly from 0 to 255;
     * nextInt(256) excludes 256, so each channel stays in range. A new Random is created on each
     * call.
     */
    public final int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Resets the icon tint and label colour of all ten ratio buttons to the on-dark default, then
     * gives the accent colour to the one whose button matches the argument, so at most one stays
     * highlighted. Matching is by reference; an argument that matches none, including null, leaves
     * all ten in the default colour.
     */
    public final void selectAspectTab(LinearLayout linearLayout) {
        // SRC_IN keeps each icon's shape and alpha and replaces its colours with the tint.
        this.binding.llFree.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tvFree);
        this.binding.ll11.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv11);
        this.binding.ll23.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv23);
        this.binding.ll32.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv32);
        this.binding.ll34.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv34);
        this.binding.ll43.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv43);
        this.binding.ll46.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv46);
        this.binding.ll64.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv64);
        this.binding.ll916.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv916);
        this.binding.ll169.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setColor(this, R.color.textColorOnPdarkBg, this.binding.tv169);
        // onCreate and onClick pass the ratio fields, which are found by the same ids as these
        // binding fields, so these reference checks can match; checks stop at the first match.
        if (linearLayout == this.binding.lllFree) {
            this.binding.llFree.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tvFree);
            return;
        }
        if (linearLayout == this.binding.lll11) {
            this.binding.ll11.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv11);
            return;
        }
        if (linearLayout == this.binding.lll23) {
            this.binding.ll23.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv23);
            return;
        }
        if (linearLayout == this.binding.lll32) {
            this.binding.ll32.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv32);
            return;
        }
        if (linearLayout == this.binding.lll34) {
            this.binding.ll34.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv34);
            return;
        }
        if (linearLayout == this.binding.lll43) {
            this.binding.ll43.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv43);
            return;
        }
        if (linearLayout == this.binding.lll46) {
            this.binding.ll46.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv46);
            return;
        }
        if (linearLayout == this.binding.lll64) {
            this.binding.ll64.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv64);
        } else if (linearLayout == this.binding.lll916) {
            this.binding.ll916.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv916);
        } else if (linearLayout == this.binding.lll169) {
            this.binding.ll169.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setColor(this, R.color.colorAccent, this.binding.tv169);
        }
    }

    /**
     * Turns off the border of the active sticker while leaving activeBorderView set; does nothing
     * when no view is active or the active view is not a StickerView.
     */
    public final void hideBorder() {
        View view = this.activeBorderView;
        if (view == null || !(view instanceof StickerView)) {
            return;
        }
        ((StickerView) view).setBorderVisibility(false);
    }

    /**
     * a solid color is applied as a color filter over whatever the background view already shows,
     * not as a new image; the pattern and SelectionState positions are static, so they are reset
     * here to drop their highlights; position must be a valid index into androidColors
     */
    @Override
    public final void onColorSelected(int position) {
        this.backgroundType = 0;
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        // ImageView.setColorFilter(int) uses SRC_ATOP, so an opaque colour covers every
        // non-transparent pixel of the current content, which stays loaded underneath;
        // onPatternSelected later clears it with colour 0.
        this.backgroundImageView.setColorFilter(this.androidColors[position]);
        // Scrolls the colour list so the picked swatch keeps a neighbour in view; this relies on
        // smoothScroller having been created in onCreate.
        smoothScrollTo(position, this.colorLayoutManager);
    }

    /**
     * Required by OnItemSelectedListener; index changes are ignored by this screen.
     */
    @Override
    public final void onIndexChanged(int position) {
    }

    /**
     * Makes the tiled pattern at the given position the background. It clears the colour selection
     * and tint, renders a tiled bitmap the size of the background view and cross-fades it in, then
     * scrolls the pattern list and makes the background visible. Position must be a valid index
     * into patternResIds.
     */
    @Override
    public final void onPatternSelected(int position) {
        this.selectedPattern = position;
        this.backgroundType = 2;
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        // Colour 0 is fully transparent, so the SRC_ATOP filter no longer changes any pixel and
        // the new pattern shows untinted.
        this.backgroundImageView.setColorFilter(0);
        try {
            // The bitmap is built at the view's current size; a view not yet measured has width 0,
            // createBitmap then throws IllegalArgumentException and the catch below ends the
            // activity. Both Glide caches are skipped, so this freshly built bitmap is not kept in
            // memory or written to disk.
            Glide.with(this).load(createTiledBitmap(this.patternResIds[position], this.backgroundImageView.getWidth(), this.backgroundImageView.getHeight())).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(this.backgroundImageView);
        } catch (Exception | OutOfMemoryError unused) {
            // An OutOfMemoryError while decoding the pattern resource is not caught inside
            // createTiledBitmap and lands here too. finish() does not end this method, so the
            // scroll and visibility steps below still run.
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        smoothScrollTo(position, this.patternLayoutManager);
        // Restores the view in case hideImageTemporarily left it INVISIBLE after a ratio change.
        if (this.backgroundImageView.getVisibility() != View.VISIBLE) {
            this.backgroundImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // both the intent and its data URI are required
        if (requestCode == 111 && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            // The URI and flag go into static AppConfig fields before decoding, so they stay set
            // even when decoding fails below and the method returns early.
            AppConfig.imageUri = intent.getData();
            AppConfig.imageSelected = true;
            try {
                // The decoded bitmap goes into the static AppConfig.bitmap slot, with maxWidth and
                // maxHeight from onCreate passed along; a null result or an exception shows a
                // message and stops before the crop screen.
                AppConfig.bitmap = AppInitializer.decodeBitmap(this, AppConfig.imageUri, this.maxWidth, this.maxHeight);
                if (AppConfig.bitmap == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AppConfig.imageUri != null) {
                // The crop screen is started through cropLauncher, so its result reaches
                // ScrapbookResultCallback kind 0 rather than this method.
                this.cropLauncher.launch(new Intent(this, CropImageActivitySqurePic.class));
            }
            return;
        }
        // Request 555 with RESULT_OK closes this screen; any other code or result does nothing
        // here.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // INVISIBLE is set by showOptionPanel only while a sub-panel is open; back then closes
        // that panel, and only from the main option row does it ask before leaving
        if (this.mainOptionLayout.getVisibility() == View.INVISIBLE) {
            showOptionPanel(null);
            return;
        }
        // From the main row, back asks for confirmation instead of leaving. The positive button
        // uses DialogClickListener kind 4 and the negative one CancelDialogListener kind 6; back
        // itself closes nothing here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new DialogClickListener(this, 4));
        builder.setNegativeButton("Cancel", new CancelDialogListener(6));
        builder.show();
    }

    @Override
    public void onClick(View view) {
        // The switch on R.id values compiles because they are constants in the app module. Each
        // fixed ratio highlights its button first, then resizes the frame, then calls
        // hideImageTemporarily. The ratio pairs are passed to AspectRatio in the order shown on
        // each button id.
        switch (view.getId()) {
            case R.id.lll_16_9:
                selectAspectTab(this.ratio169Layout);
                fitFrameToRatio(new AspectRatio(16, 9));
                hideImageTemporarily();
                return;
            case R.id.lll_1_1:
                selectAspectTab(this.ratio11Layout);
                fitFrameToRatio(new AspectRatio(1, 1));
                hideImageTemporarily();
                return;
            case R.id.lll_2_3:
                selectAspectTab(this.ratio23Layout);
                fitFrameToRatio(new AspectRatio(2, 3));
                hideImageTemporarily();
                return;
            case R.id.lll_3_2:
                selectAspectTab(this.ratio32Layout);
                fitFrameToRatio(new AspectRatio(3, 2));
                hideImageTemporarily();
                return;
            case R.id.lll_3_4:
                selectAspectTab(this.ratio34Layout);
                fitFrameToRatio(new AspectRatio(3, 4));
                hideImageTemporarily();
                return;
            case R.id.lll_4_3:
                selectAspectTab(this.ratio43Layout);
                fitFrameToRatio(new AspectRatio(4, 3));
                hideImageTemporarily();
                return;
            case R.id.lll_4_6:
                selectAspectTab(this.ratio46Layout);
                fitFrameToRatio(new AspectRatio(4, 6));
                hideImageTemporarily();
                return;
            case R.id.lll_6_4:
                selectAspectTab(this.ratio64Layout);
                fitFrameToRatio(new AspectRatio(6, 4));
                hideImageTemporarily();
                return;
            case R.id.lll_9_16:
                selectAspectTab(this.ratio916Layout);
                fitFrameToRatio(new AspectRatio(9, 16));
                hideImageTemporarily();
                return;
            case R.id.lll_free:
                selectAspectTab(this.freeRatioLayout);
                // the free ratio fills the parent both ways with centre
                // gravity, and does not call hideImageTemporarily
                this.squarePicFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                return;
            default:
                // Views without a case, such as other clickable views, are ignored.
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and without attaching, so the root's own layout params are
        // resolved only when setContentView adds it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_scapbook, null, false);
        // every required view must be present; missingId holds the first one that is not
        int missingId = R.id.OP_aspectration;
        // findChildViewById searches the tree under contentView. Each lookup runs only if every
        // earlier one succeeded, so when one fails the throw at the end names that first missing
        // view.
        LinearLayout opAspectRatio = ViewBindings.findChildViewById(contentView, R.id.OP_aspectration);
        if (opAspectRatio != null) {
            missingId = R.id.OP_bgs;
            LinearLayout opBgs = ViewBindings.findChildViewById(contentView, R.id.OP_bgs);
            if (opBgs != null) {
                missingId = R.id.OP_blur;
                LinearLayout opBlur = ViewBindings.findChildViewById(contentView, R.id.OP_blur);
                if (opBlur != null) {
                    missingId = R.id.OP_color;
                    LinearLayout opColor = ViewBindings.findChildViewById(contentView, R.id.OP_color);
                    if (opColor != null) {
                        missingId = R.id.OP_enhance;
                        LinearLayout opEnhance = ViewBindings.findChildViewById(contentView, R.id.OP_enhance);
                        if (opEnhance != null) {
                            missingId = R.id.OP_gradient;
                            LinearLayout opGradient = ViewBindings.findChildViewById(contentView, R.id.OP_gradient);
                            if (opGradient != null) {
                                missingId = R.id.OP_patturn;
                                LinearLayout opPattern = ViewBindings.findChildViewById(contentView, R.id.OP_patturn);
                                if (opPattern != null) {
                                    missingId = R.id.addImage;
                                    LinearLayout addImage = ViewBindings.findChildViewById(contentView, R.id.addImage);
                                    if (addImage != null) {
                                        missingId = R.id.addbg;
                                        LinearLayout addBg = ViewBindings.findChildViewById(contentView, R.id.addbg);
                                        if (addBg != null) {
                                            missingId = R.id.aspect_ratio_LL;
                                            LinearLayout aspectRatioLL = ViewBindings.findChildViewById(contentView, R.id.aspect_ratio_LL);
                                            if (aspectRatioLL != null) {
                                                missingId = R.id.back;
                                                ImageView back = ViewBindings.findChildViewById(contentView, R.id.back);
                                                if (back != null) {
                                                    missingId = R.id.bgsqureimgview;
                                                    ImageView bgSquareImage = ViewBindings.findChildViewById(contentView, R.id.bgsqureimgview);
                                                    if (bgSquareImage != null) {
                                                        missingId = R.id.blurbg_LL;
                                                        LinearLayout blurBgLL = ViewBindings.findChildViewById(contentView, R.id.blurbg_LL);
                                                        if (blurBgLL != null) {
                                                            missingId = R.id.blurseekbar;
                                                            SeekBar blurSeek = ViewBindings.findChildViewById(contentView, R.id.blurseekbar);
                                                            if (blurSeek != null) {
                                                                missingId = R.id.border_color_LL;
                                                                LinearLayout borderColorLL = ViewBindings.findChildViewById(contentView, R.id.border_color_LL);
                                                                if (borderColorLL != null) {
                                                                    missingId = R.id.clearColorFilter;
                                                                    ImageView clearColorFilter = ViewBindings.findChildViewById(contentView, R.id.clearColorFilter);
                                                                    if (clearColorFilter != null) {
                                                                        missingId = R.id.closesickeradjust;
                                                                        ImageView closeStickerAdjust = ViewBindings.findChildViewById(contentView, R.id.closesickeradjust);
                                                                        if (closeStickerAdjust != null) {
                                                                            missingId = R.id.colorHV;
                                                                            RecyclerView colorHV = ViewBindings.findChildViewById(contentView, R.id.colorHV);
                                                                            if (colorHV != null) {
                                                                                missingId = R.id.color_LL;
                                                                                LinearLayout colorLL = ViewBindings.findChildViewById(contentView, R.id.color_LL);
                                                                                if (colorLL != null) {
                                                                                    missingId = R.id.cutebgHV;
                                                                                    RecyclerView cutebgHV = ViewBindings.findChildViewById(contentView, R.id.cutebgHV);
                                                                                    if (cutebgHV != null) {
                                                                                        missingId = R.id.cutebg_LL;
                                                                                        LinearLayout cutebgLL = ViewBindings.findChildViewById(contentView, R.id.cutebg_LL);
                                                                                        if (cutebgLL != null) {
                                                                                            missingId = R.id.dialogText;
                                                                                            TextView dialogTextView = ViewBindings.findChildViewById(contentView, R.id.dialogText);
                                                                                            if (dialogTextView != null) {
                                                                                                missingId = R.id.done;
                                                                                                ImageView done = ViewBindings.findChildViewById(contentView, R.id.done);
                                                                                                if (done != null) {
                                                                                                    missingId = R.id.gradient_LL;
                                                                                                    LinearLayout gradientLL = ViewBindings.findChildViewById(contentView, R.id.gradient_LL);
                                                                                                    if (gradientLL != null) {
                                                                                                        missingId = R.id.horizontalPicker2;
                                                                                                        LineColorPicker horizontalPicker = ViewBindings.findChildViewById(contentView, R.id.horizontalPicker2);
                                                                                                        if (horizontalPicker != null) {
                                                                                                            missingId = R.id.hue_seekbar;
                                                                                                            SeekBar hueSeek = ViewBindings.findChildViewById(contentView, R.id.hue_seekbar);
                                                                                                            if (hueSeek != null) {
                                                                                                                missingId = R.id.ll_1_1;
                                                                                                                ImageView ll11 = ViewBindings.findChildViewById(contentView, R.id.ll_1_1);
                                                                                                                if (ll11 != null) {
                                                                                                                    missingId = R.id.ll_16_9;
                                                                                                                    ImageView ll169 = ViewBindings.findChildViewById(contentView, R.id.ll_16_9);
                                                                                                                    if (ll169 != null) {
                                                                                                                        missingId = R.id.ll_2_3;
                                                                                                                        ImageView ll23 = ViewBindings.findChildViewById(contentView, R.id.ll_2_3);
                                                                                                                        if (ll23 != null) {
                                                                                                                            missingId = R.id.ll_3_2;
                                                                                                                            ImageView ll32 = ViewBindings.findChildViewById(contentView, R.id.ll_3_2);
                                                                                                                            if (ll32 != null) {
                                                                                                                                missingId = R.id.ll_3_4;
                                                                                                                                ImageView ll34 = ViewBindings.findChildViewById(contentView, R.id.ll_3_4);
                                                                                                                                if (ll34 != null) {
                                                                                                                                    missingId = R.id.ll_4_3;
                                                                                                                                    ImageView ll43 = ViewBindings.findChildViewById(contentView, R.id.ll_4_3);
                                                                                                                                    if (ll43 != null) {
                                                                                                                                        missingId = R.id.ll_4_6;
                                                                                                                                        ImageView ll46 = ViewBindings.findChildViewById(contentView, R.id.ll_4_6);
                                                                                                                                        if (ll46 != null) {
                                                                                                                                            missingId = R.id.ll_6_4;
                                                                                                                                            ImageView ll64 = ViewBindings.findChildViewById(contentView, R.id.ll_6_4);
                                                                                                                                            if (ll64 != null) {
                                                                                                                                                missingId = R.id.ll_9_16;
                                                                                                                                                ImageView ll916 = ViewBindings.findChildViewById(contentView, R.id.ll_9_16);
                                                                                                                                                if (ll916 != null) {
                                                                                                                                                    missingId = R.id.ll_free;
                                                                                                                                                    ImageView llFree = ViewBindings.findChildViewById(contentView, R.id.ll_free);
                                                                                                                                                    if (llFree != null) {
                                                                                                                                                        missingId = R.id.lll_1_1;
                                                                                                                                                        LinearLayout lll11 = ViewBindings.findChildViewById(contentView, R.id.lll_1_1);
                                                                                                                                                        if (lll11 != null) {
                                                                                                                                                            missingId = R.id.lll_16_9;
                                                                                                                                                            LinearLayout lll169 = ViewBindings.findChildViewById(contentView, R.id.lll_16_9);
                                                                                                                                                            if (lll169 != null) {
                                                                                                                                                                missingId = R.id.lll_2_3;
                                                                                                                                                                LinearLayout lll23 = ViewBindings.findChildViewById(contentView, R.id.lll_2_3);
                                                                                                                                                                if (lll23 != null) {
                                                                                                                                                                    missingId = R.id.lll_3_2;
                                                                                                                                                                    LinearLayout lll32 = ViewBindings.findChildViewById(contentView, R.id.lll_3_2);
                                                                                                                                                                    if (lll32 != null) {
                                                                                                                                                                        missingId = R.id.lll_3_4;
                                                                                                                                                                        LinearLayout lll34 = ViewBindings.findChildViewById(contentView, R.id.lll_3_4);
                                                                                                                                                                        if (lll34 != null) {
                                                                                                                                                                            missingId = R.id.lll_4_3;
                                                                                                                                                                            LinearLayout lll43 = ViewBindings.findChildViewById(contentView, R.id.lll_4_3);
                                                                                                                                                                            if (lll43 != null) {
                                                                                                                                                                                missingId = R.id.lll_4_6;
                                                                                                                                                                                LinearLayout lll46 = ViewBindings.findChildViewById(contentView, R.id.lll_4_6);
                                                                                                                                                                                if (lll46 != null) {
                                                                                                                                                                                    missingId = R.id.lll_6_4;
                                                                                                                                                                                    LinearLayout lll64 = ViewBindings.findChildViewById(contentView, R.id.lll_6_4);
                                                                                                                                                                                    if (lll64 != null) {
                                                                                                                                                                                        missingId = R.id.lll_9_16;
                                                                                                                                                                                        LinearLayout lll916 = ViewBindings.findChildViewById(contentView, R.id.lll_9_16);
                                                                                                                                                                                        if (lll916 != null) {
                                                                                                                                                                                            missingId = R.id.lll_free;
                                                                                                                                                                                            LinearLayout lllFree = ViewBindings.findChildViewById(contentView, R.id.lll_free);
                                                                                                                                                                                            if (lllFree != null) {
                                                                                                                                                                                                missingId = R.id.mainLL;
                                                                                                                                                                                                FrameLayout mainLL = ViewBindings.findChildViewById(contentView, R.id.mainLL);
                                                                                                                                                                                                if (mainLL != null) {
                                                                                                                                                                                                    missingId = R.id.main_optionLL;
                                                                                                                                                                                                    LinearLayout mainOptionLL = ViewBindings.findChildViewById(contentView, R.id.main_optionLL);
                                                                                                                                                                                                    if (mainOptionLL != null) {
                                                                                                                                                                                                        missingId = R.id.newgradient;
                                                                                                                                                                                                        LinearLayoutCompat newGradient = ViewBindings.findChildViewById(contentView, R.id.newgradient);
                                                                                                                                                                                                        if (newGradient != null) {
                                                                                                                                                                                                            missingId = R.id.opacity_seekbar;
                                                                                                                                                                                                            SeekBar opacitySeek = ViewBindings.findChildViewById(contentView, R.id.opacity_seekbar);
                                                                                                                                                                                                            if (opacitySeek != null) {
                                                                                                                                                                                                                missingId = R.id.optionLL;
                                                                                                                                                                                                                RelativeLayout optionLL = ViewBindings.findChildViewById(contentView, R.id.optionLL);
                                                                                                                                                                                                                if (optionLL != null) {
                                                                                                                                                                                                                    missingId = R.id.original_img_icon;
                                                                                                                                                                                                                    ImageView originalImgIcon = ViewBindings.findChildViewById(contentView, R.id.original_img_icon);
                                                                                                                                                                                                                    if (originalImgIcon != null) {
                                                                                                                                                                                                                        missingId = R.id.patternHV;
                                                                                                                                                                                                                        RecyclerView patternHV = ViewBindings.findChildViewById(contentView, R.id.patternHV);
                                                                                                                                                                                                                        if (patternHV != null) {
                                                                                                                                                                                                                            missingId = R.id.pattern_LL;
                                                                                                                                                                                                                            LinearLayout patternLL = ViewBindings.findChildViewById(contentView, R.id.pattern_LL);
                                                                                                                                                                                                                            if (patternLL != null) {
                                                                                                                                                                                                                                missingId = R.id.progreebarLL;
                                                                                                                                                                                                                                LinearLayout progressBarLL = ViewBindings.findChildViewById(contentView, R.id.progreebarLL);
                                                                                                                                                                                                                                if (progressBarLL != null) {
                                                                                                                                                                                                                                    missingId = R.id.progress_bar;
                                                                                                                                                                                                                                    ProgressBar progressBar = ViewBindings.findChildViewById(contentView, R.id.progress_bar);
                                                                                                                                                                                                                                    if (progressBar != null) {
                                                                                                                                                                                                                                        missingId = R.id.randomgradient;
                                                                                                                                                                                                                                        LinearLayoutCompat randomGradient = ViewBindings.findChildViewById(contentView, R.id.randomgradient);
                                                                                                                                                                                                                                        if (randomGradient != null) {
                                                                                                                                                                                                                                            missingId = R.id.save;
                                                                                                                                                                                                                                            TextView save = ViewBindings.findChildViewById(contentView, R.id.save);
                                                                                                                                                                                                                                            if (save != null) {
                                                                                                                                                                                                                                                missingId = R.id.squrepicRL;
                                                                                                                                                                                                                                                FrameLayout squarePicRL = ViewBindings.findChildViewById(contentView, R.id.squrepicRL);
                                                                                                                                                                                                                                                if (squarePicRL != null) {
                                                                                                                                                                                                                                                    missingId = R.id.tv_1_1;
                                                                                                                                                                                                                                                    TextView tv11 = ViewBindings.findChildViewById(contentView, R.id.tv_1_1);
                                                                                                                                                                                                                                                    if (tv11 != null) {
                                                                                                                                                                                                                                                        missingId = R.id.tv_16_9;
                                                                                                                                                                                                                                                        TextView tv169 = ViewBindings.findChildViewById(contentView, R.id.tv_16_9);
                                                                                                                                                                                                                                                        if (tv169 != null) {
                                                                                                                                                                                                                                                            missingId = R.id.tv_2_3;
                                                                                                                                                                                                                                                            TextView tv23 = ViewBindings.findChildViewById(contentView, R.id.tv_2_3);
                                                                                                                                                                                                                                                            if (tv23 != null) {
                                                                                                                                                                                                                                                                missingId = R.id.tv_3_2;
                                                                                                                                                                                                                                                                TextView tv32 = ViewBindings.findChildViewById(contentView, R.id.tv_3_2);
                                                                                                                                                                                                                                                                if (tv32 != null) {
                                                                                                                                                                                                                                                                    missingId = R.id.tv_3_4;
                                                                                                                                                                                                                                                                    TextView tv34 = ViewBindings.findChildViewById(contentView, R.id.tv_3_4);
                                                                                                                                                                                                                                                                    if (tv34 != null) {
                                                                                                                                                                                                                                                                        missingId = R.id.tv_4_3;
                                                                                                                                                                                                                                                                        TextView tv43 = ViewBindings.findChildViewById(contentView, R.id.tv_4_3);
                                                                                                                                                                                                                                                                        if (tv43 != null) {
                                                                                                                                                                                                                                                                            missingId = R.id.tv_4_6;
                                                                                                                                                                                                                                                                            TextView tv46 = ViewBindings.findChildViewById(contentView, R.id.tv_4_6);
                                                                                                                                                                                                                                                                            if (tv46 != null) {
                                                                                                                                                                                                                                                                                missingId = R.id.tv_6_4;
                                                                                                                                                                                                                                                                                TextView tv64 = ViewBindings.findChildViewById(contentView, R.id.tv_6_4);
                                                                                                                                                                                                                                                                                if (tv64 != null) {
                                                                                                                                                                                                                                                                                    missingId = R.id.tv_9_16;
                                                                                                                                                                                                                                                                                    TextView tv916 = ViewBindings.findChildViewById(contentView, R.id.tv_9_16);
                                                                                                                                                                                                                                                                                    if (tv916 != null) {
                                                                                                                                                                                                                                                                                        missingId = R.id.tv_free;
                                                                                                                                                                                                                                                                                        TextView tvFree = ViewBindings.findChildViewById(contentView, R.id.tv_free);
                                                                                                                                                                                                                                                                                        if (tvFree != null) {
                                                                                                                                                                                                                                                                                            // Every lookup succeeded. The root is cast to
                                                                                                                                                                                                                                                                                            // RelativeLayout, so the layout file's root element
                                                                                                                                                                                                                                                                                            // must be one or this cast throws.
                                                                                                                                                                                                                                                                                            RelativeLayout root = (RelativeLayout) contentView;
                                                                                                                                                                                                                                                                                            // The binding takes only the root, the ratio icons,
                                                                                                                                                                                                                                                                                            // buttons and labels, and the two frames; the other
                                                                                                                                                                                                                                                                                            // views found above are fetched again with
                                                                                                                                                                                                                                                                                            // findViewById below.
                                                                                                                                                                                                                                                                                            this.binding = new ActivityScrapbookBinding(root, ll11, ll169, ll23, ll32, ll34, ll43, ll46, ll64, ll916, llFree, lll11, lll169, lll23, lll32, lll34, lll43, lll46, lll64, lll916, lllFree, mainLL, squarePicRL, tv11, tv169, tv23, tv32, tv34, tv43, tv46, tv64, tv916, tvFree);
                                                                                                                                                                                                                                                                                            // After setContentView, findViewById on this
                                                                                                                                                                                                                                                                                            // activity searches the same tree, so the lookups
                                                                                                                                                                                                                                                                                            // below return the same views checked above.
                                                                                                                                                                                                                                                                                            setContentView(root);
                                                                                                                                                                                                                                                                                            // Result launchers must be registered before the
                                                                                                                                                                                                                                                                                            // activity reaches STARTED, which is why all four
                                                                                                                                                                                                                                                                                            // are created here in onCreate rather than when they
                                                                                                                                                                                                                                                                                            // are first launched.
                                                                                                                                                                                                                                                                                            this.cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScrapbookResultCallback(this, 0));
                                                                                                                                                                                                                                                                                            this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScrapbookPickCallback(this, 0));
                                                                                                                                                                                                                                                                                            this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScrapbookResultCallback(this, 1));
                                                                                                                                                                                                                                                                                            this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScrapbookPickCallback(this, 1));
                                                                                                                                                                                                                                                                                            this.dialogText = findViewById(R.id.dialogText);
                                                                                                                                                                                                                                                                                            // Click handlers are ScrapbookClickListener
                                                                                                                                                                                                                                                                                            // instances that differ only by the kind number
                                                                                                                                                                                                                                                                                            // passed with this activity; each kind from 0 to 17
                                                                                                                                                                                                                                                                                            // is used exactly once in this method.
                                                                                                                                                                                                                                                                                            findViewById(R.id.addImage).setOnClickListener(new ScrapbookClickListener(this, 0));
                                                                                                                                                                                                                                                                                            this.newGradientButton = findViewById(R.id.newgradient);
                                                                                                                                                                                                                                                                                            this.randomGradientButton = findViewById(R.id.randomgradient);
                                                                                                                                                                                                                                                                                            this.progressLayout = findViewById(R.id.progreebarLL);
                                                                                                                                                                                                                                                                                            // Loaded before any call to showOptionPanel with a
                                                                                                                                                                                                                                                                                            // view, which starts it on the option panel.
                                                                                                                                                                                                                                                                                            this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                                                                                                                                                                                                                                                                                            this.newGradientButton.setOnClickListener(new ScrapbookClickListener(this, 1));
                                                                                                                                                                                                                                                                                            this.randomGradientButton.setOnClickListener(new ScrapbookClickListener(this, 2));
                                                                                                                                                                                                                                                                                            this.opacitySeekBar = findViewById(R.id.opacity_seekbar);
                                                                                                                                                                                                                                                                                            this.hueSeekBar = findViewById(R.id.hue_seekbar);
                                                                                                                                                                                                                                                                                            // Seek bar listener kinds: 1 for hue and 2 for
                                                                                                                                                                                                                                                                                            // opacity here, and 0 for the blur seek bar further
                                                                                                                                                                                                                                                                                            // down.
                                                                                                                                                                                                                                                                                            this.hueSeekBar.setOnSeekBarChangeListener(new ScrapbookSeekBarListener(this, 1));
                                                                                                                                                                                                                                                                                            this.opacitySeekBar.setOnSeekBarChangeListener(new ScrapbookSeekBarListener(this, 2));
                                                                                                                                                                                                                                                                                            ProgressBar progressBarView = findViewById(R.id.progress_bar);
                                                                                                                                                                                                                                                                                            this.aspectRatioLayout = findViewById(R.id.aspect_ratio_LL);
                                                                                                                                                                                                                                                                                            this.blurBgLayout = findViewById(R.id.blurbg_LL);
                                                                                                                                                                                                                                                                                            this.colorLayout = findViewById(R.id.color_LL);
                                                                                                                                                                                                                                                                                            this.gradientLayout = findViewById(R.id.gradient_LL);
                                                                                                                                                                                                                                                                                            this.patternLayout = findViewById(R.id.pattern_LL);
                                                                                                                                                                                                                                                                                            this.cutebgLayout = findViewById(R.id.cutebg_LL);
                                                                                                                                                                                                                                                                                            this.borderColorLayout = findViewById(R.id.border_color_LL);
                                                                                                                                                                                                                                                                                            this.blurSeekBar = findViewById(R.id.blurseekbar);
                                                                                                                                                                                                                                                                                            this.optionPanel = findViewById(R.id.optionLL);
                                                                                                                                                                                                                                                                                            this.mainOptionLayout = findViewById(R.id.main_optionLL);
                                                                                                                                                                                                                                                                                            this.addBgLayout = findViewById(R.id.addbg);
                                                                                                                                                                                                                                                                                            // setClipToOutline clips the view's drawing to its
                                                                                                                                                                                                                                                                                            // outline, so content follows a rounded background
                                                                                                                                                                                                                                                                                            // shape when the background supplies one.
                                                                                                                                                                                                                                                                                            this.addBgLayout.setClipToOutline(true);
                                                                                                                                                                                                                                                                                            this.addBgLayout.setOnClickListener(new ScrapbookClickListener(this, 3));
                                                                                                                                                                                                                                                                                            this.originalImageIcon = findViewById(R.id.original_img_icon);
                                                                                                                                                                                                                                                                                            this.originalImageIcon.setClipToOutline(true);
                                                                                                                                                                                                                                                                                            this.originalImageIcon.setOnClickListener(new ScrapbookClickListener(this, 4));
                                                                                                                                                                                                                                                                                            this.enhanceTab = findViewById(R.id.OP_enhance);
                                                                                                                                                                                                                                                                                            this.aspectRatioTab = findViewById(R.id.OP_aspectration);
                                                                                                                                                                                                                                                                                            this.blurTab = findViewById(R.id.OP_blur);
                                                                                                                                                                                                                                                                                            this.colorTab = findViewById(R.id.OP_color);
                                                                                                                                                                                                                                                                                            this.gradientTab = findViewById(R.id.OP_gradient);
                                                                                                                                                                                                                                                                                            this.patternTab = findViewById(R.id.OP_patturn);
                                                                                                                                                                                                                                                                                            this.bgsTab = findViewById(R.id.OP_bgs);
                                                                                                                                                                                                                                                                                            this.backButton = findViewById(R.id.back);
                                                                                                                                                                                                                                                                                            this.doneButton = findViewById(R.id.done);
                                                                                                                                                                                                                                                                                            this.saveButton = findViewById(R.id.save);
                                                                                                                                                                                                                                                                                            this.colorRecyclerView = findViewById(R.id.colorHV);
                                                                                                                                                                                                                                                                                            this.patternRecyclerView = findViewById(R.id.patternHV);
                                                                                                                                                                                                                                                                                            RecyclerView cutebgRecyclerView = findViewById(R.id.cutebgHV);
                                                                                                                                                                                                                                                                                            this.mainFrame = findViewById(R.id.mainLL);
                                                                                                                                                                                                                                                                                            this.squarePicFrame = findViewById(R.id.squrepicRL);
                                                                                                                                                                                                                                                                                            this.closeAdjustButton = findViewById(R.id.closesickeradjust);
                                                                                                                                                                                                                                                                                            ImageView clearFilterView = findViewById(R.id.clearColorFilter);
                                                                                                                                                                                                                                                                                            this.clearColorFilterButton = clearFilterView;
                                                                                                                                                                                                                                                                                            // getColor falls back to 0 for an entry that holds
                                                                                                                                                                                                                                                                                            // no colour; recycle returns the TypedArray for
                                                                                                                                                                                                                                                                                            // reuse, so it is read completely before that call.
                                                                                                                                                                                                                                                                                            TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
                                                                                                                                                                                                                                                                                            this.rainbowColors = new int[rainbowArray.length()];
                                                                                                                                                                                                                                                                                            for (int index = 0; index < rainbowArray.length(); index++) {
                                                                                                                                                                                                                                                                                                this.rainbowColors[index] = rainbowArray.getColor(index, 0);
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            rainbowArray.recycle();
                                                                                                                                                                                                                                                                                            LineColorPicker picker = findViewById(R.id.horizontalPicker2);
                                                                                                                                                                                                                                                                                            this.colorPicker = picker;
                                                                                                                                                                                                                                                                                            picker.setColors(this.rainbowColors);
                                                                                                                                                                                                                                                                                            // Starts on the first rainbow colour; an empty
                                                                                                                                                                                                                                                                                            // rainbow array would throw here.
                                                                                                                                                                                                                                                                                            this.colorPicker.setSelectedColor(this.rainbowColors[0]);
                                                                                                                                                                                                                                                                                            this.colorPicker.setOnColorChangedListener(new ViewCallback(this, 23));
                                                                                                                                                                                                                                                                                            int widthPixels = getResources().getDisplayMetrics().widthPixels;
                                                                                                                                                                                                                                                                                            // Starts the frame as a centred square of the screen
                                                                                                                                                                                                                                                                                            // width, e.g. 1080 x 1080 on a 1080-pixel-wide
                                                                                                                                                                                                                                                                                            // screen; the 1:1 button is highlighted at the end
                                                                                                                                                                                                                                                                                            // of this method to match.
                                                                                                                                                                                                                                                                                            this.squarePicFrame.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels, Gravity.CENTER));
                                                                                                                                                                                                                                                                                            this.backgroundImageView = findViewById(R.id.bgsqureimgview);
                                                                                                                                                                                                                                                                                            this.backgroundImageView.setOnClickListener(new ScrapbookClickListener(this, 5));
                                                                                                                                                                                                                                                                                            this.freeRatioLayout = findViewById(R.id.lll_free);
                                                                                                                                                                                                                                                                                            // All ten ratio buttons use this activity as
                                                                                                                                                                                                                                                                                            // listener, which routes them to onClick and from
                                                                                                                                                                                                                                                                                            // there to selectAspectTab and fitFrameToRatio.
                                                                                                                                                                                                                                                                                            this.freeRatioLayout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio11Layout = findViewById(R.id.lll_1_1);
                                                                                                                                                                                                                                                                                            this.ratio11Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio34Layout = findViewById(R.id.lll_3_4);
                                                                                                                                                                                                                                                                                            this.ratio34Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio23Layout = findViewById(R.id.lll_2_3);
                                                                                                                                                                                                                                                                                            this.ratio23Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio32Layout = findViewById(R.id.lll_3_2);
                                                                                                                                                                                                                                                                                            this.ratio32Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio43Layout = findViewById(R.id.lll_4_3);
                                                                                                                                                                                                                                                                                            this.ratio43Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio46Layout = findViewById(R.id.lll_4_6);
                                                                                                                                                                                                                                                                                            this.ratio46Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio64Layout = findViewById(R.id.lll_6_4);
                                                                                                                                                                                                                                                                                            this.ratio64Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio916Layout = findViewById(R.id.lll_9_16);
                                                                                                                                                                                                                                                                                            this.ratio916Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            this.ratio169Layout = findViewById(R.id.lll_16_9);
                                                                                                                                                                                                                                                                                            this.ratio169Layout.setOnClickListener(this);
                                                                                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                                                                                // The source image arrives through the static
                                                                                                                                                                                                                                                                                                // AppConfig.bitmap, which must be set before this
                                                                                                                                                                                                                                                                                                // screen starts; the slot is cleared further down
                                                                                                                                                                                                                                                                                                // once the image is held here.
                                                                                                                                                                                                                                                                                                this.sourceBitmap = AppConfig.bitmap;
                                                                                                                                                                                                                                                                                            } catch (OutOfMemoryError unused) {
                                                                                                                                                                                                                                                                                                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                                                                                                                                                                                                                                                                                                finish();
                                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // Without a source there is nothing to blur. finish
                                                                                                                                                                                                                                                                                            // only schedules closing, so the return is what
                                                                                                                                                                                                                                                                                            // stops the rest of onCreate from running on a null
                                                                                                                                                                                                                                                                                            // bitmap.
                                                                                                                                                                                                                                                                                            if (this.sourceBitmap == null) {
                                                                                                                                                                                                                                                                                                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                                                                                                                                                                                                                                                                                                finish();
                                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // Screen size read here is also kept for
                                                                                                                                                                                                                                                                                            // onActivityResult, which passes it to the image
                                                                                                                                                                                                                                                                                            // decoder.
                                                                                                                                                                                                                                                                                            this.maxWidth = AppInitializer.getScreenWidth(this);
                                                                                                                                                                                                                                                                                            this.maxHeight = AppInitializer.getScreenHeight(this);
                                                                                                                                                                                                                                                                                            // Wider than the screen: scale to screen width
                                                                                                                                                                                                                                                                                            // keeping the aspect ratio. E.g. 3000 x 2000 on a
                                                                                                                                                                                                                                                                                            // 1080 screen: 2000 x 1080 / 3000 = 720, giving 1080
                                                                                                                                                                                                                                                                                            // x 720. The height is multiplied before dividing to
                                                                                                                                                                                                                                                                                            // keep precision, and sourceBitmap.getWidth() still
                                                                                                                                                                                                                                                                                            // reads the original width because the field is
                                                                                                                                                                                                                                                                                            // assigned only after the call returns. Narrower
                                                                                                                                                                                                                                                                                            // images keep their size.
                                                                                                                                                                                                                                                                                            if (this.sourceBitmap.getWidth() > this.maxWidth) {
                                                                                                                                                                                                                                                                                                Bitmap original = this.sourceBitmap;
                                                                                                                                                                                                                                                                                                this.sourceBitmap = BitmapUtils.scaleBitmap(original, this.maxWidth, original.getHeight() * this.maxWidth / this.sourceBitmap.getWidth());
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // Clears the static slot once the source is held in
                                                                                                                                                                                                                                                                                            // sourceBitmap, so the slot no longer keeps the
                                                                                                                                                                                                                                                                                            // image alive; System.gc is only a hint to the
                                                                                                                                                                                                                                                                                            // runtime.
                                                                                                                                                                                                                                                                                            AppConfig.bitmap = null;
                                                                                                                                                                                                                                                                                            System.gc();
                                                                                                                                                                                                                                                                                            clearFilterView.setOnClickListener(new ScrapbookClickListener(this, 6));
                                                                                                                                                                                                                                                                                            this.backButton.setOnClickListener(new ScrapbookClickListener(this, 9));
                                                                                                                                                                                                                                                                                            this.closeAdjustButton.setOnClickListener(new ScrapbookClickListener(this, 10));
                                                                                                                                                                                                                                                                                            this.doneButton.setOnClickListener(new ScrapbookClickListener(this, 11));
                                                                                                                                                                                                                                                                                            this.saveButton.setOnClickListener(new ScrapbookClickListener(this, 12));
                                                                                                                                                                                                                                                                                            this.enhanceTab.setOnClickListener(new ScrapbookClickListener(this, 13));
                                                                                                                                                                                                                                                                                            this.aspectRatioTab.setOnClickListener(new ScrapbookClickListener(this, 14));
                                                                                                                                                                                                                                                                                            this.blurTab.setOnClickListener(new ScrapbookClickListener(this, 15));
                                                                                                                                                                                                                                                                                            this.colorTab.setOnClickListener(new ScrapbookClickListener(this, 16));
                                                                                                                                                                                                                                                                                            this.gradientTab.setOnClickListener(new ScrapbookClickListener(this, 17));
                                                                                                                                                                                                                                                                                            this.patternTab.setOnClickListener(new ScrapbookClickListener(this, 7));
                                                                                                                                                                                                                                                                                            this.bgsTab.setOnClickListener(new ScrapbookClickListener(this, 8));
                                                                                                                                                                                                                                                                                            // On any exception the error is dropped and
                                                                                                                                                                                                                                                                                            // androidColors is not assigned; ColorAdapter then
                                                                                                                                                                                                                                                                                            // receives the field as it stands.
                                                                                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                                                                                TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
                                                                                                                                                                                                                                                                                                int[] colors = new int[colorArray.length()];
                                                                                                                                                                                                                                                                                                for (int index = 0; index < colorArray.length(); index++) {
                                                                                                                                                                                                                                                                                                    colors[index] = colorArray.getColor(index, 0);
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                colorArray.recycle();
                                                                                                                                                                                                                                                                                                this.androidColors = colors;
                                                                                                                                                                                                                                                                                            } catch (Exception ignored) {
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // Both lists scroll horizontally in normal order;
                                                                                                                                                                                                                                                                                            // smoothScrollTo queries these managers for visible
                                                                                                                                                                                                                                                                                            // positions.
                                                                                                                                                                                                                                                                                            this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                                                                                                                                                                                                                                                                                            // setHasFixedSize tells the RecyclerView that
                                                                                                                                                                                                                                                                                            // adapter changes do not change its own size, so it
                                                                                                                                                                                                                                                                                            // can skip a full layout pass when items change.
                                                                                                                                                                                                                                                                                            this.colorRecyclerView.setHasFixedSize(true);
                                                                                                                                                                                                                                                                                            this.colorRecyclerView.setLayoutManager(this.colorLayoutManager);
                                                                                                                                                                                                                                                                                            this.colorAdapter = new ColorAdapter(this, this.androidColors);
                                                                                                                                                                                                                                                                                            this.colorRecyclerView.setAdapter(this.colorAdapter);
                                                                                                                                                                                                                                                                                            this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                                                                                                                                                                                                                                                                                            this.patternRecyclerView.setHasFixedSize(true);
                                                                                                                                                                                                                                                                                            this.patternRecyclerView.setLayoutManager(this.patternLayoutManager);
                                                                                                                                                                                                                                                                                            this.patternAdapter = new PatternAdapter(this, this.patternResIds);
                                                                                                                                                                                                                                                                                            this.patternRecyclerView.setAdapter(this.patternAdapter);
                                                                                                                                                                                                                                                                                            this.blurSeekBar.setOnSeekBarChangeListener(new ScrapbookSeekBarListener(this, 0));
                                                                                                                                                                                                                                                                                            Bitmap blurred;
                                                                                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                                                                                // Blurs the source at the largest radius the
                                                                                                                                                                                                                                                                                                // intrinsic accepts; the result is about 40% of the
                                                                                                                                                                                                                                                                                                // source size. Any exception ends the activity with
                                                                                                                                                                                                                                                                                                // a low-memory message.
                                                                                                                                                                                                                                                                                                blurred = blurBitmap(this.sourceBitmap, 25);
                                                                                                                                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                                                                                                                                                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                                                                                                                                                                                                                                                                                                finish();
                                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // The blurred image becomes the starting background,
                                                                                                                                                                                                                                                                                            // cross-faded in; the icon gets the same bitmap,
                                                                                                                                                                                                                                                                                            // with a 10% size thumbnail request shown while it
                                                                                                                                                                                                                                                                                            // loads.
                                                                                                                                                                                                                                                                                            Glide.with(this).load(blurred).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImageView);
                                                                                                                                                                                                                                                                                            Glide.with(this).load(blurred).thumbnail(0.1f).into(this.originalImageIcon);
                                                                                                                                                                                                                                                                                            System.gc();
                                                                                                                                                                                                                                                                                            // Colour 0 is transparent, so the filter leaves the
                                                                                                                                                                                                                                                                                            // blurred image as it is.
                                                                                                                                                                                                                                                                                            this.backgroundImageView.setColorFilter(0);
                                                                                                                                                                                                                                                                                            // Starts on the main tab row with no sub-panel open,
                                                                                                                                                                                                                                                                                            // the state onBackPressed treats as ready to ask
                                                                                                                                                                                                                                                                                            // before leaving.
                                                                                                                                                                                                                                                                                            showOptionPanel(null);
                                                                                                                                                                                                                                                                                            // Created after the adapters, before any list pick
                                                                                                                                                                                                                                                                                            // can call smoothScrollTo; it receives this activity
                                                                                                                                                                                                                                                                                            // and 2.
                                                                                                                                                                                                                                                                                            this.smoothScroller = new CenterSmoothScroller(this, 2);
                                                                                                                                                                                                                                                                                            // ScrapbookDelayedTask kind 0 runs 500 ms later on
                                                                                                                                                                                                                                                                                            // the main thread, after the layout has had time to
                                                                                                                                                                                                                                                                                            // settle.
                                                                                                                                                                                                                                                                                            new Handler().postDelayed(new ScrapbookDelayedTask(this, 0), 500L);
                                                                                                                                                                                                                                                                                            selectAspectTab(this.ratio11Layout);
                                                                                                                                                                                                                                                                                            return;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName gives the full name of the first
        // missing view in the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // The selected pattern position is static and outlives this activity, so it is reset
        // before a later instance builds its list with no pattern highlighted.
        PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    /**
     * currentScreen 4 is recorded on every resume; the first resume leaves the progress layout as it
     * is, and every later one hides it (GONE)
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppConfig.currentScreen = 4;
        if (!this.firstResume) {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.firstResume = false;
    }

    /**
     * Converts dp to pixels with the system display density and truncates. E.g. density 2.75: 100
     * dp gives 275 px and 200 dp gives 550 px; density 1.5 with 1 dp gives 1.5, truncated to 1.
     */
    public final int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Fills a new ARGB_8888 bitmap of the given size with the drawable tiled from the top-left
     * corner in both directions; tiles at the right and bottom edges are cut off. E.g. a 200-pixel
     * tile on a 1080-wide bitmap repeats 5.4 times across. decodeResource scales the tile by
     * screen density, so its pixel size depends on the device.
     */
    public final Bitmap createTiledBitmap(int resId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        // Decoding is outside the try, so an OutOfMemoryError there propagates to the caller;
        // onPatternSelected catches it.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), resId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawRect(rect, paint);
            return bitmap;
        } catch (OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return bitmap;
        }
    }
}
