/*
 * A single callback, onProgress, that reports progress as two longs.
 */
package q0;

/** Told how far a download is: bytes done of total (total -1 when the server does not say). */
public interface ProgressListener {
    void onProgress(long done, long total);
}
