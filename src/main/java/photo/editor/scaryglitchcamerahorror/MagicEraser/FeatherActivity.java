package photo.editor.scaryglitchcamerahorror.MagicEraser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

import base.BaseActivity;
import photo.editor.glitch.horror.prank.editor.R;
import utils.ImageUtils;

/** The step after the eraser: shows the cut-out with softened edges and saves it as a transparent PNG. */
public class FeatherActivity extends BaseActivity {
    /** The eraser's cut-out, handed over by its save button. */
    public static Bitmap cutout;
    /** How far, in pixels, the edges fade out. */
    static final int FEATHER = 3;

    private Bitmap feathered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cutout == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feather);
        feathered = feather(cutout, FEATHER);
        ((ImageView) findViewById(R.id.feather_image)).setImageBitmap(feathered);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void save() {
        File saved = ImageUtils.saveToAppFolder(this, feathered);
        ImageUtils.toastSaved(this, saved);
    }

    /**
     * Softens the cut-out's edges: each pixel keeps the lower of its alpha and the mean alpha
     * around it (a box of 2 * radius + 1), so erased pixels stay clear and the edge fades.
     */
    static Bitmap feather(Bitmap picture, int radius) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] alpha = new float[w * h];
        for (int i = 0; i < alpha.length; i++) {
            alpha[i] = pixels[i] >>> 24;
        }
        alpha = boxMean(boxMean(alpha, w, h, radius, 1), w, h, radius, w);
        for (int i = 0; i < pixels.length; i++) {
            int a = Math.min(pixels[i] >>> 24, Math.round(alpha[i]));
            pixels[i] = a << 24 | pixels[i] & 0xFFFFFF;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Mean over 2 * radius + 1 values along the rows (step 1) or columns (step w); edge values repeated. */
    private static float[] boxMean(float[] in, int w, int h, int radius, int step) {
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        int lineStep = step == 1 ? w : 1;
        float[] out = new float[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            float sum = 0;
            for (int i = -radius; i <= radius; i++) {
                sum += in[base + Math.min(Math.max(i, 0), length - 1) * step];
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = sum / (2 * radius + 1);
                sum += in[base + Math.min(i + radius + 1, length - 1) * step];
                sum -= in[base + Math.max(i - radius, 0) * step];
            }
        }
        return out;
    }
}
