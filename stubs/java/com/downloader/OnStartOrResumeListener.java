// Stand-in for PRDownloader's OnStartOrResumeListener, written from the app's calls.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
