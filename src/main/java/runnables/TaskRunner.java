/*
 * A Runnable queued with runOnDraw. With id 14 it drops the Renderer's image, so the next
 * requestRender shows nothing.
 */
package runnables;

import render.TileManager;

/** Steps run on a renderer's next render, by id: 14 drops the image it holds. */
public class TaskRunner implements Runnable {
    private final Object target;
    private final int id;

    public TaskRunner(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        // With id 14, target must be a TileManager.Renderer or the cast throws. Other ids do
        // nothing.
        if (id == 14) {
            ((TileManager.Renderer) target).image = null;
        }
    }
}
