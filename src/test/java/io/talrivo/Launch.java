package io.talrivo;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import io.talrivo.ActivityUtil.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The host's part for the README's start command (mvn -q test -Dtest=Launch): AppTest starts the
 * API stand-in, this launches BaseActivity under Robolectric and prints the first screen's tabs.
 */
public class Launch extends AppTest {
    @Test
    public void start() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() > 1);
        System.out.println(((TextView) activity.findViewById(R.id.txt_menu)).getText());
        for (int x = 0; x < tabs.getTabCount(); x++) {
            System.out.println("Tab: " + ((TextView) tabs.getTabAt(x).getCustomView()).getText());
        }
    }
}
