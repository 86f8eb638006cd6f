/*
 * Shows one wallpaper item passed in the launching Intent, either as an image drawn by Glide or as
 * a video in a VideoView, and offers share, delete, favourite, download, set-as-wallpaper and
 * comment actions. The item's type string decides which buttons are hidden and where pictureUrl
 * points: a local file URI for downloaded items, or the server picture URL joined with the image
 * or video name otherwise. Clicks go through onClick, which sends work to Management; download
 * progress and completion come back through the DownloadCallback methods, and favourite add or
 * delete replies come back through onSuccess and onError. The isDownloadOnly flag, set by a click
 * before the download starts, tells onDownloadCompleted whether to also apply the file as
 * wallpaper. While started, the activity is registered on the default EventBus, and any String
 * event restarts video playback.
 */
package io.talrivo.ActivityUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.bumptech.glide.Glide;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.DownloadCallback;
import io.talrivo.JsonUtil.FavouritesUtil.FavouritesJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.Utility.Utility;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperViewer extends AppCompatActivity implements View.OnClickListener,DownloadCallback, ConnectionCallback {

    private UbuntuMediumTextview txtMenu;
    private WallpaperObject wallpaperObject;
    private ImageView imageBack, imageShare, imageWallpaper;
    private LinearLayout layoutShare, layoutDelete, layoutFavourite, layoutWallpaper, layoutDownload, layoutLoading, layoutComment;
    private ProgressBar progressBar;
    private AnimatedCircleLoadingView circleLoadingView;
    /**
     * Set to true by the download button and to false by the wallpaper button just before the
     * download request, then read in onDownloadCompleted to decide whether the finished file is
     * applied.
     */
    private boolean isDownloadOnly = false;
    /**
     * Holds the id handed to onDownloadStart by the download callback.
     */
    private int downloadId;
    private FrameLayout frameLayout;
    private Management management;
    private SharedPrefObject userData;
    private String downloadUrl;
    /**
     * Set once in initUI: a content or file URI string for downloaded items, otherwise the server
     * picture URL plus the item's image or video name.
     */
    private String pictureUrl;
    private VideoView videoView;
    public ACProgressFlower dialog;
    private InterstitialAd interAd;
    /**
     * Lets the listener in showInterstitialAd show an ad only on the first load; later loads, such
     * as the one after onAdClosed, are not shown automatically.
     */
    private boolean ads = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);
        // getIntentData must run before initUI, which reads the item's title, type and link
        // straight away.
        getIntentData();
        initUI();
        Utility.showInterstitialAd(getApplicationContext());
    }

    // get intent data from the clicked adapter
    private void getIntentData() {
        // Precondition: the launching Intent carries the item under Constant.IntentKey.WALLPAPER,
        // since initUI dereferences it without a check.
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.WALLPAPER);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing this with unregister in onStop means String events reach onMessageEvent only
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(String event) {
        videoView.start();
    }

    private void initUI() {

        Utility.interAd.show();

        // initiate the ui objects and layout
        txtMenu = (UbuntuMediumTextview) findViewById(R.id.txt_menu);
        txtMenu.setText(wallpaperObject.getTitle());
        videoView = (VideoView) findViewById(R.id.videoView);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        frameLayout = (FrameLayout) findViewById(R.id.placeholder);

        management = new Management(this);
        // userData supplies the user id that the add-favourite request sends.
        userData = management.getPreference(new PrefObject(true));

        imageWallpaper = (ImageView) findViewById(R.id.image_wallpaper);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share);
        layoutDelete = (LinearLayout) findViewById(R.id.layout_delete);
        layoutFavourite = (LinearLayout) findViewById(R.id.layout_favourite);
        layoutDownload = (LinearLayout) findViewById(R.id.layout_download);
        layoutWallpaper = (LinearLayout) findViewById(R.id.layout_wallpaper);
        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // check the category of wallpaper
        if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
            layoutShare.setVisibility(View.GONE);
            layoutDownload.setVisibility(View.GONE);
            layoutFavourite.setVisibility(View.GONE);
            layoutComment.setVisibility(View.GONE);
            Utility.Logger("Download Tab", wallpaperObject.getLink());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pictureUrl = String.valueOf(FileProvider.getUriForFile(WallpaperViewer.this, "io.talrivo.provider", new File(wallpaperObject.getLink())));
            } else {
                pictureUrl = String.valueOf(Uri.fromFile(new File(wallpaperObject.getLink())));
            }

        } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
            // A favourite item cannot be added again, but delete stays visible so it can be
            // removed from the server.
            layoutFavourite.setVisibility(View.GONE);
            pictureUrl = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage();

        } else if (wallpaperObject.getType().equalsIgnoreCase("Video")) {
            // Video items build their URL from getVideo instead of getImage and, like plain items,
            // hide delete.
            layoutDelete.setVisibility(View.GONE);
            pictureUrl = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getVideo();

        } else {
            layoutDelete.setVisibility(View.GONE);
            pictureUrl = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage();
        }


        // check if the story is video
        if ("video".equals(wallpaperObject.getType().toLowerCase())) {
            videoView.setVisibility(View.VISIBLE);
            imageWallpaper.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(pictureUrl));
            // Playback is not started here; start() is called later from onMessageEvent or from
            // onAdClosed.
            videoView.requestFocus();
        } else {
            videoView.setVisibility(View.INVISIBLE);
            imageWallpaper.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(pictureUrl)
                    .into(imageWallpaper);
        }


        //set the on click to button to expose them
        imageBack.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutDelete.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        layoutDownload.setOnClickListener(this);
        layoutWallpaper.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
    }


    /**
     * With true, the add_favourites JSON is posted with this activity as the ConnectionCallback,
     * so the reply lands in onSuccess or onError; with false, a download of the image name is
     * requested, using the title as the saved wallpaper name, and progress reaches the
     * DownloadCallback methods.
     */
    private void sendServerRequest(boolean addToFavourites) {
        if (!addToFavourites) {
            // send a request to the server of download the wallpaper
            RequestObject requestObject = new RequestObject(Constant.OPERATION.DOWNLOAD, false, wallpaperObject.getImage(), null, null);
            requestObject.setWallpaperName(wallpaperObject.getTitle());
            requestObject.setDownloadCallback(this);
            management.sendServerRequest(requestObject);
        } else {
            //send a request to server to add a favourite to the server
            management.sendServerRequest(new RequestObject(Constant.OPERATION.ADD_FAVOURITES, true, getJson(userData.getUserId(), wallpaperObject.getId()), this, null));
        }
    }


    /**
     * Builds the delete body; for a favourite id of "12" it returns
     * {"functionality":"delete_favourites","favourite_id":"12"}. On JSONException the trace is
     * printed and whatever was already added is still serialized.
     */
    public String getJson(String favouriteId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "delete_favourites");
            jsonObject.accumulate("favourite_id", favouriteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Utility.Logger("JSON", json);
        return json;
    }

    /**
     * The wallpaper's id is sent under the key article_id, next to the logged-in user's id.
     */
    public String getJson(String userId, String articleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "add_favourites");
            jsonObject.accumulate("user_id", userId);
            jsonObject.accumulate("article_id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Utility.Logger("JSON", json);
        return json;
    }

    /**
     * Loads one interstitial ad; the listener shows it only while ads is true, then clears the
     * flag, and after the ad is closed it resumes the video and preloads another ad.
     */
    public void showInterstitialAd(Context context) {
        interAd = new InterstitialAd(context);
        interAd.setAdUnitId(Constant.Credentials.ADMOB_INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interAd.loadAd(adRequest);
        interAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (ads) {
                    interAd.show();
                    ads = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Resumes playback that the ad interrupted.
                videoView.start();
                AdRequest adRequest = new AdRequest.Builder().build();
                interAd.loadAd(adRequest);
            }

        });
    }

    private void startNewActivity(Class className, String actionKey, Parcelable parcelable) {
        Intent intent = new Intent(WallpaperViewer.this, className);
        // The item is passed on as a Parcelable under the given key, so the next screen reads it
        // the same way getIntentData does.
        intent.putExtra(actionKey, parcelable); // pass the object on to the next activity
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        // Every check is a separate if, so after finish() the method still runs the remaining
        // comparisons, which do not match the back button.
        if (view == imageBack) { // close the slide of the clicked story
            finish();
        }

        if (view == layoutShare) {
            // share the link of the story
            Utility.shareApp(WallpaperViewer.this, Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage());
        }

        if (view == layoutDelete) {
            // delete a downloaded story locally or remove it from the favourites on the server
            if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
                // A downloaded item is removed from the local database by id and the screen closes
                // at once; a favourite is removed on the server, and closing waits for onSuccess.
                management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.DELETE).setId(wallpaperObject.getId()));
                finish();
            } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
                management.sendServerRequest(new RequestObject(Constant.OPERATION.DELETE_FAVOURITES, true, getJson(wallpaperObject.getId()), this, null));
            }
        }

        if (view == layoutFavourite) {
            // A fresh preference read decides login; without it a short toast is shown and no
            // request is sent.
            if (!management.getPreference(new PrefObject().setUserLogin(true)).isUserLogin()) {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_SHORT);
                return;
            } else {
                sendServerRequest(true);
            }
        }

        // isDownloadOnly=true makes onDownloadCompleted only record the file, without applying it
        // as wallpaper.
        if (view == layoutDownload) {
            Utility.showInterstitialAd(this);
            // The flag is set before the request because onDownloadCompleted reads it once the
            // download ends.
            isDownloadOnly = true;
            sendServerRequest(false);
        }

        // isDownloadOnly=false makes the finished download also become the wallpaper. Downloaded
        // items are already local, so they are applied at once from pictureUrl.
        if (view == layoutWallpaper) {
            isDownloadOnly = false;
            // Only downloaded items skip the network; favourite and all other items are downloaded
            // first and applied in onDownloadCompleted.
            if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
                Utility.setWallpaper(this, Uri.parse(pictureUrl));
            } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
                sendServerRequest(false);
            } else {
                sendServerRequest(false);
            }
        }

        if (view == layoutComment) {
            startNewActivity(ListOfComments.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
        }
    }

    @Override
    public void onDownloadStart(int id) {
        this.downloadId = id;
        // The progress bar stays visible until onDownloadCompleted hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadProgress(int progress) {
        progressBar.setProgress(progress);
        Utility.Logger("Download Progress", String.valueOf(progress));
    }

    /**
     * The database row is inserted before the isDownloadOnly check, so both the download button
     * and the wallpaper button record the file.
     */
    @Override
    public void onDownloadCompleted(String wallpaperName, String outputPath) {

        progressBar.setVisibility(View.GONE);

        // The saved category is the item's type at download time, so a plain, favourite or video
        // item keeps its own type in the database row.
        management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.INSERT).setName(wallpaperName).setLink(outputPath).setCategory(wallpaperObject.getType()));

        if (isDownloadOnly) {
            return;
        }

        // If nothing exists at the saved path, the wallpaper is silently left unchanged.
        File file = new File(outputPath);
        if (!file.exists()) {
            return;
        }

        Utility.Logger("Download Url", outputPath + " File : " + file.toString());
        // Uses the same Android N split as initUI: a FileProvider content URI on newer versions,
        // the raw output path parsed as a URI on older ones.
        Utility.setWallpaper(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "io.talrivo.provider", file) : Uri.parse(outputPath));
    }

    @Override
    public void onDownloadError(String error) {
        // Download errors are shown as a short toast and leave the progress bar as it is.
        Utility.Toaster(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onSuccess(Object response) {

        // A null response is ignored; any other response is cast to FavouritesJson, since both add
        // and delete favourite requests report here.
        if (response != null) {
            FavouritesJson favouritesJson = (FavouritesJson) response;
            Utility.Toaster(this, favouritesJson.getMessage(), Toast.LENGTH_SHORT);
            // Delete is visible only for favourite and downloaded items, and only favourites send
            // server requests, so this branch handles a finished delete: the favourites list is
            // told to refresh and the viewer closes. After an add, delete is hidden and the screen
            // stays open.
            if (layoutDelete.getVisibility() == View.VISIBLE) {
                // The refresh is skipped when no favourite callback has been set.
                if (Constant.getFavouriteCallback() != null) {
                    Constant.getFavouriteCallback().updateFavourite();
                }
                finish();
            }
        }
    }

    @Override
    public void onError(String error) {
        // Failures of favourite requests are shown as a short toast and the screen stays open.
        Utility.Toaster(this, error, Toast.LENGTH_SHORT);
    }
}
