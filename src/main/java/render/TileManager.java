/*
 * Turns a source Bitmap into the picture a CustomImageView shows. setImage queues a step that
 * hands the bitmap to the Renderer. requestRender then runs every queued step in order, applies
 * the current filter and pushes the result to the view through show. Because steps queue up, code
 * such as a TaskRunner can change the Renderer's image before the next filtering.
 */
package render;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

import photo.editor.scaryglitchcamerahorror.myimageview.CustomImageView;
import shared.NoFilter;

/** The picture behind a CustomImageView: the source, the effect on it and the result shown. */
public class TileManager {
    public final Renderer renderer = new Renderer();
    /** The source picture as last set. */
    public Bitmap currentBitmap;
    public NoFilter filter = new NoFilter();
    /** The filtered picture the view shows (and the editor saves). */
    public Bitmap output;
    private final CustomImageView view;

    public TileManager(CustomImageView view) {
        this.view = view;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        // Queued rather than set at once, so it runs in order with steps queued earlier.
        // currentBitmap holds the source straight away.
        renderer.runOnDraw(() -> renderer.image = bitmap);
        requestRender();
    }

    /** Runs the queued steps, then applies the effect to the image and shows the result. */
    public void requestRender() {
        // Steps run oldest first, and each step is removed before it runs.
        while (!renderer.pending.isEmpty()) {
            renderer.pending.poll().run();
        }
        // A null image, for instance after a step that drops it, makes output null and clears the
        // view.
        output = renderer.image == null ? null : filter.apply(renderer.image);
        view.show(output);
    }

    /** Holds the image the effect is applied to; steps queued with runOnDraw run on the next render. */
    public static class Renderer {
        public Bitmap image;
        final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public void runOnDraw(Runnable step) {
            pending.add(step);
        }
    }
}
