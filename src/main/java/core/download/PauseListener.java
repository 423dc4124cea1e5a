/*
 * A pause callback that DownloadTask accepts but never stores or calls.
 */
package core.download;

public interface PauseListener {
    void onPause();
}
