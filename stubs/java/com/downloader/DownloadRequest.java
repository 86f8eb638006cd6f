// Stand-in for PRDownloader's DownloadRequest: fetches url over HTTP on a background thread into
// dirPath/fileName and reports start, progress, completion and errors on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static int nextId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static class Builder {
        private final String url, dirPath, fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    //Downloads are never paused or cancelled here, so these listeners are not kept
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        new Thread(() -> run(listener), "PRDownloader").start();
        // Each call returns the next number from a running count, so starting the same url, folder
        // and file twice gives two different ids. PRDownloader instead derives the id from the
        // url, folder and file name, so the same request gets the same id each time.
        return ++nextId;
    }

    private void run(final OnDownloadListener listener) {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        if (startListener != null) main.post(startListener::onStartOrResume);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code / 100 != 2)
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            long total = connection.getContentLengthLong(), done = 0, lastPercent = -1;
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    //Progress is only known with a size, posted once per percent
                    if (total > 0 && progressListener != null && done * 100 / total != lastPercent) {
                        lastPercent = done * 100 / total;
                        final Progress progress = new Progress(done, total);
                        main.post(() -> progressListener.onProgress(progress));
                    }
                }
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            file.delete();
            final Error error = new Error(e.toString());
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
