/*
 * Names the two touch modes a picture view can be in; the enum holds no other state.
 */
package touchview;

/** What touches on a picture view do: IMAGE pans and zooms it, DRAW leaves them to its owner. */
public enum DrawMode {
    IMAGE,
    DRAW
}
