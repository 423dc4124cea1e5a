package core.download;

/**
 * Bytes written so far, and the length the server gave (-1 when it gave none).
 */
public class DownloadProgress {
    public final long current;
    public final long total;

    public DownloadProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
