/*
 * Runs one of four steps on a DownloadBuilder, chosen by the action code fixed at construction.
 * Action 0 notifies the builder's finish callback, then passes the builder to
 * DownloadBuilder.finish. Actions 1 and 2 branch on the id of the builder's scroller or adapter
 * and read a static field from one of three classes. Any other code notifies the cancel listener.
 * Each callback is read from the builder only when run executes, and a null one skips its step.
 */
package app.task;

import java.util.ArrayList;

import photo.editor.scaryglitchcamerahorror.ResourceApiData.ResourceDownload;
import photo.editor.scaryglitchcamerahorror.activities.FaceActivity;
import photo.editor.scaryglitchcamerahorror.activities.ProPhotoEditing;

import q0.BackgroundAdapter;
import q0.CancelListener;
import q0.FinishCallback;
import q0.SmoothScroller;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and every other value, negatives
     * included, falls to cancellation.
     */
    public final int action;

    public final DownloadBuilder builder;

    /**
     * Nothing is invoked here; the builder's fields are read only inside run, so they may still be
     * assigned after this runnable is created.
     */
    public CallbackRunnable(DownloadBuilder downloadBuilder, int action) {
        this.action = action;
        this.builder = downloadBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                FinishCallback callback = this.builder.callback;
                if (callback != null) {
                    callback.onFinish();
                }
                // Runs even when callback is null, so finishing the builder does not depend on a
                // finish callback being registered.
                DownloadBuilder.finish(this.builder);
                break;
            case 1:
                SmoothScroller smoothScroller = this.builder.scroller;
                if (smoothScroller != null) {
                    // Each branch only reads a static field, which initializes its class
                    switch (((androidx.constraintlayout.core.state.NoOpListener) smoothScroller).id) {
                        case 9:
                            int position = ResourceDownload.position;
                            break;
                        case 10:
                            boolean returning = FaceActivity.returningFromEditor;
                            break;
                        default:
                            ArrayList groups = ProPhotoEditing.stickerGroups;
                            break;
                    }
                }
                break;
            case 2:
                BackgroundAdapter backgroundAdapter = this.builder.adapter;
                if (backgroundAdapter != null) {
                    // Same dispatch as action 1 but keyed on ids 0 and 1, so an adapter with id 5,
                    // for example, reaches the default and reads ProPhotoEditing.stickerGroups.
                    switch (((androidx.constraintlayout.core.state.NoOpListener) backgroundAdapter).id) {
                        case 0:
                            int position = ResourceDownload.position;
                            break;
                        case 1:
                            boolean returning = FaceActivity.returningFromEditor;
                            break;
                        default:
                            ArrayList groups = ProPhotoEditing.stickerGroups;
                            break;
                    }
                }
                break;
            default:
                CancelListener cancelListener = this.builder.cancelListener;
                // With no listener registered, the cancel action does nothing.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    break;
                }
                break;
        }
    }
}
