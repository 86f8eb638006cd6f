// Stand-in for PRDownloader's OnProgressListener, written from the app's calls.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
