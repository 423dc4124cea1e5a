/*
 * Runs one HTTP GET into a file on a new thread and reports back through listeners. Every callback
 * is posted to the main looper through one Handler. Callers set the start and progress listeners
 * before calling start, because the worker thread reads those fields. The start method posts
 * onComplete after a full download, or onError after any IOException. Before onError, the file is
 * deleted.
 */
package core.download.request;

import android.os.Handler;
import android.os.Looper;

import core.download.CancelListener;
import core.download.DownloadError;
import core.download.DownloadProgress;
import core.download.DownloadResultListener;
import core.download.PauseListener;
import core.download.ProgressListener;
import core.download.StartListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: start fetches the URL on its own thread into dirPath/fileName, and every listener
 * is called on the main thread. A failed download leaves no file behind.
 */
public class DownloadTask {
    private final String url, dirPath, fileName;
    /**
     * The Handler is bound to the main looper, so every callback runs on the UI thread no matter
     * which thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StartListener startListener;
    private ProgressListener progressListener;

    DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void setOnStartListener(StartListener listener) {
        startListener = listener;
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    // Nothing here pauses or cancels a download, so these listeners are never called.
    public void setOnPauseListener(PauseListener listener) {
    }

    public void setOnCancelListener(CancelListener listener) {
    }

    public void start(final DownloadResultListener resultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The File is made outside the try so the catch block can delete it. dirPath must
                // already exist; otherwise FileOutputStream throws and the error path is taken.
                final File file = new File(dirPath, fileName);
                try {
                    download(file);
                    post(new Runnable() {
                        public void run() {
                            resultListener.onComplete();
                        }
                    });
                } catch (final IOException e) {
                    // This removes a partly written file. When the response was not 200, no file
                    // was opened, so delete simply returns false.
                    file.delete();
                    post(new Runnable() {
                        public void run() {
                            // The message carries the URL, and the original exception is handed
                            // over as the cause.
                            resultListener.onError(new DownloadError("Download failed: " + url, e));
                        }
                    });
                }
            }
        }).start();
    }

    private void download(File file) throws IOException {
        if (startListener != null) {
            // onStart is posted, not called, so it can reach the main thread after the connection
            // has already begun.
            post(new Runnable() {
                public void run() {
                    startListener.onStart();
                }
            });
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 counts as success. Any other code, such as 404, throws and so goes to
            // onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            // The length is -1 when the server sends no Content-Length, and that -1 is passed on
            // unchanged as the total.
            final long total = connection.getContentLengthLong();
            long current = 0;
            // Reads use 64 KiB chunks. Each read that returns data gives one progress post, so a
            // 300 KiB body gives at least five posts.
            byte[] buffer = new byte[64 * 1024];
            // Opening the output stream truncates any existing file of that name. Both streams
            // close before the finally block disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // A new snapshot is made for each chunk, because the posted Runnable runs
                    // later while current keeps growing.
                    final DownloadProgress progress = new DownloadProgress(current, total);
                    if (progressListener != null) {
                        post(new Runnable() {
                            public void run() {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
        } finally {
            // Disconnect runs on success and on every throw, including the non-200 path.
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
