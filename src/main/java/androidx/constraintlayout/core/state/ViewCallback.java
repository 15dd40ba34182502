/*
 * Routes collage and scrapbook view callbacks back to the owning screen, with the id picking which
 * callback acts.
 */
package androidx.constraintlayout.core.state;

import e7.PuzzlePiece;
import e7.PuzzleView;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;
import photo.editor.scaryglitchcamerahorror.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Callbacks of the screens' views, by id: 22 a collage piece was tapped, 23 the scrapbook's
 * colour line chose a colour for the selected sticker (0 takes the colour off).
 */
public class ViewCallback implements PuzzleView.OnPieceSelectedListener, OnColorChangedListener {
    private final Object owner;
    private final int id;

    public ViewCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int index) {
        // Any other id ignores the tap; the piece and index are not passed on, and the option
        // panel is shown with a null argument.
        if (id == 22) {
            ((CollageMakerActivity) owner).showOptionPanel(null);
        }
    }

    @Override
    public void onColorChanged(int color) {
        ScrapbookActivity activity = (ScrapbookActivity) owner;
        // The colour only applies when the selected border view is a sticker; any other selection
        // leaves everything as it is.
        if (id == 23 && activity.activeBorderView instanceof StickerView) {
            ((StickerView) activity.activeBorderView).setHueProg(0);
            // The hue and its bar go back to 0 before the filter is set, so the hue bar and the
            // sticker both start from 0 under the new colour.
            activity.hueSeekBar.setProgress(0);
            ((StickerView) activity.activeBorderView).setStickerColorFiter(color);
        }
    }
}
