/*
 * Posted to the main thread as a DownloadTask begins its download.
 */
package core.download;

public interface StartListener {
    void onStart();
}
