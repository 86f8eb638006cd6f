// Stand-in for the PRDownloader library's entry point, written from the app's calls.
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
