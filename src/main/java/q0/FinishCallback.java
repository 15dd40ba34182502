/*
 * Two callbacks for how a download ends: onFinish, or onError.
 */
package q0;

/** Told how a download ended: complete, or failed (the partial file is gone). */
public interface FinishCallback {
    void onFinish();

    void onError();
}
