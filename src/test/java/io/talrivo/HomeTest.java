/*
 * Checks the launcher's home tab and the two list screens it leads to. Other tests share the
 * static helpers: tab waits for a pager page and its view, feed waits for the three home rows,
 * opened clicks a cell and reads the title of the wallpaper passed in the started intent, and
 * title reads a row's heading. Row 0 of the feed is a pager of featured entries. Rows 1 and 2 are
 * the premium and trending rows, each with its own list of cells.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.ActivityUtil.ListOfFeatureWallpapers;
import io.talrivo.ActivityUtil.ListOfWallpapers;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ObjectUtil.WallpaperObject;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    static String title(View row) {
        TextView text = row.findViewById(R.id.txt_title);
        // An empty string, not null, marks a row without a title, so callers can compare with
        // equals directly.
        return text == null ? "" : text.getText().toString();
    }

    static Fragment tab(BaseActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager_base);
        // The adapter's page count grows only after the categories load, so a later position may
        // not exist yet.
        waitFor(() -> pager.getAdapter().getCount() > position);
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        // The fragment has a view only once the pager has attached it.
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    static String opened(Activity activity, View cell) {
        cell.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The click only records the intent and no screen is built, so the caller can click more
        // cells on the same activity.
        return ((WallpaperObject) intent.getParcelableExtra(Constant.IntentKey.WALLPAPER)).getTitle();
    }

    static RecyclerView feed(Fragment home) {
        RecyclerView list = home.getView().findViewById(R.id.recycler_view_home);
        // Three rows mean the feed has loaded: the featured pager, premium and trending.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    // Featured pager, premium and trending rows (a first cell opens its own row's wallpaper); refresh; no connection then try-again; server error toast.
    @Test
    public void homeFeed() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment home = tab(activity, 0);
        RecyclerView list = feed(home);
        // The featured pager holds two entries.
        assertEquals(2, ((ViewPager) row(list, 0)).getAdapter().getCount());
        String[][] rows = {{"Premium", "Misty Forest"}, {"Trending", "Still Lake"}};
        for (int r = 1; r <= 2; r++) {
            assertEquals(rows[r - 1][0], title(row(list, r)));
            RecyclerView cells = row(list, r).findViewById(R.id.recycler_view_row);
            assertEquals(3, cells.getAdapter().getItemCount());
            // Each row's first cell opens that row's own first wallpaper: Misty Forest for
            // premium, Still Lake for trending.
            assertEquals(rows[r - 1][1], opened(activity, row(cells, 0)));
        }

        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        // Refresh empties the list to a single progress row at once.
        assertEquals(1, list.getAdapter().getItemCount());
        feed(home);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        // Offline, the refresh shows the no-internet row without waiting.
        assertEquals("No Internet Connection", title(row(list, 0)));
        shadowOf(cm).setActiveNetworkInfo(online);
        row(list, 0).findViewById(R.id.txt_try_again).performClick();
        feed(home);

        String url = Constant.ServerInformation.HOME_URL;
        int port;
        // A socket bound to a free port and then closed leaves a port with no listener, so the
        // request is refused and the client shows the connection error toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // HOME_URL is a mutable static field, so it is restored in finally to let later tests
        // reach the real server again.
        Constant.ServerInformation.HOME_URL = "http://127.0.0.1:" + port + "/api.php";
        try {
            ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
            waitFor(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constant.ServerInformation.HOME_URL = url;
        }
    }

    // A featured page opens its entry's wallpapers; an entry matching nothing gives the empty row.
    @Test
    public void featuredEntry() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewPager pages = (ViewPager) row(feed(tab(activity, 0)), 0);
        // Both page views must exist before one is picked.
        waitFor(() -> pages.getChildCount() == 2);
        // This test does not fix the page order, so the City Lights page is found by its title.
        View cityLights = title(pages.getChildAt(0)).equals("City Lights") ? pages.getChildAt(0) : pages.getChildAt(1);
        cityLights.findViewById(R.id.layout_featured).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListOfFeatureWallpapers.class.getName(), intent.getComponent().getClassName());
        ListOfFeatureWallpapers screen = Robolectric.buildActivity(ListOfFeatureWallpapers.class, intent).setup().get();
        // The screen's header shows the entry's title.
        assertEquals("City Lights", ((TextView) screen.findViewById(R.id.txt_menu)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.recycler_view_wallpaper);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Night Skyline", opened(screen, row(grid, 0)));
        assertEquals("City Rain", opened(screen, row(grid, 1)));

        // Reusing the same intent with a title that matches no wallpaper gives the empty row.
        intent.putExtra(Constant.IntentKey.FEATURE_WALLPAPER, new WallpaperObject().setTitle("Nowhere"));
        ListOfFeatureWallpapers none = Robolectric.buildActivity(ListOfFeatureWallpapers.class, intent).setup().get();
        RecyclerView empty = none.findViewById(R.id.recycler_view_wallpaper);
        waitFor(() -> "No wallpaper available".equals(title(row(empty, 0))));
    }

    // Premium and trending "more" open ListOfWallpapers showing the list passed in.
    @Test
    public void more() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RecyclerView list = feed(tab(activity, 0));
        // For each row, these are the titles of the first and third cells of the full list. The
        // first matches what that row's first cell opens on the home screen.
        String[][] expected = {{"Misty Forest", "Night Skyline"}, {"Still Lake", "City Rain"}};
        for (int r = 1; r <= 2; r++) {
            row(list, r).findViewById(R.id.txt_more).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ListOfWallpapers.class.getName(), intent.getComponent().getClassName());
            ListOfWallpapers screen = Robolectric.buildActivity(ListOfWallpapers.class, intent).setup().get();
            RecyclerView grid = screen.findViewById(R.id.recycler_view_wallpaper);
            // No wait is needed, because the grid is filled as soon as setup ends.
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals(expected[r - 1][0], opened(screen, row(grid, 0)));
            assertEquals(expected[r - 1][1], opened(screen, row(grid, 2)));
        }
    }
}
