/*
 * Builds HTTP connections configured from a DownloaderConfig.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import downloader.DownloaderConfig;

/** The downloads' HTTP client. */
public class DownloaderConfigBuilder {

    /** Opens {@code url} with the timeouts and user agent of {@code config}. */
    public HttpURLConnection connect(String url, DownloaderConfig config) throws IOException {
        // openConnection does not connect yet; the timeouts are in milliseconds, and the caller
        // connects, reads and disconnects.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setRequestProperty("User-Agent", config.userAgent);
        return connection;
    }
}
