/*
 * Applies the collage screen's seek bar values to the puzzle view as they change; the id picks the
 * bar and, for the second bar, the screen's selected mode picks what it sets.
 */
package b7;

import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity;

/** The collage screen's bars: 0 the padding, 1 the line size or corner radius. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CollageMakerActivity activity;
    private final int id;

    public SeekBarListener(CollageMakerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, including ones set from code, since fromUser is not checked.
        if (id == 0) {
            activity.puzzleView.setPiecePadding(progress);
        } else if (activity.getSelectedMode() == 1) {
            activity.puzzleView.setLineSize(progress);
        } else if (activity.getSelectedMode() == 2) {
            activity.puzzleView.setPieceRadian(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
