package p7;

import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.MagicEraser.EraserActivity;

/** The eraser's bars, by id: 0 the offset (progress - 150), 1 the brush radius, 2 the auto threshold. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserActivity activity;
    private final int id;

    public SeekBarListener(EraserActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (id) {
            case 0:
                activity.eraserView.setOffset(progress - 150);
                break;
            case 1:
                activity.eraserView.setRadius(progress);
                break;
            case 2:
                activity.eraserView.setThreshold(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
