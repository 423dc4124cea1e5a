package core.download;

import core.download.request.DownloadRequestBuilder;

/**
 * Entry point of the app's downloader: a request fetches a URL over HTTP into a folder under a
 * file name.
 */
public class Downloader {

    public static DownloadRequestBuilder newRequest(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
