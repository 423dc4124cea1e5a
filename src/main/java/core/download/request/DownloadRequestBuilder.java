/*
 * Holds a download's URL, target folder and file name until build turns them into a DownloadTask,
 * which then takes listeners and is started.
 */
package core.download.request;

public class DownloadRequestBuilder {
    private final String url, dirPath, fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadTask build() {
        return new DownloadTask(url, dirPath, fileName);
    }
}
