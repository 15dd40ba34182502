/*
 * Lets the user paint blur onto an image, or paint it away, by stacking two image views: a base
 * view showing either the blurred or the original bitmap, and a draw view on top showing a mask
 * bitmap that starts as a copy of the image. Touches on the draw view clear mask pixels, so the
 * base shows through where the finger passed. In zoom mode the same touches pan and scale both
 * views together instead. Whenever the tool or the blur level changes, switchMode bakes base and
 * mask into one bitmap that becomes the new mask, so earlier strokes keep their look after the
 * base swaps. The image arrives through AppConfig.sharedBitmap, the composite is written back
 * there for sharing, and save and apply are handed to tasks.
 */
package photo.editor.scaryglitchcamerahorror.imageblur;

import blur.BlurHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.helper.widget.DelayedStep;
import androidx.core.content.ContextCompat;

import app.AppInitializer;

import touchview.BlurImageView;
import touchview.BitmapSource;
import touchview.DrawMode;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.imageblur.blurdrawing.ImageViewTouchAndDraw;

import base.BaseActivity;

import dialogs.CancelDialogListener;
import dialog.ResetDialogListener;

import bitmaps.BitmapUtils;

import tasks.ApplyTask;
import z6.DialogClickListener;
import tasks.SaveTask;

import config.AppConfig;

public class BlurActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final int ZERO = 0;
    public TextView zoomText;
    public ImageView zoomImage;
    public LinearLayout zoomLayout;
    public boolean zoomMode;


    public TextView blurText;
    public ImageView blurIcon;
    public BlurImageView baseImageView;
    public LinearLayout blurLayout;

    public TextView undoText;
    public ImageView undoImage;
    public LinearLayout undoLayout;

    public TextView resetText;
    public ImageView resetImage;
    public LinearLayout resetLayout;

    public LinearLayout shareLayout;
    /**
     * Blurred copy of originalBitmap at the current blurLevel; it is rebuilt when the blur slider
     * is released and sits under the mask in blur mode.
     */
    public Bitmap blurredBitmap = null;

    public BlurImageView drawImageView;
    /**
     * Top layer, the same size as the image; it begins as a copy of the image or of the last
     * merge, and the brush clears pixels in it to expose the base view.
     */
    public Bitmap maskBitmap = null;
    public Path brushPath;

    /**
     * Last value from the blur slider, 0 to 70.
     */
    public int blurLevel = ZERO;
    /**
     * Stroke width in image pixels; onProgressChanged keeps it at 20 plus the slider value.
     */
    public int brushSize = 30;

    public Paint brushPaint;
    /**
     * Together with blurHintShown, makes each tool's first-use toast appear once per activity
     * instance.
     */
    public boolean undoHintShown;
    public BlurHelper blurHelper;
    public boolean blurHintShown;

    /**
     * Size of originalBitmap, read in onCreate; mask and merge bitmaps are allocated at this size
     * so they line up pixel for pixel at offset 0,0.
     */
    public int imageWidth = ZERO;
    public int imageHeight = ZERO;

    public LinearLayout progressLayout;
    public LinearLayout brushLayout;
    public ImageView cancelButton;
    public TextView saveButton;

    /**
     * Guards sharing: while it is true, further share taps return at once.
     */
    public boolean shareInProgress = false;

    public boolean pendingFlag;

    /**
     * Draws into maskBitmap; its matrix is set again on every drawing touch so that view
     * coordinates land on image pixels.
     */
    public Canvas maskCanvas;
    public LinearLayout optionsLayout;
    public RelativeLayout blurPanel;
    /**
     * True only between setupBrush and the switchMode call that follows it.
     */
    public boolean initializing = false;

    /**
     * Scratch bitmap holding base plus mask during a switchMode merge; its pixels are then drawn
     * into the mask.
     */
    public Bitmap mergedBitmap = null;

    public TextView dialogText;
    public Bitmap resultBitmap = null;
    /**
     * The working image, taken from AppConfig.sharedBitmap and scaled to at most the screen width.
     */
    public Bitmap originalBitmap = null;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        recycleBitmap(resultBitmap);
        recycleBitmap(maskBitmap);
        recycleBitmap(mergedBitmap);
        recycleBitmap(blurredBitmap);
        recycleBitmap(originalBitmap);
    }

    /**
     * Asks the runtime for a garbage collection when the bitmap is non-null and not yet recycled.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            System.gc();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.bg_blurelayout);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        dialogText = findViewById(R.id.dialogText);
        int currentW = AppInitializer.getScreenWidth(this);
        try {
            if (AppConfig.sharedBitmap != null) {
                // Wider images are scaled to screen width with the same aspect ratio: a 2160 by
                // 3840 image on a 1080-wide screen becomes 1080 by 1080*3840/2160 = 1920.
                if (AppConfig.sharedBitmap.getWidth() > currentW) {
                    AppConfig.sharedBitmap = BitmapUtils.scaleBitmap(AppConfig.sharedBitmap, currentW, currentW * AppConfig.sharedBitmap.getHeight() / AppConfig.sharedBitmap.getWidth());
                }
                originalBitmap = AppConfig.sharedBitmap;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected Please Delete Catch Data !!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
                    // Clearing the static slot means it no longer keeps the image alive once this
                    // activity has it.
                    AppConfig.sharedBitmap = null;
                    System.gc();
        AnimationUtils.loadAnimation(this,
                R.anim.slide_up);
        AnimationUtils.loadAnimation(this,
                R.anim.slide_down);
        // Everything below needs the image; without it the activity reports the problem and
        // finishes.
        if (originalBitmap != null) {
            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();
            progressLayout = findViewById(R.id.progreebarLL);
            findViewById(R.id.closeblurOptions).setOnClickListener(new androidx.navigation.ButtonClickListener(this, 8));

            blurPanel = findViewById(R.id.blur_linearlayout);
            optionsLayout = findViewById(R.id.intensity_Seekbar_Option);
            zoomLayout =  findViewById(R.id.zoomLayout);
            blurLayout =  findViewById(R.id.blurLayout);
            undoLayout =  findViewById(R.id.undoLayout);
            shareLayout =  findViewById(R.id.shareLayout);
            resetLayout =  findViewById(R.id.resetLayout);
            brushLayout = findViewById(R.id.brushLayout);
            baseImageView = findViewById(R.id.blur_image);
            drawImageView = findViewById(R.id.blur_image1);
            drawImageView.setOnTouchListener(this);

            zoomImage = findViewById(R.id.zoomimage);
            blurIcon = findViewById(R.id.blurimage);
            undoImage = findViewById(R.id.undoimage);
            resetImage = findViewById(R.id.resetimage);

            cancelButton = findViewById(R.id.main_cancel);
            saveButton =  findViewById(R.id.main_save);

            findViewById(R.id.done).setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);


            zoomText = findViewById(R.id.zoomtext);
            blurText = findViewById(R.id.blurtext);
            undoText = findViewById(R.id.undotext);
            resetText = findViewById(R.id.resettext);

            blurHelper = new BlurHelper();
            zoomLayout.setOnClickListener(this);
            blurLayout.setOnClickListener(this);
            undoLayout.setOnClickListener(this);
            brushLayout.setOnClickListener(this);
            resetLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);

            SeekBar seekBar = findViewById(R.id.brushsize_seekbar);
            // The listener is attached before setProgress, so any change setProgress makes is
            // pushed through onProgressChanged into brushSize; the blur slider below does the same
            // for blurLevel.
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setProgress(30);
            seekBar.setMax(70);
            SeekBar seekBar1 = findViewById(R.id.blur_seekbar);
            seekBar1.setOnSeekBarChangeListener(this);
            seekBar1.setProgress(50);
            seekBar1.setMax(70);

            // The first blurred layer uses strength 50, matching the blur slider's start position.
            blurredBitmap = blurHelper.createBlurred(originalBitmap, 50);
            // setupBrush must run after imageWidth and imageHeight are set, because it sizes the
            // mask from them.
            setupBrush();

            // Zoom is the starting tool, so touches begin as pan and zoom rather than drawing.
            highlightTab(zoomImage, zoomText);
            if (!zoomMode) {
                zoomMode = true;
            }
        } else {
            Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open tool panel; only a later press asks whether to leave.
        if (blurPanel.getVisibility() == View.VISIBLE) {
            blurPanel.setVisibility(View.GONE);
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new DialogClickListener(BlurActivity.this, 8));
        builder.setNegativeButton("Cancel", new CancelDialogListener(10));
        // show can throw BadTokenException when the window is no longer valid; the dialog is then
        // simply not shown.
        try {
            builder.show();
        } catch (WindowManager.BadTokenException unused) {
        }
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.shareLayout:
                // The flag stops repeated taps from building several composites; the composite
                // goes into AppConfig.sharedBitmap, and a step is posted to run one second later.
                if (!shareInProgress) {
                    shareInProgress = true;
                    view.postDelayed(new DelayedStep(this, 25), 1000L);
                    AppConfig.sharedBitmap = buildResultBitmap();
                    return;
                }
                return;
            case R.id.done:
                new SaveTask(BlurActivity.this).execute(new String[0]);
                return;
            case R.id.main_save:
                new ApplyTask(BlurActivity.this).execute(new String[0]);
                return;
            case R.id.main_cancel:
                onBackPressed();
                return;
            case R.id.resetLayout:
                highlightTab(resetImage, resetText);
                final android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
                builder1.setTitle("Reset Alert !");
                builder1.setMessage("It Will Clear Your All Editing From The Image.");
                builder1.setPositiveButton("Do It", new ResetDialogListener(1, this, builder1));
                builder1.setNegativeButton("Cancel", new CancelDialogListener(1));
                builder1.show();
                // This runs right away, before the dialog is answered: current strokes are baked
                // into the mask and the blurred base is shown.
                switchMode(1, 1);
                return;
            case R.id.blurLayout:
                if (!blurHintShown) {
                    // The hint appears only on the first tap.
                    Toast.makeText(getApplicationContext(), "Drag your finger on image to do Apply Blur.", Toast.LENGTH_LONG).show();
                    blurHintShown = true;
                }
                highlightTab(blurIcon, blurText);
                zoomMode = false;
                // In undo mode INVISIBLE hides the intensity option but keeps
                // its space.
                optionsLayout.setVisibility(View.VISIBLE);
                blurPanel.setVisibility(View.VISIBLE);
                // Merge value 1 bakes current strokes before the base becomes the blurred bitmap.
                switchMode(1, 1);
                return;
            case R.id.undoLayout:
                if (!undoHintShown) {
                    Toast.makeText(getApplicationContext(), "Drag your finger on image to do remove Blur.", Toast.LENGTH_LONG).show();
                    undoHintShown = true;
                }
                highlightTab(undoImage, undoText);
                zoomMode = false;
                // Baking first means strokes made in blur mode stay blurred after the base turns
                // back to the original.
                switchMode(1, 2);
                optionsLayout.setVisibility(View.INVISIBLE);
                blurPanel.setVisibility(View.VISIBLE);
                return;
            case R.id.zoomLayout:
                highlightTab(zoomImage, zoomText);
                if (!zoomMode) {
                    zoomMode = true;
                }
        }
    }


    /**
     * Previous touch point in view coordinates; each new segment ends at the midpoint between it
     * and the new point.
     */
    public float lastX, lastY;



    @Override
    public final boolean onTouch(View view, final MotionEvent event) {
        // Only drawImageView registers this listener, so view is always the draw view.
        ImageViewTouchAndDraw localImageViewTouchAndDraw = (ImageViewTouchAndDraw) view;
        localImageViewTouchAndDraw.setScaleType(ImageView.ScaleType.MATRIX);
        this.baseImageView.setScaleType(ImageView.ScaleType.MATRIX);
        if (!this.zoomMode) {
            float x0, y0;
            // canvasM maps view coordinates to bitmap pixels: shift by the image translation, then
            // scale by the inverse scale. With scale 2 and translation 100, a touch at x=300 lands
            // on pixel (300-100)*0.5 = 100.
            Matrix canvasM = new Matrix();
            Matrix imM = new Matrix(localImageViewTouchAndDraw.getImageMatrix());
            canvasM.reset();
            float v[] = new float[9];
            imM.getValues(v);
            imM.invert(imM);
            float v1[] = new float[9];
            imM.getValues(v1);
            canvasM.postTranslate(-v[2], -v[5]);
            canvasM.postScale(v1[0], v1[4]);
            // Setting the matrix on every event keeps strokes aligned after any pan or zoom done
            // in zoom mode.
            this.maskCanvas.setMatrix(canvasM);
            switch (event.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    x0 = event.getX();
                    y0 = event.getY();
                    float tlx =Math.abs(x0 - lastX);
                    float tly = Math.abs(y0 - lastY);
              // Moves of under one pixel on both axes are ignored, so lastX and lastY only advance
              // on real motion.
              if (tlx >= 1.0f || tly >= 1.0f) {
                            // Each segment curves from the previous midpoint through the last
                            // point to the new midpoint; drawing it and then restarting the path
                            // at that midpoint paints only the new piece while keeping the joins
                            // smooth.
                            brushPath.quadTo(lastX, lastY, (lastX + x0) / 2.0f, (lastY + y0) / 2.0f);
                            maskCanvas.drawPath(brushPath, brushPaint);
                            brushPath.reset();
                            brushPath.moveTo((lastX + x0) / 2.0f, (lastY + y0) / 2.0f);
                            lastX = x0;
                            lastY = y0;
                        }
                    break;
                case MotionEvent.ACTION_UP:
                    brushPath.reset();
                    break;
                case MotionEvent.ACTION_DOWN:
                    x0 = event.getX();
                    y0 = event.getY();
                    brushPath.reset();
                    brushPath.moveTo(x0, y0);
                    lastX = x0;
                    lastY = y0;
                    // Width is read at touch down, so a slider change takes effect from the next
                    // stroke.
                    brushPaint.setStrokeWidth(brushSize);
            }
            // Setting the mask again makes the draw view show the newly cleared pixels.
            localImageViewTouchAndDraw.setImageBitmap(this.maskBitmap);
            return true;
        }
        // In zoom mode both views get the same event so their matrices stay in step; the draw
        // view's result decides whether the touch is consumed, and an IllegalArgumentException
        // marks it unhandled.
        try {
            ((ImageViewTouchAndDraw) this.baseImageView).setDrawMode(DrawMode.IMAGE);
            ((ImageViewTouchAndDraw) this.drawImageView).setDrawMode(DrawMode.IMAGE);
            this.baseImageView.onTouchEvent(event);
            return localImageViewTouchAndDraw.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.blur_seekbar:
                blurLevel = progress;
                return;
            case R.id.brushsize_seekbar:
                // The slider range 0 to 70 gives widths 20 to 90; a value of 30 gives 50.
                brushSize = 20 + progress;
                return;
            default:
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {


    }


    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.blur_seekbar:
                // Zero is raised to 1, so createBlurred never gets a strength of 0.
                if (this.blurLevel == 0) {
                    this.blurLevel = 1;
                }
                if (this.originalBitmap != null) {
                    // The new blurred bitmap is copied as mutable ARGB_8888; switchMode then bakes
                    // existing strokes at the old strength before showing the new base. For
                    // example, strokes made at 50 keep that look after a move to 10, and only new
                    // strokes use 10.
                    this.blurredBitmap = blurHelper.createBlurred(this.originalBitmap, this.blurLevel).copy(Bitmap.Config.ARGB_8888, true);
                    switchMode(1, 1);
                }
            // The blur case falls through to here and only returns.
            default:
                return;
        }

    }

    public final void setupBrush() {
        this.brushPaint = new Paint();
        // Alpha 0 with DST_IN multiplies destination pixels by the paint's alpha, so a stroke
        // makes mask pixels transparent and the base view shows through; the 15-pixel blur mask
        // softens the stroke edge.
        this.brushPaint.setAlpha(0);
        this.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeWidth((float) this.brushSize);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        this.brushPaint.setFilterBitmap(false);
        this.brushPath = new Path();
        // The mask starts as a full copy of the image, so nothing changes on screen until the user
        // paints.
        this.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        this.maskCanvas = new Canvas();
        this.maskCanvas.setBitmap(this.maskBitmap);
        this.maskCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        // Setting initializing makes the following switchMode call install bitmap sources instead
        // of merging.
        this.initializing = true;
        switchMode(0, 1);

    }

    /**
     * All four tab icons and labels are reset to the default color, then the chosen pair gets the
     * accent color, so exactly one tab is highlighted.
     */
    public final void highlightTab(ImageView icon, TextView label) {
        blurIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        undoImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        zoomImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        resetImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        zoomText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        undoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        blurText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        resetText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        icon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        label.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume only clears the flag; later ones hide the progress layout if it exists.
        if (!this.firstResume && this.progressLayout != null) {
            this.progressLayout.setVisibility(View.GONE);
        } else {
            this.firstResume = false;
        }
    }

    public final Bitmap buildResultBitmap() {

        // The old result reference is dropped before a new bitmap of the image's size is
        // allocated.
        if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
            this.resultBitmap = null;
            System.gc();
        }

        this.resultBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The composite is whatever the base view holds, blurred or original, with the mask drawn
        // on top at 0,0, which matches what is on screen at image scale.
        Bitmap mainbitmap = ((BitmapDrawable) baseImageView.getDrawable()).getBitmap();
        Bitmap maskImage = this.maskBitmap;
        Canvas canvas = new Canvas();
        canvas.setBitmap(this.resultBitmap);
        canvas.drawBitmap(mainbitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(maskImage, 0.0f, 0.0f, null);
        return this.resultBitmap;
    }


    public final void openActivity(Class<?> cls) {
        // A null class just closes this activity; otherwise launchActivity from the base class is
        // called with 0 and an intent for that class.
        if (cls == null) {
            finish();
            return;
        }
        launchActivity(0, this, new Intent(this, cls));
    }

    /**
     * True until the first onResume.
     */
    public boolean firstResume = true;


    /**
     * mode picks the base layer: 1 puts the blurred bitmap under the mask (erasing applies
     * blur), 2 puts the original under it (erasing removes blur). A merge value of 0 skips the
     * merge. The initializing flag is true only after setupBrush, so the first call just installs
     * the bitmap sources.
     */
    public final void switchMode(int merge, int mode) {
        if (this.initializing) {
            this.initializing = false;
            switch (mode) {
                case 1:
                    this.baseImageView.setBitmapSource(new BitmapSource(this.blurredBitmap, 0), true, null);
                    this.drawImageView.setBitmapSource(new BitmapSource(this.maskBitmap, 0), true, null);
                    return;
                case 2:
                    this.baseImageView.setBitmapSource(new BitmapSource(this.originalBitmap, 0), true, null);
                    this.drawImageView.setBitmapSource(new BitmapSource(this.maskBitmap, 0), true, null);
                default:
                    return;
            }

        } else {
            Bitmap baseBitmap;
            // Merging draws the base view's bitmap and then the draw view's mask into
            // mergedBitmap; that result becomes the new mask content, so the base swap below does
            // not change pixels already painted.
            if (merge != 0) {
                Bitmap drawnBitmap;
                baseBitmap = ((BitmapDrawable) this.baseImageView.getDrawable()).getBitmap();
                drawnBitmap = ((BitmapDrawable) drawImageView.getDrawable()).getBitmap();
                if (this.mergedBitmap != null) {
                    this.mergedBitmap = null;
                    System.gc();
                }
                this.mergedBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas();
                canvas1.setBitmap(this.mergedBitmap);
                canvas1.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
                canvas1.drawBitmap(drawnBitmap, 0.0f, 0.0f, null);
                // A new mask is only allocated when one existed; maskCanvas is then rebuilt on the
                // mask so touches draw into the current bitmap.
                if (this.maskBitmap != null) {
                    this.maskBitmap = null;
                    System.gc();
                    this.maskBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888);
                }
                this.maskCanvas = new Canvas();
                this.maskCanvas.setBitmap(this.maskBitmap);
                this.maskCanvas.drawBitmap(this.mergedBitmap, 0.0f, 0.0f, null);
            }
            // After the first call, bitmaps are swapped with setImageBitmap rather than
            // setBitmapSource, and the touch listener is set on the draw view again.
            switch (mode) {
                case 1:
                    this.baseImageView.setImageBitmap(this.blurredBitmap);
                    this.drawImageView.setImageBitmap(this.maskBitmap);
                    this.drawImageView.setOnTouchListener(this);
                    return;
                case 2:
                    this.baseImageView.setImageBitmap(this.originalBitmap);
                    this.drawImageView.setImageBitmap(this.maskBitmap);
                    this.drawImageView.setOnTouchListener(this);

                default:
                    return;
            }
        }

    }


}
