/*
 * Drives the Search screen, opened from the bottom bar, through the keyboard's search action. It
 * uses HomeTest's title and opened helpers to read a row's title and the title a row opens. It
 * also checks that the banner is hidden after its load fails.
 */
package io.talrivo;

import static io.talrivo.HomeTest.opened;
import static io.talrivo.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import io.talrivo.ActivityUtil.Search;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTest {
    // Opened from the bottom bar; the keyboard's search action; an empty box sends nothing; no result; close resets.
    @Test
    public void search() {
        Search screen = fromBar(R.id.txt_search, Search.class);
        EditText edit = screen.findViewById(R.id.edit_search);
        RecyclerView grid = screen.findViewById(R.id.recycler_view_search);
        // The box is still empty, so no request goes out. Idling the main looper is enough for the
        // placeholder row to show.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start searching", title(row(grid, 0)));

        edit.setText("light");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "light" matches two wallpapers, so the wait ends at two rows.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Prism", opened(screen, row(grid, 0)));
        assertEquals("Night Skyline", opened(screen, row(grid, 1)));

        edit.setText("zzz");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match swaps in a single "No Result" row.
        waitFor(() -> "No Result".equals(title(row(grid, 0))));

        screen.findViewById(R.id.image_close).performClick();
        // Close is synchronous: the placeholder returns, the text clears and the close icon is
        // hidden, all without waiting.
        assertEquals("Start searching", title(row(grid, 0)));
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.image_close).getVisibility());
    }

    // The banner hides after its failed load.
    @Test
    public void ads() {
        Search screen = Robolectric.buildActivity(Search.class).setup().get();
        // Runs queued main-looper work so the banner's failed load has taken effect before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }
}
