/*
 * Applies the square-picture screen's two bars as they move, by id. Any id other than 0 is the
 * blur bar, and the touch start and stop events do nothing.
 */
package squarepic;

import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import photo.editor.scaryglitchcamerahorror.SquareShapeImageEditing.SqurepicActivity;

/** The square-picture screen's bars: 0 the border width, 1 the blur amount. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SqurepicActivity activity;
    private final int id;

    public SeekBarListener(SqurepicActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts as pixels on every side: progress 10 leaves a 10 px border all round.
        if (id == 0) {
            // the photo view's background colour shows in its padding as the border
            activity.squreimgview.setPadding(progress, progress, progress, progress);
        } else {
            // the blur accepts radii in (0, 25]
            int radius = Math.max(1, Math.min(25, progress));
            // Progress 0 gives radius 1 and progress 30 gives 25. Each change blurs originalBitmap
            // again and loads it without touching the colour or pattern marks.
            Glide.with(activity).load(activity.blurBitmap(activity.originalBitmap, radius)).into(activity.bgsqureimgview);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
