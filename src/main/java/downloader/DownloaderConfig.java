/*
 * Holds one mutable settings object, shared through INSTANCE, whose public fields carry download
 * defaults: two timeouts of 30000, a user agent string, an HTTP client builder and a database
 * helper.
 */
package downloader;

import database.DefaultDbHelper;
import network.DownloaderConfigBuilder;

/** The downloads' shared settings, filled in by the screens before Downloader.initialize. */
public class DownloaderConfig {
    public static final DownloaderConfig INSTANCE = new DownloaderConfig();

    public int readTimeout = 30000;
    public int connectTimeout = 30000;
    public String userAgent = "PRDownloader";
    public DownloaderConfigBuilder httpClient = new DownloaderConfigBuilder();
    public DefaultDbHelper dbHelper = new DefaultDbHelper(22);
}
