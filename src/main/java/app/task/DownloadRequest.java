/*
 * Holds one download's source URL and target location; DownloadBuilder joins the two as
 * File(dirPath, fileName) for writing and deleting.
 */
package app.task;

/** What to download: the address and the file it goes to (dirPath/fileName). */
public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
