/*
 * Opens WallpaperViewer along the user's path and checks how it handles images and videos,
 * sharing, favourites, downloads and setting the wallpaper. The open, login and tab helpers are
 * static so other tests can reach the same states. In setsWallpaper, the first part's download
 * leaves a Downloads row, and the Downloads tab then opens that row to apply the local file.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.ActivityUtil.ListOfFeatureWallpapers;
import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.ObjectUtil.WallpaperObject;

import java.io.File;
import java.util.Map;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWallpaperManager;

public class ViewerTest extends AppTest {
    /** Opens the viewer as a user does: the launcher, then a featured entry's grid, then a row. */
    static WallpaperViewer open(String feature, int position) {
        // The launcher's controller is not kept; only its setup is needed before the list screen.
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The extra carries a WallpaperObject with only a title set. For "City Lights", row 0 is
        // the image wp_skyline.png ("Night Skyline") and row 1 is the video rain.mp4.
        ListOfFeatureWallpapers list = Robolectric.buildActivity(ListOfFeatureWallpapers.class, new Intent()
                .putExtra(Constant.IntentKey.FEATURE_WALLPAPER, new WallpaperObject().setTitle(feature))).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view_wallpaper);
        // Needs more than one row so both position 0 and position 1 can be clicked.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        row(grid, position).performClick();
        // The viewer is built from the intent the row click started, so it shows that row's
        // wallpaper.
        return Robolectric.buildActivity(WallpaperViewer.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Stores demo user 1 as Login.onSuccess does. */
    static void login(Context context) {
        Management management = new Management(context);
        // Same fields as the demo user that LoginTest's successful login stores.
        management.savePreference(new SharedPrefObject().setUserData(true).setUserId("1").setFirstName("Demo")
                .setLastName("User").setEmail("demo@talrivo.io").setPass("secret").setUserStatus(true));
        // Sets both the logged-in flag and "remember".
        management.savePreference(new SharedPrefObject().setUserLogin(true).setSaveUserLogin(true));
    }

    /** Clicks a bottom-bar tab of a new launcher and waits for its grid to hold at least min rows. */
    static RecyclerView tab(BaseActivity home, int tab, int grid, int min) {
        TabLayout tabs = home.findViewById(R.id.tab_layout); // on Home: see FavouriteTest
        // A null strip means there are no tabs to wait for. Otherwise the categories must have
        // loaded before the bottom-bar click.
        waitFor(() -> tabs == null || tabs.getTabCount() > 1);
        home.findViewById(tab).performClick();
        // Besides the row count, row 0 must have view type 0, so a top row of another type does
        // not count as the loaded grid.
        waitFor(() -> home.findViewById(grid) != null
                && ((RecyclerView) home.findViewById(grid)).getAdapter().getItemCount() >= min
                && ((RecyclerView) home.findViewById(grid)).getAdapter().getItemViewType(0) == 0);
        return home.findViewById(grid);
    }

    // An image shows in the ImageView, a video in the VideoView; share sends the picture's link.
    @Test
    public void showsPictureAndShares() {
        WallpaperViewer viewer = open("City Lights", 0);
        // The unused view is INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_wallpaper).getVisibility());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.videoView).getVisibility());
        viewer.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the picture's full URL: PICTURE_URL followed by the file name.
        assertEquals(Constant.ServerInformation.PICTURE_URL + "wp_skyline.png", send.getStringExtra(Intent.EXTRA_TEXT));

        WallpaperViewer video = open("City Lights", 1);
        VideoView videoView = video.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.image_wallpaper).getVisibility());
        // The video is streamed from PICTURE_URL plus its file name.
        assertEquals(Constant.ServerInformation.PICTURE_URL + "rain.mp4", shadowOf(videoView).getVideoURIString());
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial shown in initUI closes, which starts the video
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        // Delete stays hidden when the viewer is opened from a featured list.
        assertEquals(View.GONE, video.findViewById(R.id.layout_delete).getVisibility());
    }

    // Without login a toast and no request (no loading dialog); logged in, add_favourites is sent.
    @Test
    public void addFavouriteNeedsLogin() {
        WallpaperViewer viewer = open("City Lights", 0);
        // Kept so the assertSame below proves the logged-out click opened no loading dialog, and
        // so sent no request.
        Dialog before = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.layout_favourite).performClick();
        assertEquals(viewer.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        login(viewer);
        // A new viewer is opened after the user is stored.
        WallpaperViewer user = open("City Lights", 0);
        before = ShadowDialog.getLatestDialog();
        user.findViewById(R.id.layout_favourite).performClick();
        // A new dialog shows that the logged-in click started the request.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        waitFor(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Download saves <external storage>/<app name>/<file> with progress, and records a Downloads row.
    @Test
    public void downloadSavesFileAndRow() {
        WallpaperViewer viewer = open("City Lights", 0);
        View progress = viewer.findViewById(R.id.progressBar);
        viewer.findViewById(R.id.layout_download).performClick();
        // Progress is visible right after the click, and GONE marks the end of the download.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);

        // The saved path is external storage, then the app name, then the file, e.g.
        // <storage>/<app_name>/wp_skyline.png.
        File file = new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.app_name) + "/wp_skyline.png");
        // Equal length to the source file in the talrivo.pictures directory shows the whole file
        // was written.
        assertEquals(new File(System.getProperty("talrivo.pictures"), "wp_skyline.png").length(), file.length());
        ArrayList<Object> rows = new Management(viewer).getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE));
        // Exactly one Downloads row, titled after the wallpaper and linking to the saved file's
        // absolute path.
        assertEquals(1, rows.size());
        assertEquals("Night Skyline", ((WallpaperObject) rows.get(0)).getTitle());
        assertEquals(file.getAbsolutePath(), ((WallpaperObject) rows.get(0)).getLink());
        // A plain download must not change the wallpaper.
        assertNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    // Set as wallpaper downloads then applies; from the Downloads tab the local file is applied at once.
    @Test
    public void setsWallpaper() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // holds an earlier test's storage root
        WallpaperViewer viewer = open("City Lights", 0);
        ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(viewer));
        viewer.findViewById(R.id.layout_wallpaper).performClick();
        // Still null right after the click, because the wallpaper is applied only once its
        // download finishes.
        assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        waitFor(() -> wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(viewer.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());

        // Clears the wallpaper set above, so the check at the end proves the local apply.
        ShadowWallpaperManager.reset();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The Downloads tab lists the row that the first part's download recorded.
        row(tab(home, R.id.txt_download, R.id.recycler_view_download, 1), 0).performClick();
        WallpaperViewer local = Robolectric.buildActivity(WallpaperViewer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        local.findViewById(R.id.layout_wallpaper).performClick();
        // Asserted without waiting: the local file is applied at once, with no download.
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
