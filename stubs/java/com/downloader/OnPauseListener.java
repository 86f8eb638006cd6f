// Stand-in for PRDownloader's OnPauseListener, written from the app's calls.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
