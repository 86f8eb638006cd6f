/*
 * Checks BaseActivity's first screen: the title text, plus a tab strip with "Home" followed by one
 * tab per category. That state must survive switching away before the categories arrive and
 * recreating the activity. A separate test checks that the application registers its
 * uncaught-exception handler. The titles helper waits for the tab strip and then reads each tab's
 * custom view text.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.FragmentUtil.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    static List<String> titles(BaseActivity activity) {
        // tab_layout exists only while the tabbed fragment is shown. More than one tab means the
        // categories were added after Home.
        waitFor(() -> activity.findViewById(R.id.tab_layout) != null
                && ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() > 1);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int x = 0; x < tabs.getTabCount(); x++) {
            titles.add(((TextView) tabs.getTabAt(x).getCustomView()).getText().toString());
        }
        return titles;
    }

    // BaseActivity opens on BaseFragment with the app name, "Home" and one tab per category;
    // leaving before the categories arrive, and recreating the activity, keep that.
    @Test
    public void opensOnTabs() {
        // The latch from holdRequests is released only after the switch to Downloads, so the
        // category reply arrives while another fragment is showing.
        CountDownLatch hold = holdRequests();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        activity.findViewById(R.id.txt_download).performClick();
        // Makes the Download switch take effect before the latch is released.
        activity.getSupportFragmentManager().executePendingTransactions();
        hold.countDown();
        activity.findViewById(R.id.txt_home).performClick();
        // Home plus the three categories: Nature, Abstract, City.
        assertEquals(Arrays.asList("Home", "Nature", "Abstract", "City"), titles(activity));
        assertEquals("TalriVo", ((TextView) activity.findViewById(R.id.txt_menu)).getText().toString());

        // recreate runs the activity through teardown and creation again; the tabs must be rebuilt
        // the same way.
        BaseActivity recreated = controller.recreate().get();
        assertEquals(Arrays.asList("Home", "Nature", "Abstract", "City"), titles(recreated));
        waitFor(() -> recreated.findViewById(R.id.recycler_view_home) != null);
        RecyclerView feed = recreated.findViewById(R.id.recycler_view_home);
        // The home feed shows three rows once loaded.
        waitFor(() -> feed.getAdapter().getItemCount() == 3);
        recreated.findViewById(R.id.txt_download).performClick();
        // Leaving for Downloads removes the home list, and the loop below checks that no Home
        // fragment is left behind.
        waitFor(() -> recreated.findViewById(R.id.recycler_view_home) == null);
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof Home);
        }
    }

    // The manifest's Application registers ThreadHandeling as the default handler.
    @Test
    public void registersThreadHandeling() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TalrivoApplication);
        // Compared by class name rather than class object.
        assertEquals(ThreadHandeling.class.getName(), Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }
}
