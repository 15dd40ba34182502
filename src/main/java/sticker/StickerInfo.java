/*
 * A plain holder of one sticker's place, size, turn and content, which StickerView reads and then
 * keeps up to date.
 */
package sticker;

import android.graphics.Bitmap;

/** Where a sticker sits (x, y, size, rotation) and what it shows (a path, or a picture). */
public class StickerInfo {
    public int x, y, width, height;
    public float rotation;
    public Bitmap bitmap;
    /** STICKER, STICKER2 (a pack sticker) or STICKER3 (a picked picture). */
    public String type;
    public String path;
}
