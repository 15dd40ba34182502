/*
 * Six callbacks. The colour ones carry an int colour, the list ones the tapped position, and the
 * fetch one whether stickers updated.
 */
package colors;

/** The face screen's callbacks from its colour pickers, its sticker lists and the sticker fetch. */
public interface ColorPickListener {
    void onColorPicked(int color);

    void onColorChanged(int color);

    void onStickerPackSelected(int position);

    void onStickerSelected(int position);

    void onStickersUpdated(boolean updated);

    void onItemClicked(int position);
}
