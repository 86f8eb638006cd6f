package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ObjectUtil.WallpaperObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FavouriteTest extends AppTest {
    // No user, no request; the user's favourites list, one opens with delete, which reloads the tab and closes.
    @Test
    public void listsOpensAndDeletesFavourite() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Leaving Home before its categories arrive crashes BaseFragment.onSuccess (getActivity() is null there).
        waitFor(() -> ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount() > 1);
        // Offline, a request would at once give the no-internet row: the guest keeps the progress row.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.txt_favourite).performClick();
        waitFor(() -> home.findViewById(R.id.recycler_view_favourite) != null);
        RecyclerView guest = home.findViewById(R.id.recycler_view_favourite);
        assertEquals(1, guest.getAdapter().getItemCount());
        assertTrue(((ViewGroup) row(guest, 0)).getChildAt(0) instanceof ProgressBar);
        shadowOf(cm).setActiveNetworkInfo(online);

        ViewerTest.login(home);
        RecyclerView grid = ViewerTest.tab(home, R.id.txt_favourite, R.id.recycler_view_favourite, 1);
        int count = grid.getAdapter().getItemCount();
        row(grid, 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        WallpaperObject favourite = intent.getParcelableExtra(Constant.IntentKey.WALLPAPER);
        assertEquals("3", favourite.getArticleId());
        assertEquals(Constant.ImportantMessages.FAVOURITE, favourite.getType());

        WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class, intent).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_delete).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_favourite).getVisibility());
        viewer.findViewById(R.id.layout_delete).performClick();
        waitFor(viewer::isFinishing);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // The reload drops it: the other favourites (ViewerTest may add one for user 1), or the empty row.
        waitFor(() -> count > 1 ? grid.getAdapter().getItemCount() == count - 1 && grid.getAdapter().getItemViewType(0) == 0
                : home.getString(R.string.no_favourite_available).equals(HomeTest.title(row(grid, 0))));
    }
}
