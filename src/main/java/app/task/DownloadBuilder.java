/*
 * Downloads one URL to a file on the shared downloader executor and reports to listeners on the
 * main thread. Each start gets a new id and is kept in a static table until finish or cancel
 * removes it; cancel uses the id to stop the worker's copy loop, drop the finish callback and
 * delete the file. start fixes the start, pause and cancel listeners at call time, while the
 * progress listener is read for every chunk.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import downloader.Downloader;
import downloader.DownloaderConfig;
import q0.BackgroundAdapter;
import q0.CancelListener;
import q0.FinishCallback;
import q0.ProgressListener;
import q0.SmoothScroller;

/**
 * One download: the screens set the on*Listener fields and call start; the file is written on a
 * worker thread and every event reaches the main thread (start, pause and cancel through
 * CallbackRunnable, which reads the second set of names that start copies the listeners into).
 */
public class DownloadBuilder {
    /**
     * Running downloads by id, shared by all instances; a concurrent map because the worker, the
     * main thread and cancel callers all touch it.
     */
    private static final Map<Integer, DownloadBuilder> RUNNING = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and are never reused within a process.
     */
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final DownloadRequest request;
    public SmoothScroller onStartListener;
    public BackgroundAdapter onPauseListener;
    public CancelListener onCancelListener;
    public ProgressListener onProgressListener;

    /**
     * Volatile because cancel clears it on the caller's thread while the main-thread error path
     * reads it.
     */
    public volatile FinishCallback callback;
    public SmoothScroller scroller;
    public BackgroundAdapter adapter;
    public CancelListener cancelListener;
    public int id;
    /**
     * Set by cancel and read by the worker after each chunk and once the copy ends.
     */
    private volatile boolean cancelled;

    public DownloadBuilder(DownloadRequest request) {
        this.request = request;
    }

    /** Starts the download in the background; answers its id for cancelDownload. */
    public int start(FinishCallback listener) {
        callback = listener;
        // Copied here, so changing the on*Listener fields after start no longer affects these
        // events.
        scroller = onStartListener;
        adapter = onPauseListener;
        cancelListener = onCancelListener;
        id = IDS.incrementAndGet();
        RUNNING.put(id, this);
        // Called on every start, before the executor is used.
        Downloader.initialize();
        Downloader.executor.execute(this::run);
        return id;
    }

    /** The download has ended: it is no longer running. */
    public static void finish(DownloadBuilder builder) {
        RUNNING.remove(builder.id);
    }

    /** Stops a running download: no finish is delivered, the cancel listener is told, the file deleted. */
    public static void cancel(int id) {
        DownloadBuilder builder = RUNNING.remove(id);
        // Unknown ids and downloads that already finished are not in the map, so cancelling them
        // does nothing.
        if (builder != null) {
            builder.cancelled = true;
            builder.callback = null;
            // The file may be deleted while the worker is still writing; the worker deletes it
            // again once it sees the flag.
            builder.file().delete();
            MAIN.post(new CallbackRunnable(builder, 3));
        }
    }

    private File file() {
        return new File(request.dirPath, request.fileName);
    }

    /**
     * Posts code 1 first, then streams the body in 8 KB chunks, posting progress after each; a
     * clean end posts code 0, a cancel deletes the file without any report, and any failure
     * deletes the file and reports onError.
     */
    private void run() {
        MAIN.post(new CallbackRunnable(this, 1));
        File file = file();
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = DownloaderConfig.INSTANCE.httpClient.connect(request.url, DownloaderConfig.INSTANCE);
            // Statuses from 400 up are turned into an exception so they take the same path as
            // network failures.
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length, and progress receives it that way.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // The flag is checked after a read, so one chunk read after a cancel is dropped
                // rather than written.
                while ((n = in.read(buffer)) > 0 && !cancelled) {
                    out.write(buffer, 0, n);
                    done += n;
                    // A fixed copy of the count for the posted lambda, since done keeps changing.
                    long now = done;
                    ProgressListener progress = onProgressListener;
                    if (progress != null) {
                        MAIN.post(() -> progress.onProgress(now, total));
                    }
                }
            }
            if (cancelled) {
                file.delete();
            } else {
                MAIN.post(new CallbackRunnable(this, 0));
            }
        } catch (Exception e) {
            file.delete();
            if (!cancelled) {
                // The callback is read on the main thread, so a cancel that ran before this post
                // leaves it null and no error is reported.
                MAIN.post(() -> {
                    FinishCallback finish = callback;
                    finish(this);
                    if (finish != null) {
                        finish.onError();
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
