/*
 * Runs one network job for the app: either a JSON request made through a background task, or a
 * file download through PRDownloader, chosen by the operation. Callers fill a CreateConnection
 * builder and call createConnection. The ConnectionBuilder constructor then starts the work at
 * once, so nothing is left to call on the returned object. For requests, InitRequest shows an
 * optional progress dialog, fetches the response off the main thread, and hands the raw text to an
 * anonymous onSuccess that parses it with Gson and reports through ConnectionCallback. For
 * downloads, cancel, progress, completion and error are forwarded to DownloadCallback.
 */
package io.talrivo.ConnectionUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.project.pushnotify.PushNotification;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.FontUtil.Font;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.DownloadCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.JsonUtil.AllCategoryUtil.AllCategoryJson;
import io.talrivo.JsonUtil.CategoryUtil.CategoryJson;
import io.talrivo.JsonUtil.CommentUtil.CommentJson;
import io.talrivo.JsonUtil.FavouritesUtil.FavouritesJson;
import io.talrivo.JsonUtil.HomeUtil.HomeJson;
import io.talrivo.JsonUtil.UserUtil.UserJson;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.io.File;

/**
 * Has no methods of its own: the constructor checks preconditions and starts the work, and the
 * outcome arrives later through the callbacks passed in.
 */
public class ConnectionBuilder {
    /**
     * Holds the task started for a non-download operation; it stays null for downloads and for
     * calls that return early.
     */
    InitRequest initRequest;

    /**
     * Any callback may be null, and each use below is guarded. For downloads, serverUrl is the
     * file URL and jsonData is reused as the file name inside the download folder; for other
     * operations jsonData and type are handed to Connection.makeRequest.
     */
    public ConnectionBuilder(final Context context, final String serverUrl,
                             final String loadingMessage, final String jsonData,
                             final String type,final boolean isDialog,
                             final String wallpaperName,
                             final Constant.OPERATION operation,
                             final DownloadCallback downloadCallback,
                             final ConnectionCallback connectionCallback,
                             final InternetCallback internetCallback) {

        //Checking for Internet
        if (!Utility.checkConnection(context)) {

            //Callbacking
            if (internetCallback != null) {
                // The callback replaces the toast, so a caller that handles the offline state
                // itself sees no toast.
                internetCallback.onInternetFailure();
            }

            //Showing Toast if no Internet
            else Utility.Toaster(context,
                    Utility.getStringFromRes(context, R.string.internet_not_available),
                    Toast.LENGTH_LONG);

            // Returning here means neither the request task nor the download starts, and no
            // connection or download callback fires.
            return;
        }

        //Stop unless permission is required
        if (!PushNotification.isPermissionRequired()) return;

        //Verify OPERATION
        //All requests except downloads
        if (operation != Constant.OPERATION.DOWNLOAD) {

            //InitRequest for HTTP CONNECTION
            initRequest = new InitRequest(context, serverUrl, loadingMessage, type, jsonData, isDialog) {
                // Runs on the main thread from onPostExecute, so it can dismiss the dialog and
                // show toasts directly. A null result returns without any callback, so a caller
                // gets neither onSuccess nor onError in that case.
                @Override
                public void onSuccess(final String result, final ACProgressFlower dialog) {

                    //Dismissing Dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    //No Response
                    if (result == null)
                        return;

                    //Connection Error
                    if (result.equalsIgnoreCase("Connection Error")) {
                        // This literal response is treated as a failure marker: only a toast is
                        // shown, and connectionCallback receives neither onSuccess nor onError.
                        Utility.Toaster(context,
                                Utility.getStringFromRes(context, R.string.connection_error),
                                Toast.LENGTH_LONG);
                        return;
                    }

                    //Initializing Gson & Object
                    Gson gson = new Gson();
                    // Stays null when the operation matches no branch below; code then stays null
                    // too, so the caller gets onError rather than a null object through onSuccess.
                    Object obj = null;

                    //All Parsing
                    String code = null, message = null;

                    //Parsing HomeResponse
                    if (operation == Constant.OPERATION.HOME) {
                        // List-style operations pass the parsed JSON through
                        // WallpaperObject.getWallpaperObject, so onSuccess receives the converted
                        // object. The favourites-change, user and comment operations below hand
                        // the parsed JSON object itself to the caller.
                        HomeJson homeJson = gson.fromJson(result, HomeJson.class);
                        obj = WallpaperObject.getWallpaperObject(operation, homeJson);
                        code = homeJson.getCode();
                        message = homeJson.getMessage();
                    }

                    //CategoryResponse
                    else if (operation == Constant.OPERATION.CATEGORY) {
                        // The category list parses as AllCategoryJson, whereas wallpapers within
                        // one category, and search results below, parse as CategoryJson.
                        AllCategoryJson allCategoryJson = gson.fromJson(result, AllCategoryJson.class);
                        obj = WallpaperObject.getWallpaperObject(operation, allCategoryJson);
                        code = allCategoryJson.getCode();
                        message = allCategoryJson.getMessage();
                    }

                    //CategoryWallpapersResponse
                    else if (operation == Constant.OPERATION.CATEGORY_WALLPAPERS) {
                        CategoryJson categoryJson = gson.fromJson(result, CategoryJson.class);
                        obj = WallpaperObject.getWallpaperObject(operation, categoryJson);
                        code = categoryJson.getCode();
                        message = categoryJson.getMessage();
                    }

                    //FavouritesResponse
                    else if (operation == Constant.OPERATION.FAVOURITES) {
                        // FAVOURITES is converted like the home feed. The add and delete
                        // operations below reuse FavouritesJson but pass it on unconverted.
                        FavouritesJson favouritesJson = gson.fromJson(result, FavouritesJson.class);
                        obj = WallpaperObject.getWallpaperObject(operation, favouritesJson);
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    }

                    //DeleteFavouriteResponse
                    else if (operation == Constant.OPERATION.DELETE_FAVOURITES) {
                        FavouritesJson favouritesJson = gson.fromJson(result, FavouritesJson.class);
                        obj = favouritesJson;
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    }

                    //AddFavouriteResponse
                    else if (operation == Constant.OPERATION.ADD_FAVOURITES) {
                        FavouritesJson favouritesJson = gson.fromJson(result, FavouritesJson.class);
                        obj = favouritesJson;
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    }

                    //LoginResponse
                    else if (operation == Constant.OPERATION.LOGIN) {
                        // LOGIN, REGISTER, FORGOT and UPDATE_PROFILE all parse into UserJson, so
                        // obj is a UserJson for each of them.
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //RegisterResponse
                    else if (operation == Constant.OPERATION.REGISTER) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //ForgotResponse
                    else if (operation == Constant.OPERATION.FORGOT) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //CommentResponse
                    else if (operation == Constant.OPERATION.COMMENTS) {
                        // Both listing and adding comments yield a CommentJson as obj.
                        CommentJson commentJson = gson.fromJson(result, CommentJson.class);
                        obj = commentJson;
                        code = commentJson.getCode();
                        message = commentJson.getMessage();
                    }

                    //AddCommentResponse
                    else if (operation == Constant.OPERATION.ADD_COMMENTS) {
                        CommentJson commentJson = gson.fromJson(result, CommentJson.class);
                        obj = commentJson;
                        code = commentJson.getCode();
                        message = commentJson.getMessage();
                    }

                    //UpdateProfileResponse
                    else if (operation == Constant.OPERATION.UPDATE_PROFILE) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //LoginResponse
                    else if (operation == Constant.OPERATION.LOGIN) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //RegisterResponse
                    else if (operation == Constant.OPERATION.REGISTER) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //ForgotResponse
                    else if (operation == Constant.OPERATION.FORGOT) {
                        UserJson userJson = gson.fromJson(result, UserJson.class);
                        obj = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    }

                    //SearchResponse
                    else if (operation == Constant.OPERATION.SEARCH) {
                        // Search results share the CategoryJson shape with category wallpapers and
                        // get the same conversion.
                        CategoryJson searchJson = gson.fromJson(result, CategoryJson.class);
                        obj = WallpaperObject.getWallpaperObject(operation, searchJson);
                        code = searchJson.getCode();
                        message = searchJson.getMessage();
                    }

                    //Success Code and CallBack
                    if (connectionCallback != null && Constant.ErrorCodes.success_code.equalsIgnoreCase(code)) {
                        // equalsIgnoreCase returns false for a null code, so a response without a
                        // code falls through to the last branch instead of throwing here. Matching
                        // ignores case.
                        connectionCallback.onSuccess(obj);
                    }

                    //Error Code and CallBack
                    else if (connectionCallback != null && Constant.ErrorCodes.error_code.equalsIgnoreCase(code)) {
                        // Only the message string is passed on error; the parsed object is
                        // dropped.
                        connectionCallback.onError(message);
                    }

                    //Generic CallBack
                    else if (connectionCallback != null) {
                        // A code that is neither success nor error, or none, is still reported as
                        // an error, so callers get exactly one of onSuccess or onError.
                        connectionCallback.onError(message);
                    }
                }
            };

            //Executing InitAsync
            initRequest.execute();
        }

        //Download Wallpapers
        else {

            //Download Link
            Utility.Logger("Link", serverUrl);

            //Getting Destination File
            final File downloadDirectory = new File(Environment.getExternalStorageDirectory(),
                    Utility.getStringFromRes(context, R.string.app_name));

            //Making if doesn't exist
            if (!downloadDirectory.exists()) {
                // mkdirs also creates any missing parent folders; its boolean result is ignored.
                downloadDirectory.mkdirs();
            }

            // PRDownloader.download takes the URL, the folder and a file name, with jsonData as
            // that name. The folder is the app_name string under the external storage root, and
            // the same path is rebuilt in onDownloadComplete. start returns an id without waiting
            // for the transfer.
            final int downloadId =
                    PRDownloader.download(serverUrl, downloadDirectory.getAbsolutePath(), jsonData)
                            .build()
                            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                // Start/resume and pause are not forwarded. Only cancel, progress,
                                // completion and error reach DownloadCallback, plus
                                // onDownloadStart below.
                                @Override
                                public void onStartOrResume() {
                                }
                            })
                            .setOnPauseListener(new OnPauseListener() {
                                @Override
                                public void onPause() {

                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                    //Download Cancelled
                                    if (downloadCallback != null) downloadCallback.onDownloadCancel();
                                }
                            })
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {

                                    //Progress Calculation
                                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                    // The percent uses whole-number division after multiplying by
                                    // 100. For example, 512 of 2048 bytes gives 51200 / 2048 = 25,
                                    // and 2047 of 2048 gives 99 until the last bytes arrive.
                                    // Narrowing the long to int is lossless for 0 to 100.
                                    int currentProgress = (int) progressPercent;

                                    //Download Progress and Setup Progress Bar
                                    if (downloadCallback != null)
                                        downloadCallback.onDownloadProgress(currentProgress);
                                }
                            }).start(new OnDownloadListener() {
                        // The reported path joins the folder and the file name with a slash, so
                        // jsonData "a.jpg" yields the folder path followed by "/a.jpg".
                        // wallpaperName is passed through unchanged.
                        @Override
                        public void onDownloadComplete() {

                            //Download Completed
                            if (downloadCallback != null)
                                downloadCallback.onDownloadCompleted(wallpaperName,
                                        downloadDirectory.getAbsolutePath() + "/" + jsonData);
                        }

                        // The library's Error is flattened to its toString text before it reaches
                        // the callback.
                        @Override
                        public void onError(Error error) {

                            //Download Error Occurred
                            if (downloadCallback != null)
                                downloadCallback.onDownloadError(error.toString());
                        }
                    });

            // Fires inside the constructor once the download is queued, carrying the id that start
            // returned.
            if (downloadCallback != null) downloadCallback.onDownloadStart(downloadId);
        }
    }

    /**
     * Mutable builder: each setter stores one argument and returns this for chaining. Nothing is
     * validated, and any field left unset reaches ConnectionBuilder as null or false.
     */
    public static class CreateConnection {
        Context context;
        String type, loadingText, serverUrl, wallpaperName, jsonData;
        boolean isDialog;
        Constant.OPERATION operation;
        ConnectionCallback connectionCallback;
        InternetCallback internetCallback;
        DownloadCallback downloadCallback;

        /**
         * All fields start at Java defaults, so isDialog is false unless setDialog is called.
         */
        public CreateConnection() {

        }

        public Context getContext() {
            return context;
        }

        public CreateConnection setContext(Context context) {
            this.context = context;
            return this;
        }

        public String getLoadingText() {
            return loadingText;
        }

        public CreateConnection setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public String getWallpaperName() {
            return wallpaperName;
        }

        public CreateConnection setWallpaperName(String wallpaperName) {
            this.wallpaperName = wallpaperName;
            return this;
        }

        public String getJsonData() {
            return jsonData;
        }

        /**
         * Serves two roles: the data passed with type to Connection.makeRequest, or the saved file
         * name when the operation is DOWNLOAD.
         */
        public CreateConnection setJsonData(String jsonData) {
            this.jsonData = jsonData;
            return this;
        }

        public Constant.OPERATION getOperation() {
            return operation;
        }

        /**
         * Selects both the path in ConnectionBuilder and the JSON class the response parses into.
         * A null operation counts as not DOWNLOAD, so a request runs, but its response matches no
         * parsing branch and ends in onError.
         */
        public CreateConnection setOperation(Constant.OPERATION operation) {
            this.operation = operation;
            return this;
        }

        public ConnectionCallback getConnectionCallback() {
            return connectionCallback;
        }

        public CreateConnection setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
            return this;
        }

        public InternetCallback getInternetCallback() {
            return internetCallback;
        }

        public CreateConnection setInternetCallback(InternetCallback internetCallback) {
            this.internetCallback = internetCallback;
            return this;
        }

        public String getType() {
            return type;
        }

        public CreateConnection setType(String type) {
            this.type = type;
            return this;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public CreateConnection setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public boolean isDialog() {
            return isDialog;
        }

        /**
         * Controls only whether the progress dialog is shown; InitRequest builds the dialog
         * regardless.
         */
        public CreateConnection setDialog(boolean dialog) {
            isDialog = dialog;
            return this;
        }

        public DownloadCallback getDownloadCallback() {
            return downloadCallback;
        }

        public CreateConnection setDownloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        /**
         * Each call constructs a new ConnectionBuilder and so starts a new request or download at
         * once; calling it twice does the work twice.
         */
        public ConnectionBuilder createConnection() {
            return new ConnectionBuilder(context, serverUrl, loadingText, jsonData, type, isDialog,
                    wallpaperName, operation, downloadCallback, connectionCallback, internetCallback);
        }
    }

    /**
     * AsyncTask that splits the work by thread: onPreExecute and onPostExecute run on the main
     * thread, doInBackground on a worker thread. The response string goes to the abstract
     * onSuccess, which ConnectionBuilder supplies for each request.
     */
    private static abstract class InitRequest extends AsyncTask<String, String, String> {
        /**
         * Built in onPreExecute and read in onPostExecute, so it is null until the task is
         * executed.
         */
        public ACProgressFlower dialog;
        public String loadingMessage, serverUrl, type, jsonData;
        public Context context;
        public boolean isDialog;

        /**
         * Only stores the arguments; nothing runs until execute is called, which first triggers
         * onPreExecute.
         */
        public InitRequest(final Context context, final String serverUrl,
                           final String loadingMessage, final String type, final String jsonData,
                           final boolean isDialog) {
            this.serverUrl = serverUrl;
            this.loadingMessage = loadingMessage;
            this.type = type;
            this.context = context;
            this.jsonData = jsonData;
            this.isDialog = isDialog;

            Utility.Logger("Data in One", "Server " + serverUrl + " Loading Message "
                    + loadingMessage + " Type " + type);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created even when isDialog is false, so onPostExecute can call
            // isShowing on it without a null check.
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .text(loadingMessage)
                    .textTypeface(Font.ubuntu_medium_font(context))
                    .fadeColor(Color.DKGRAY).build();
            // Touches outside the dialog do not close it; it is closed by the dismiss calls once
            // the response arrives.
            dialog.setCanceledOnTouchOutside(false);

            if (context != null && isDialog) {
                dialog.show();
            }

            Utility.Logger("Data in Constructor", "Server " + serverUrl + " Loading Message "
                    + loadingMessage + " Type " + type);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Utility.Logger("Data Getting Data", s + " ");

            // onSuccess runs before the dismissal below. The implementation in ConnectionBuilder
            // already dismisses, so this check covers any implementation that leaves the dialog
            // open.
            onSuccess(s, dialog);

            //Dismissing Dialog
            if (dialog.isShowing())
                dialog.dismiss();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The varargs are ignored because execute is called with none; all inputs come from
            // fields set in the constructor. Whatever makeRequest returns, including null, reaches
            // onPostExecute unchanged.
            return Connection.makeRequest(serverUrl, jsonData, type);
        }

        /**
         * Called on the main thread with the raw response and the dialog, which may still be
         * showing.
         */
        public abstract void onSuccess(String result, ACProgressFlower dialog);
    }
}
