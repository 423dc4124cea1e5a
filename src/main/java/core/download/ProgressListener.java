/*
 * Receives a DownloadProgress on the main thread after each chunk is written.
 */
package core.download;

public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
