/*
 * A failure report for DownloadResultListener.onError: a readable description plus the exception
 * that caused it.
 */
package core.download;

public class DownloadError {
    private final String description;
    private final Exception cause;

    public DownloadError(String description, Exception cause) {
        this.description = description;
        this.cause = cause;
    }

    public String getDescription() {
        return description;
    }

    public Exception getCause() {
        return cause;
    }
}
