package io.talrivo.InterfaceUtil;

public interface DownloadCallback
{
    void onDownloadStart(int downloadId);

    void onDownloadProgress(int progress);

    /**
     * ConnectionBuilder passes the wallpaper name first, then the path of the saved file.
     */
    void onDownloadCompleted(String wallpaperName, String outputPath);

    void onDownloadError(String error);

    void onDownloadCancel();
}
