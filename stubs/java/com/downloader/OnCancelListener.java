// Stand-in for PRDownloader's OnCancelListener, written from the app's calls.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
