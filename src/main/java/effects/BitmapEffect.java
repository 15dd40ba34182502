/*
 * Recolours each pixel through a lookup table picture. prepare reads the table at its own size,
 * ignoring rotation and flips, and pixel needs that array.
 */
package effects;

/**
 * A colour lookup: the second picture is a 512x512 table of 8x8 tiles of 64x64 (blue picks the
 * tile, red and green the cell); intensity mixes the looked-up colour with the original.
 */
public class BitmapEffect extends Effect {
    public float intensity = 1f;
    public int intensityLocation;
    private int lutWidth, lutHeight;

    @Override
    protected void prepare(int w, int h) {
        lutWidth = bitmap.getWidth();
        lutHeight = bitmap.getHeight();
        second = new int[lutWidth * lutHeight];
        bitmap.getPixels(second, 0, lutWidth, 0, 0, lutWidth, lutHeight);
    }

    @Override
    protected int pixel(int argb, int x, int y, int w, int h) {
        // Example: blue 128 gives 8064/255 = 31, which is the tile in column 7 and row 3. Red and
        // green 255 each give cell 63.
        int tile = (argb & 0xff) * 63 / 255;
        int lx = (tile % 8) * 64 + ((argb >> 16) & 0xff) * 63 / 255;
        int ly = (tile / 8) * 64 + ((argb >> 8) & 0xff) * 63 / 255;
        // The 512-based coordinates are rescaled to the real table size, so a 512x512 table is
        // read one to one.
        int found = second[(ly * lutHeight / 512) * lutWidth + lx * lutWidth / 512];
        return color(argb, mix(r(argb), r(found), intensity), mix(g(argb), g(found), intensity), mix(b(argb), b(found), intensity));
    }
}
