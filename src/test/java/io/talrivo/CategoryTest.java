/*
 * Drives the launcher's category tab through a first load, pull-to-refresh, offline and retry, and
 * an unknown category, checking the grid's row count and the title each cell opens. Network loss
 * is simulated by clearing the shadow ConnectivityManager's active network. waitFor lets the
 * background requests finish while the main looper runs.
 */
package io.talrivo;

import static io.talrivo.HomeTest.opened;
import static io.talrivo.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.FragmentUtil.Category;
import io.talrivo.ObjectUtil.CategoryObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends AppTest {
    // The Nature tab shows its wallpapers; refresh; no connection then try-again; an unknown title gives the empty row.
    @Test
    public void categoryTab() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Pager position 1 holds the Nature category, which the server answers with two
        // wallpapers.
        Fragment nature = HomeTest.tab(activity, 1);
        RecyclerView grid = nature.getView().findViewById(R.id.recycler_view_category);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Misty Forest", opened(activity, row(grid, 0)));
        assertEquals("Still Lake", opened(activity, row(grid, 1)));

        ((SwipeRefreshLayout.OnRefreshListener) nature).onRefresh();
        // Refresh clears the grid to a single placeholder row at once, before the reload runs.
        assertEquals(1, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the refresh answers with the no-internet row at once, so no wait
        // is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((SwipeRefreshLayout.OnRefreshListener) nature).onRefresh();
        assertEquals("No Internet Connection", title(row(grid, 0)));
        // The network must be back before try-again is clicked, or the retry would show the same
        // row again.
        shadowOf(cm).setActiveNetworkInfo(online);
        row(grid, 0).findViewById(R.id.txt_try_again).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // A category name the server does not know loads no wallpapers, which is shown as the
        // single empty row.
        Fragment unknown = Category.getCategoryInstance(new CategoryObject().setRequestType("Nowhere"));
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, unknown).commitNow();
        RecyclerView empty = unknown.getView().findViewById(R.id.recycler_view_category);
        waitFor(() -> empty.getAdapter().getItemCount() == 1);
        assertEquals("No wallpaper available", title(row(empty, 0)));
    }
}
