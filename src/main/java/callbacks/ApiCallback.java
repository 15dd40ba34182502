/*
 * Single-method callback: a request reports whether its list may now be displayed.
 */
package callbacks;

/** Told by the server requests when their lists can be shown. */
public interface ApiCallback {
    void setShown(boolean shown);
}
