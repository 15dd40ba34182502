/*
 * Completion listener for media scans. It ignores the path and Uri, and id only records which
 * screen started the scan.
 */
package adapters;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** After a saved picture is scanned (4 face screen, 5 photo editor): nothing more to do. */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    private final int id;

    public MediaScanCallback(int id) {
        this.id = id;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
