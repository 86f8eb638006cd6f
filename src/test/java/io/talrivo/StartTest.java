package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import io.talrivo.ActivityUtil.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    // Job 1: BaseActivity opens on BaseFragment with the app name, "Home" and one tab per category.
    @Test
    public void opensOnTabs() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() > 1);
        assertEquals("TalriVo", ((TextView) activity.findViewById(R.id.txt_menu)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int x = 0; x < tabs.getTabCount(); x++) {
            titles.add(((TextView) tabs.getTabAt(x).getCustomView()).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Nature", "Abstract", "City"), titles);
    }

    // Job 20: the manifest's Application registers ThreadHandeling as the default handler.
    @Test
    public void registersThreadHandeling() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TalrivoApplication);
        assertEquals(ThreadHandeling.class.getName(), Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }
}
