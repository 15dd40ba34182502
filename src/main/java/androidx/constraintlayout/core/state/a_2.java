package androidx.constraintlayout.core.state;

import e7.PuzzlePiece;
import e7.PuzzleView;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** Callbacks of the screens' views, by id: 22 a collage piece was tapped. */
public class a_2 implements PuzzleView.OnPieceSelectedListener {
    private final Object owner;
    private final int id;

    public a_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int index) {
        if (id == 22) {
            ((CollageMakerActivity) owner).showOptionPanel(null);
        }
    }
}
