// Stand-in for PRDownloader's OnDownloadListener, written from the app's calls.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
