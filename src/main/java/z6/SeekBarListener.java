/*
 * Both bars edit selectedItem and its view, which is found in flSticker by the item's id; with no
 * selection, changes are ignored. The alpha bar only sets the view's image alpha. The blur bar
 * rebuilds the shown bitmap from original through fadeEdges.
 */
package z6;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.Blender.BlenderActivity;

/** The blender's layer bars, by id: 0 the selected layer's alpha, 1 its edge blur. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final BlenderActivity activity;
    private final int id;

    public SeekBarListener(BlenderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlendItem item = activity.selectedItem;
        if (item == null) {
            return;
        }
        ImageView layer = activity.flSticker.findViewById(item.id);
        if (id == 0) {
            item.alpha = progress;
            layer.setImageAlpha(progress);
        } else if (progress != item.sideBlur) {
            // Syncing the bar to a newly selected layer sets the value it already has.
            item.sideBlur = progress;
            // Starting from original every time keeps levels from compounding: moving to 50 and
            // then to 30 gives the fade for 30 alone.
            item.bitmap = fadeEdges(item.original, progress);
            layer.setImageBitmap(item.bitmap);
        }
    }

    /**
     * The picture with its edges faded out: within a band of level% of half its shorter side,
     * alpha rises linearly from the border inwards.
     */
    static Bitmap fadeEdges(Bitmap src, int level) {
        int w = src.getWidth();
        int h = src.getHeight();
        // The product is an integer and is then divided as a float. Level 50 on a 200x200 picture
        // gives a 50-px band. A pixel's edge value is its distance to the nearest border plus 0.5.
        float band = Math.max(1f, level * Math.min(w, h) / 200f);
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float edge = Math.min(Math.min(x, w - 1 - x), Math.min(y, h - 1 - y)) + 0.5f;
                if (edge < band) {
                    int p = pixels[y * w + x];
                    // Only alpha is scaled; it is read unsigned through >>> and RGB is kept. In
                    // that 50-px band, column 0 of a middle row gets 255·0.5/50 = 2, column 24
                    // gets 124, and column 50 is left untouched.
                    pixels[y * w + x] = ((int) ((p >>> 24) * edge / band) << 24) | (p & 0xFFFFFF);
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
