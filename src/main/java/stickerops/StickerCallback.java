/*
 * Listens to one photo-editor sticker. When it is touched, it becomes the activity's selectedView:
 * its border shows, the sliders are synced and the edit panel opens. When it is deleted, it leaves
 * the sticker container and the panel is closed. The activity's other borders are cleared before
 * this one is shown.
 */
package stickerops;

import android.view.View;

import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;
import sticker.StickerView;

/** A photo editor sticker (3) touched or deleted: it becomes the selected one, or goes. */
public class StickerCallback implements StickerView.OperationListener {
    private final ProPhotoEditing activity;
    private final StickerView view;
    private final int id;

    public StickerCallback(ProPhotoEditing activity, StickerView view, int id) {
        this.activity = activity;
        this.view = view;
        this.id = id;
    }

    @Override
    public void onSelected(StickerView sticker) {
        // Clears the previous selection's borders first, so only this sticker ends up with one.
        activity.hideSelectionBorders();
        activity.selectedView = view;
        view.setBorderVisibility(true);
        activity.syncStickerSliders();
        // The panel is opened only while hidden, so touching a sticker while the panel is up
        // leaves the panel as it is.
        if (activity.binding.stickerEditPanel.getVisibility() != View.VISIBLE) {
            activity.showEditPanel(0);
            activity.binding.stickerEditPanel.setVisibility(View.VISIBLE);
        }
        // Plain stickers (component type STICKER) get the second colour picker; any other type
        // gets the hue row and the first picker instead.
        boolean plain = "STICKER".equals(view.getComponentInfo().type);
        activity.binding.hueLayout.setVisibility(plain ? View.GONE : View.VISIBLE);
        activity.colorPicker.setVisibility(plain ? View.GONE : View.VISIBLE);
        activity.colorPicker2.setVisibility(plain ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleted(StickerView sticker) {
        activity.binding.stickerContainer.removeView(view);
        // Cleared with the removal, so the activity no longer points at the removed sticker.
        activity.selectedView = null;
        activity.showPanel(null);
    }
}
