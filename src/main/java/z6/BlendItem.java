/*
 * bitmap is what the layer shows and is rebuilt from original by the edge-blur bar. original stays
 * as it was added, so blur levels never stack and duplicates start unfaded.
 */
package z6;

import android.graphics.Bitmap;

/** A blender layer's state, kept as its view's tag: the view id, the picture as added and as shown, edge blur and alpha. */
public class BlendItem {
    public int id;
    public Bitmap original;
    public Bitmap bitmap;
    public int sideBlur;
    public int alpha;

    public BlendItem(int id, Bitmap original, Bitmap bitmap, int sideBlur, int alpha) {
        this.id = id;
        this.original = original;
        this.bitmap = bitmap;
        this.sideBlur = sideBlur;
        this.alpha = alpha;
    }
}
