/*
 * Applies a layout chosen in the collage's layout list: marks it selected in the list and rebuilds
 * the collage with the same pictures.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import b7.PuzzleOptionAdapter;
import e7.PuzzleLayout;
import e7.PuzzlePiece;
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** List item taps, by id: 13 switches the collage to the tapped layout and keeps its pictures. */
public class LayoutClickListener implements PuzzleOptionAdapter.OnItemClickListener {
    private final int id;
    private final Object owner;
    private final Object adapter;

    public LayoutClickListener(int id, Object owner, Object adapter) {
        this.id = id;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(PuzzleLayout layout, int theme) {
        // The theme argument is not used; any id but 13 ignores the tap.
        if (id != 13) {
            return;
        }
        CollageMakerActivity activity = (CollageMakerActivity) owner;
        PuzzleOptionAdapter options = (PuzzleOptionAdapter) adapter;
        options.selectedItem = layout;
        // Rebinds every row so the old highlight goes and the new one shows, since rows compare
        // themselves against selectedItem.
        options.notifyDataSetChanged();
        // Pictures are collected from the current pieces before the new layout is set, then added
        // back in the same order.
        List<Bitmap> pictures = new ArrayList<>();
        for (PuzzlePiece piece : activity.puzzleView.puzzlePieces) {
            pictures.add(piece.bitmap);
        }
        // The screen's own layout field is updated too, so code that reads its area count sees the
        // new layout.
        activity.puzzleLayout = layout;
        activity.puzzleView.setPuzzleLayout(layout);
        activity.puzzleView.addPieces(pictures);
    }
}
