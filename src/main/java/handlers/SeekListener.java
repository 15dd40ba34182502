/*
 * Turns slider drags into ProPhotoEditing state, with the action chosen by the listener's id.
 * Adjust and filter changes are stored on the activity and re-rendered at once, while sticker and
 * text changes go straight to the selected view.
 */
package handlers;

import android.widget.SeekBar;

import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import sticker.StickerView;
import textsticker.TextSticker;

/**
 * The photo editor's sliders, by id: 0 the adjust tool's value, 1 the sticker's hue, 2 its
 * alpha, 3 the filter's strength (tenths), 4 the text's or its background's alpha.
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private final ProPhotoEditing activity;
    private final int id;

    public SeekListener(ProPhotoEditing activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code is ignored, so restoring a slider's position never writes back or
        // re-renders.
        if (!fromUser) {
            return;
        }
        ProPhotoEditing a = activity;
        switch (id) {
            case 0:
                // adjustMode picks which value the one slider edits. Modes 1 to 6 are named here,
                // and any other mode, 0 included, writes vignette.
                switch (a.adjustMode) {
                    case 1: a.exposure = progress; break;
                    case 2: a.contrast = progress; break;
                    case 3: a.sharpness = progress; break;
                    case 4: a.highlight = progress; break;
                    case 5: a.shadow = progress; break;
                    case 6: a.temperature = progress; break;
                    default: a.vignette = progress; break;
                }
                // Every step of a drag re-renders the whole picture.
                a.updateAdjustValueLabel(progress);
                a.applyAllEffects();
                break;
            case 1:
            case 2:
                if (a.selectedView instanceof StickerView) {
                    if (id == 1) {
                        ((StickerView) a.selectedView).setHueProg(progress);
                    } else {
                        ((StickerView) a.selectedView).setAlphaProg(progress);
                    }
                }
                break;
            case 3:
                // Progress 7 gives strength 0.7.
                a.filterStrength = progress / 10f;
                a.userChanged = true;
                a.applyAllEffects();
                break;
            default:
                // Ids 4 and above act on the selected text. textMode true changes the text's
                // alpha, false its background's; a missing or non-TextSticker selection changes
                // nothing.
                if (a.selectedTextView instanceof TextSticker) {
                    if (a.textMode) {
                        ((TextSticker) a.selectedTextView).setTextAlpha(progress);
                    } else {
                        ((TextSticker) a.selectedTextView).setBgAlpha(progress);
                    }
                }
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
