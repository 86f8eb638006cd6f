// Stand-in for PRDownloader's Progress: bytes written so far and the full size.
package com.downloader;

public class Progress {
    public long currentBytes, totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
