/*
 * The outcome of one DownloadTask start, delivered on the main thread.
 */
package core.download;

public interface DownloadResultListener {
    void onComplete();

    void onError(DownloadError error);
}
