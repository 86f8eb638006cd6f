/*
 * Fixed at construction except the dialog flag, wallpaper name and download callback, which
 * chained setters change. Management.sendServerRequest reads every field once when the request is
 * sent, so later changes to this object have no effect on a request already started.
 */
package io.talrivo.ObjectUtil;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.DownloadCallback;
import io.talrivo.InterfaceUtil.InternetCallback;

/**
 * Everything Management needs to start one request. For DOWNLOAD, json is the picture's file name,
 * not a request body.
 */
public class RequestObject
{
    /**
     * Management compares this with DOWNLOAD to choose between PICTURE_URL plus json and HOME_URL.
     */
    private Constant.OPERATION operation;
    private boolean isDialog;
    private String json;
    /**
     * Set only through setWallpaperName. Otherwise null is passed on to ConnectionBuilder.
     */
    private String wallpaperName;
    private ConnectionCallback connectionCallback;
    private InternetCallback internetCallback;
    /**
     * No constructor takes this. It stays null unless setDownloadCallback is called before the
     * request is sent.
     */
    private DownloadCallback downloadCallback;

    /**
     * Main constructor; the shorter one delegates here with isDialog false.
     */
    public RequestObject(Constant.OPERATION operation, boolean isDialog, String json,
                         ConnectionCallback connectionCallback, InternetCallback internetCallback)
    {
        this.operation = operation;
        this.isDialog = isDialog;
        this.json = json;
        this.connectionCallback = connectionCallback;
        this.internetCallback = internetCallback;
    }

    /**
     * No loading dialog unless setDialog(true) follows.
     */
    public RequestObject(Constant.OPERATION operation, String json,
                         ConnectionCallback connectionCallback, InternetCallback internetCallback)
    {
        this(operation, false, json, connectionCallback, internetCallback);
    }

    public Constant.OPERATION getOperation()
    {
        return operation;
    }

    public boolean isDialog()
    {
        return isDialog;
    }

    public RequestObject setDialog(boolean dialog)
    {
        isDialog = dialog;
        return this;
    }

    public String getJson()
    {
        return json;
    }

    public String getWallpaperName()
    {
        return wallpaperName;
    }

    /**
     * Returns this. The value is read when sendServerRequest runs, so it must be set before that
     * call.
     */
    public RequestObject setWallpaperName(String wallpaperName)
    {
        this.wallpaperName = wallpaperName;
        return this;
    }

    public ConnectionCallback getConnectionCallback()
    {
        return connectionCallback;
    }

    public InternetCallback getInternetCallback()
    {
        return internetCallback;
    }

    public DownloadCallback getDownloadCallback()
    {
        return downloadCallback;
    }

    public RequestObject setDownloadCallback(DownloadCallback downloadCallback)
    {
        this.downloadCallback = downloadCallback;
        return this;
    }
}
