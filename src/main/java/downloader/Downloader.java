/*
 * Keeps one shared pool of three threads, made on first use; the synchronized check ensures that
 * concurrent first calls still create a single pool.
 */
package downloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker threads the downloads run on. */
public class Downloader {
    public static ExecutorService executor;

    /** Makes the workers ready; a second call keeps them. */
    public static synchronized void initialize() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }
}
