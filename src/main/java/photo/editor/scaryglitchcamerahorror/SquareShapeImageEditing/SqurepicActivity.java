/*
 * Shows a picked photo on a square frame as wide as the screen and lets the user replace the
 * backdrop behind it with a blur, a solid tint, a tiled pattern or a linear gradient, and colour
 * the photo's own view background. onCreate takes the bitmap from the shared
 * AppConfig.selectedBitmap, shrinks it to screen width, clears that shared reference and builds a
 * blurred copy as the first backdrop. Clicks and seekbars go to listener objects built from this
 * activity plus an integer code, while list adapters call back through the OnItemSelectedListener
 * methods. Picked rows are kept in static fields on the adapter classes, so picking a colour
 * clears the pattern highlight and picking a pattern clears the colour highlight. opensubmenu
 * flips between the main option bar and one sub-panel, and onBackPressed reads that state.
 */
package photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing;

import adapters.BorderColorAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppInitializer;

import base.BaseActivity;

import config.AppConfig;

import dialogs.CancelDialogListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import bitmaps.BitmapUtils;

import java.util.Random;

import photo.editor.glitch.horror.prank.editor.R;

import listeners.OnItemSelectedListener;

import widgets.CenterSmoothScroller;
import z6.DialogClickListener;

public class SqurepicActivity extends BaseActivity implements OnItemSelectedListener {
    public static final int SAVE_RESULT_CODE = 0;
    public ImageView originalImgIcon;
    public LinearLayout addBgLL;
    public ActivityResultLauncher<Intent> imagePickLauncher;
    public ActivityResultLauncher<Intent> resultLauncher;
    public LinearLayout enhanceLL, blurLL, colorLL, gradientLL, bgLL, patternLL;
    public ImageView back, done;
    public TextView ivSave;
    public RecyclerView colorHV, pattHV, border_color_HV;
    public FrameLayout squrepicRL;
    public ImageView bgsqureimgview;
    public ImageView squreimgview;
    /**
     * Filled from AppInitializer in onCreate; maxWidth is the cap the incoming bitmap is scaled
     * down to.
     */
    public int maxWidth, screenHeight;
    public Animation slideUp;
    public LinearLayout color_LL;
    public ImageView colorcloseadjust;
    public RelativeLayout optionLL;
    public LinearLayout blurbg_LL;
    public LinearLayout cutebg_LL;
    public LinearLayout pattern_LL;
    public LinearLayout border_color_LL;
    public LinearLayout main_optionLL;
    /**
     * originalBitmap is the photo after any downscale; workingBitmap starts as the same object and
     * is what squreimgview shows.
     */
    public Bitmap originalBitmap, workingBitmap;
    public TextView dialogText;
    public LinearLayout progreebarLL;
    public LinearLayout gradient_LL;
    public GradientDrawable gradientDrawable;
    public ColorAdapter colorAdapter;

    public LinearLayoutManager colorLLM, pattLLM, border_colorLLM;
    public SeekBar padding_seekbar, blurseekbar;
    public PatternAdapter patternAdapter;

    public LinearLayoutCompat ll_newgradient, ll_randomgradient;

    public CenterSmoothScroller centerSmoothScroller;
    /**
     * Loaded from the androidcolors resource array and shared by the colour and border adapters;
     * the callbacks index it with the adapter position, so both lists must be built from this same
     * array.
     */
    public int[] colors;
    /**
     * applyGradient passes these two entries as the gradient's start and end colours; as int
     * fields they start at 0 until written.
     */
    public final int[] gradientColors = new int[2];
    /**
     * Chooses the orientation in applyGradient, from 1 to 8; the starting value 1 gives a
     * top-to-bottom gradient.
     */
    public int gradientType = 1;
    /**
     * Lets onResume tell the first resume apart from later ones.
     */
    public boolean firstResume = true;
    /**
     * Handed to PatternAdapter, and onPatternSelected reads the drawable at the adapter position,
     * so the order here is the order shown in the list.
     */
    public final int[] patternDrawables = {
            R.drawable.ptn_1,
            R.drawable.ptn_2,
            R.drawable.ptn_3,
            R.drawable.ptn_4,
            R.drawable.ptn_5,
            R.drawable.ptn_6,
            R.drawable.ptn_7,
            R.drawable.ptn_8,
            R.drawable.ptn_9,
            R.drawable.ptn_10,
            R.drawable.ptn_11,
            R.drawable.ptn_12,
            R.drawable.ptn_13,
            R.drawable.ptn_14,
            R.drawable.ptn_15,
            R.drawable.ptn_16,
            R.drawable.ptn_17,
            R.drawable.ptn_18,
            R.drawable.ptn_19,
            R.drawable.ptn_20,
            R.drawable.ptn_21,
            R.drawable.ptn_22,
            R.drawable.ptn_23,
            R.drawable.ptn_24,
            R.drawable.ptn_25,
            R.drawable.ptn_26,
            R.drawable.ptn_27,
            R.drawable.ptn_28,
            R.drawable.ptn_29,
            R.drawable.ptn_30,
            R.drawable.ptn_31,
            R.drawable.ptn_32,
            R.drawable.ptn_33,
            R.drawable.ptn_34,
            R.drawable.ptn_35,
            R.drawable.ptn_37,
            R.drawable.ptn_38,
            R.drawable.ptn_39,
            R.drawable.ptn_40,
            R.drawable.ptn_36,
            R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80
    };

    /**
     * Renders the frame into a new ARGB_8888 bitmap whose size comes from the layout params, which
     * onCreate sets to screenWidth by screenWidth, not from the measured size. The params must
     * hold positive pixel sizes, because Bitmap.createBitmap throws for a zero or negative size
     * such as MATCH_PARENT. The layout call re-applies the current bounds just before drawing.
     */
    public static Bitmap getBitmap(FrameLayout rl) {
        Bitmap returnedBitmap = Bitmap.createBitmap(rl.getLayoutParams().width, rl.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        rl.layout(rl.getLeft(), rl.getTop(), rl.getRight(), rl.getBottom());
        rl.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Builds a fresh two-colour linear GradientDrawable whose direction turns 45 degrees per step:
     * 1 top-bottom, 2 top-right to bottom-left, 3 right-left, 4 bottom-right to top-left, 5
     * bottom-top, 6 bottom-left to top-right, 7 left-right, 8 top-left to bottom-right. With a
     * value outside 1 to 8 the drawable from the previous call is used again.
     */
    public final void applyGradient() {
        if (gradientType == 1) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        } else if (gradientType == 2) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradientColors);
        } else if (gradientType == 3) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        } else if (gradientType == 4) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, gradientColors);
        } else if (gradientType == 5) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        } else if (gradientType == 6) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
        } else if (gradientType == 7) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else if (gradientType == 8) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(300);
        gradientDrawable.setCornerRadius(0f);

        // show the gradient in the background image view
        Glide.with(SqurepicActivity.this).load(gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(bgsqureimgview);
    }

    /**
     * Hides all six sub-panels first, so at most one is ever shown. A null view restores the main
     * bar and removes the option container. A panel view is shown inside optionLL, which slides
     * up, while the main bar becomes INVISIBLE rather than GONE. onBackPressed uses that INVISIBLE
     * state to tell that a panel is open.
     */
    public final void opensubmenu(View view) {
        gradient_LL.setVisibility(View.GONE);
        border_color_LL.setVisibility(View.GONE);
        color_LL.setVisibility(View.GONE);
        blurbg_LL.setVisibility(View.GONE);
        pattern_LL.setVisibility(View.GONE);
        cutebg_LL.setVisibility(View.GONE);
        if (view == null) {
            main_optionLL.setVisibility(View.VISIBLE);
            optionLL.setVisibility(View.GONE);
        } else {
            main_optionLL.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            optionLL.setVisibility(View.VISIBLE);
            optionLL.startAnimation(slideUp);
        }
    }

    /**
     * A null class finishes this activity; otherwise an Intent for the class goes to
     * BaseActivity's launchActivity with 0 as its first argument.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squrepic);

        // Both launchers are registered here in onCreate, because the Activity Result API only
        // accepts registration before the activity reaches STARTED. Each handler gets this
        // activity and an integer code.
        imagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new launchers.ActivityResultHandler(this, 6));
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new gallery.GalleryResultHandler(this, 2));

        ll_newgradient = findViewById(R.id.newgradient);
        ll_randomgradient = findViewById(R.id.randomgradient);
        dialogText = findViewById(R.id.dialogText);
        progreebarLL = findViewById(R.id.progreebarLL);
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // Each clickable view gets its own ClickRouter instance. The instances differ only by the
        // integer code, and codes 0 to 13 are each used once in onCreate.
        ll_newgradient.setOnClickListener(new squarepic.ClickRouter(this, 0));
        ll_randomgradient.setOnClickListener(new squarepic.ClickRouter(this, 1));

        colorcloseadjust = findViewById(R.id.closesickeradjust);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        blurbg_LL = findViewById(R.id.blurbg_LL);
        color_LL = findViewById(R.id.color_LL);
        gradient_LL = findViewById(R.id.gradient_LL);
        pattern_LL = findViewById(R.id.pattern_LL);
        cutebg_LL = findViewById(R.id.cutebg_LL);
        border_color_LL = findViewById(R.id.border_color_LL);
        padding_seekbar = findViewById(R.id.padding_seekbar);
        blurseekbar = findViewById(R.id.blurseekbar);
        optionLL = findViewById(R.id.optionLL);
        main_optionLL = findViewById(R.id.main_optionLL);

        addBgLL = findViewById(R.id.addbg);
        addBgLL.setClipToOutline(true);
        addBgLL.setOnClickListener(new squarepic.ClickRouter(this, 2));
        originalImgIcon = findViewById(R.id.original_img_icon);
        originalImgIcon.setClipToOutline(true);
        originalImgIcon.setOnClickListener(new squarepic.ClickRouter(this, 3));

        enhanceLL = findViewById(R.id.OP_enhance);
        blurLL = findViewById(R.id.OP_blur);
        colorLL = findViewById(R.id.OP_color);
        gradientLL = findViewById(R.id.OP_gradient);
        bgLL = findViewById(R.id.OP_bgs);
        patternLL = findViewById(R.id.OP_patturn);
        back = findViewById(R.id.back);
        done = findViewById(R.id.done);
        ivSave = findViewById(R.id.save);
        colorHV = findViewById(R.id.colorHV);
        border_color_HV = findViewById(R.id.border_colorHV);
        pattHV = findViewById(R.id.patternHV);
        RecyclerView cuteBgsHV = findViewById(R.id.cutebgHV);
        squrepicRL = findViewById(R.id.squrepicRL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The edit frame is a square with a side of the screen width in pixels, centred; on a
        // 1080-pixel-wide screen it is 1080 by 1080.
        squrepicRL.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth, Gravity.CENTER));

        bgsqureimgview = findViewById(R.id.bgsqureimgview);
        squreimgview = findViewById(R.id.squreimgview);
        squreimgview.setOnTouchListener(new touch.ImageTouchListener());
        try {
            originalBitmap = AppConfig.selectedBitmap;
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Without a bitmap nothing can be edited, so the activity shows a toast and finishes. The
        // return skips the rest of onCreate, which would dereference the bitmap.
        if (originalBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        maxWidth = AppInitializer.getScreenWidth(this);
        screenHeight = AppInitializer.getScreenHeight(this);
        // Wider images are scaled to maxWidth and keep their aspect ratio: a 4000 by 3000 photo on
        // a 1080-pixel screen becomes 1080 by 3000*1080/4000 = 810. Multiplying before dividing
        // keeps the integer result exact. Images that are already narrower are used as they are.
        if (originalBitmap.getWidth() > maxWidth) {
            originalBitmap = BitmapUtils.scaleBitmap(originalBitmap, maxWidth, (originalBitmap.getHeight() * maxWidth) / originalBitmap.getWidth());
        }
        workingBitmap = originalBitmap;
        squreimgview.setImageBitmap(workingBitmap);
        // Clears the shared static once this activity holds its own reference, so the large bitmap
        // is not kept alive through AppConfig.
        AppConfig.selectedBitmap = null;
        System.gc();

        ivSave.setOnClickListener(new squarepic.ClickRouter(this, 4));
        colorcloseadjust.setOnClickListener(new squarepic.ClickRouter(this, 5));
        back.setOnClickListener(new squarepic.ClickRouter(this, 6));
        done.setOnClickListener(new squarepic.ClickRouter(this, 7));
        enhanceLL.setOnClickListener(new squarepic.ClickRouter(this, 8));
        blurLL.setOnClickListener(new squarepic.ClickRouter(this, 9));
        colorLL.setOnClickListener(new squarepic.ClickRouter(this, 10));
        gradientLL.setOnClickListener(new squarepic.ClickRouter(this, 11));
        patternLL.setOnClickListener(new squarepic.ClickRouter(this, 12));
        bgLL.setOnClickListener(new squarepic.ClickRouter(this, 13));
        try {
            // TypedArray.getColor returns the default 0 for entries it cannot read as a colour.
            // The array is recycled once copied. If anything throws, colors stays null and both
            // colour adapters are built with null.
            TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colorArray = new int[typedArray.length()];
            for (int index = 0; index < typedArray.length(); index++) {
                colorArray[index] = typedArray.getColor(index, 0);
            }
            typedArray.recycle();
            colors = colorArray;
        } catch (Exception ignored) {
        }
        colorLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorHV.setHasFixedSize(true);
        colorHV.setLayoutManager(colorLLM);
        colorAdapter = new ColorAdapter(this, colors);
        colorHV.setAdapter(colorAdapter);
        padding_seekbar.setOnSeekBarChangeListener(new squarepic.SeekBarListener(this, 0));
        border_colorLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        border_color_HV.setHasFixedSize(true);
        border_color_HV.setLayoutManager(border_colorLLM);
        BorderColorAdapter borderColorAdapter = new BorderColorAdapter(this, colors);
        border_color_HV.setAdapter(borderColorAdapter);
        pattLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pattHV.setHasFixedSize(true);
        pattHV.setLayoutManager(pattLLM);
        patternAdapter = new PatternAdapter(this, patternDrawables);
        pattHV.setAdapter(patternAdapter);
        blurseekbar.setOnSeekBarChangeListener(new squarepic.SeekBarListener(this, 1));
        final Bitmap blurBitmap;
        try {
            // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is the strongest blur.
            // If building it fails, the activity shows a toast and finishes instead of showing no
            // backdrop.
            blurBitmap = blurBitmap(originalBitmap, 25);
        } catch (Exception e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The blurred copy becomes both the first backdrop and the thumbnail on the original-image
        // icon.
        Glide.with(this).load(blurBitmap).transition(DrawableTransitionOptions.withCrossFade()).into(bgsqureimgview);
        Glide.with(this).load(blurBitmap).into(originalImgIcon);
        System.gc();
        // setColorFilter(int) uses SRC_ATOP mode, so colour 0, which is fully transparent, leaves
        // the backdrop untinted. onColorSelected relies on the same call: an opaque colour covers
        // every opaque backdrop pixel, which gives a solid-colour background.
        bgsqureimgview.setColorFilter(0);
        // Starts with the main option bar shown and no sub-panel open.
        opensubmenu(null);
        // One scroller is shared by all three lists; smoothScrollTo only retargets it before each
        // scroll.
        centerSmoothScroller = new CenterSmoothScroller(this, 3);
    }

    /**
     * Shrinks the bitmap to 40% with nearest-neighbour sampling (filter false), blurs the small
     * copy and returns it still small: 1080 by 810 becomes 432 by 324. The view enlarges it again,
     * which softens it further and keeps the blur cheap. outputBitmap starts as a copy of the
     * scaled bitmap only so that the output allocation has the same size and format. radius must
     * lie in ScriptIntrinsicBlur's range above 0 up to 25.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
        // Destroying the context also frees the script and allocations made in it.
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * nextInt(256) returns 0 to 255, so each channel covers its full range and alpha is fixed at
     * 255, fully opaque. A new Random is made on every call.
     */
    public final int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Clears the pattern and shared selection statics so that only the colour row shows as picked.
     * Only the pattern adapter is refreshed, to drop its highlight. The tint is applied over
     * whatever image the backdrop holds, and pos indexes the same colors array the adapter was
     * built from.
     */
    @Override
    public void onColorSelected(int pos) {
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            patternAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        bgsqureimgview.setColorFilter(colors[pos]);
        smoothScrollTo(pos, colorLLM);
    }

    /**
     * Sets the background of the photo's own view, so the colour shows only where the view is not
     * covered by the bitmap; the backdrop view is left as it is.
     */
    @Override
    public void onBorderColorSelected(int pos) {
        squreimgview.setBackgroundColor(colors[pos]);
        smoothScrollTo(pos, border_colorLLM);
    }

    /**
     * The reverse of onColorSelected: it clears the colour and shared selections and removes any
     * tint with colour 0. It then tiles the pattern at the backdrop view's current pixel size. A
     * view that is not yet laid out reports 0, Bitmap.createBitmap throws, and the catch shows a
     * toast and finishes the activity.
     */
    @Override
    public void onPatternSelected(int pos) {
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        bgsqureimgview.setColorFilter(0);
        try {
            Glide.with(this).load(createPatternBitmap(patternDrawables[pos], bgsqureimgview.getWidth(), bgsqureimgview.getHeight())).transition(DrawableTransitionOptions.withCrossFade()).into(bgsqureimgview);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        smoothScrollTo(pos, pattLLM);
    }

    // scrolls the list so that the picked item and its neighbours stay in view
    public final void smoothScrollTo(int position, LinearLayoutManager layoutManager) {
        try {
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    centerSmoothScroller.setTargetPosition(0);
                } else {
                    centerSmoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    centerSmoothScroller.setTargetPosition(position - 1);
                } else {
                    centerSmoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    centerSmoothScroller.setTargetPosition(0);
                } else {
                    centerSmoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    centerSmoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    centerSmoothScroller.setTargetPosition(position - 1);
                } else {
                    centerSmoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                centerSmoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                centerSmoothScroller.setTargetPosition(position + 2);
            } else if (layoutManager.findLastVisibleItemPosition() == position) {
                centerSmoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                centerSmoothScroller.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException ignored) {
            return;
        }
        try {
            // Any exception from starting the scroll is swallowed, so a failed scroll never
            // interrupts the selection that was already applied.
            layoutManager.startSmoothScroll(centerSmoothScroller);
        } catch (Exception ignored) {
        }
    }

    /**
     * decodeResource with default options scales the tile for screen density. The shader repeats
     * it in both directions from the top-left corner, so a 200-pixel tile on a 1080-pixel square
     * gives 5.4 tiles per side, with the last one cut off. If the output bitmap cannot be
     * allocated, the activity shows a toast and finishes.
     */
    public final Bitmap createPatternBitmap(int pattern, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), pattern, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        paint.setShader(shader);
        Bitmap bmp = null;
        try{
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawRect(rect, paint);
        }catch (OutOfMemoryError e){
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }

        return bmp;
    }

    /**
     * Only forwards to the superclass; results for the launchers registered in onCreate go to
     * their own handlers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // An INVISIBLE main bar means a sub-panel is open, so Back first closes the panel. Only
        // from the main bar does it ask for confirmation before leaving. The dialog's buttons are
        // handled by listener objects given the codes 5 and 7.
        if (main_optionLL.getVisibility() == View.INVISIBLE) {
            opensubmenu(null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HoldUp! Are You Sure ?");
            builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            builder.setPositiveButton("I'm Sure", new DialogClickListener(this, 5));
            builder.setNegativeButton("Cancel", new CancelDialogListener(7));
            builder.show();
        }
    }

    @Override
    public void onDestroy() {
        // The static outlives this activity, so it is reset here; otherwise the next editor would
        // open with a stale pattern highlight.
        PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records in the shared AppConfig that screen 3 is the one in front, on every resume.
        AppConfig.currentScreen = 3;
        // On every resume after the first, the progress overlay is hidden; the
        // first resume only clears the flag.
        if (!firstResume) {
            if (progreebarLL != null) {
                progreebarLL.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.firstResume = false;
    }
}
