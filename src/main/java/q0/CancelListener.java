/*
 * A single callback, onCancel, for a cancelled download.
 */
package q0;

/** Told when a download is cancelled. */
public interface CancelListener {
    void onCancel();
}
