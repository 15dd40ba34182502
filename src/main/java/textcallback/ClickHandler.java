package textcallback;

import android.content.Intent;
import android.view.View;

import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scaryglitchcamerahorror.ResourceApiData.ResourceDownload;

/** The text screen's taps, by id: 0 opens the font store (request 111). */
public class ClickHandler implements View.OnClickListener {
    private final TextActivity activity;
    private final int id;

    public ClickHandler(TextActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.startActivityForResult(new Intent(activity, ResourceDownload.class), 111);
        }
    }
}
