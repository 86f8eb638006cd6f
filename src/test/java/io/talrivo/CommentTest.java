/*
 * Checks the comments screen reached from a wallpaper viewer. It covers listing a wallpaper's
 * comments, reloading them on return, the empty state, the login needed to add one, and adding one
 * through AddComment. The helpers open each screen by following the intent its click records.
 * holdRequests blocks the request queue, so the progress row can be seen before a reload finishes.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import io.talrivo.ActivityUtil.AddComment;
import io.talrivo.ActivityUtil.ListOfComments;
import io.talrivo.ActivityUtil.WallpaperViewer;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends AppTest {
    /** Opens a wallpaper's comments from its viewer. */
    static ActivityController<ListOfComments> comments(String feature, int position) {
        WallpaperViewer viewer = ViewerTest.open(feature, position);
        viewer.findViewById(R.id.layout_comment).performClick();
        // The click only records an intent in the shadow; the list screen is then built from that
        // intent and taken through setup.
        return Robolectric.buildActivity(ListOfComments.class, shadowOf(viewer).getNextStartedActivity()).setup();
    }

    static String text(RecyclerView list, int position, int id) {
        TextView view = row(list, position).findViewById(id);
        // Null marks a row without that view, such as the progress row during a reload.
        return view == null ? null : view.getText().toString();
    }

    // Wallpaper 2's two comments, reloaded on return behind the progress row; a wallpaper without any gives the empty row; adding needs a login.
    @Test
    public void listsCommentsAndNeedsLogin() {
        ActivityController<ListOfComments> shown = comments("Calm Mornings", 1);
        ListOfComments comments = shown.get();
        RecyclerView list = comments.findViewById(R.id.recycler_view_comment);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        layout(list, 20);
        // Blocking the serial executor keeps the reload started by resume from finishing, so row 0
        // stays the progress row until the latch is released.
        CountDownLatch hold = holdRequests();
        shown.pause().resume();
        list.scrollBy(0, 500);
        // The progress row has no comment text, so text gives null.
        assertNull(text(list, 0, R.id.txt_comment));
        hold.countDown();
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lovely colours", text(list, 0, R.id.txt_comment));
        assertEquals("Banned User", text(list, 1, R.id.txt_name));
        assertEquals("Great for my lock screen", text(list, 1, R.id.txt_comment));

        // No user is logged in yet, so the add button only shows a toast and starts nothing.
        comments.findViewById(R.id.image_share).performClick();
        assertEquals(comments.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(comments).getNextStartedActivity());

        RecyclerView none = comments("City Lights", 0).get().findViewById(R.id.recycler_view_comment);
        // The wait is on the empty row's title rather than on the count, since the progress row
        // also counts as one item.
        waitFor(() -> comments.getString(R.string.no_comment_title).equals(text(none, 0, R.id.txt_title)));
        assertEquals(1, none.getAdapter().getItemCount());
    }

    // An empty comment is refused unsent; a written one is sent, the screen closes, the list shows it.
    @Test
    public void addsComment() {
        ActivityController<ListOfComments> comments = comments("Calm Mornings", 2);
        RecyclerView list = comments.get().findViewById(R.id.recycler_view_comment);
        waitFor(() -> text(list, 0, R.id.txt_title) != null);
        // Logging in first lets the add button open AddComment instead of showing a toast.
        ViewerTest.login(comments.get());
        comments.get().findViewById(R.id.image_share).performClick();
        // Pausing here matches the list screen going to the back, so the later resume reloads it
        // and shows the new comment.
        comments.pause();
        AddComment add = Robolectric.buildActivity(AddComment.class, shadowOf(comments.get()).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.txt_submit).performClick();
        // An empty box is refused with a toast, and nothing is sent.
        assertEquals(add.getString(R.string.write_comment), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.txt_comment)).setText("Bright and clear");
        add.findViewById(R.id.txt_submit).performClick();
        // The screen finishes only after the server accepts the comment.
        waitFor(add::isFinishing);
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        comments.resume();
        waitFor(() -> "Bright and clear".equals(text(list, 0, R.id.txt_comment)));
        // The new comment is the wallpaper's only one, so it replaces the empty row.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
