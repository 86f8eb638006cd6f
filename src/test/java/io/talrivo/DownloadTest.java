/*
 * Checks the Downloads tab and the viewer it opens. It uses real picture files copied into the
 * app's folder on external storage, with matching rows inserted through Management. Both delete
 * paths are checked against the database with a RETRIEVE query. The viewer's picture source is
 * read from the Glide request kept in the image view's tag.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.WallpaperObject;

import java.io.File;
import java.util.Map;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class DownloadTest extends AppTest {
    // The tab lists the Downloads rows; delete in the list, open one in the viewer, delete there.
    @Test
    public void listsOpensAndDeletes() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // holds an earlier test's storage root
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Management management = new Management(home);
        DatabaseObject retrieve = new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE);
        // The folder is named after the app, which is where the content URI checked below expects
        // the file.
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        folder.mkdirs();
        for (String name : new String[] {"wp_lake.png", "wp_forest.png"}) {
            File file = new File(folder, name);
            // The pictures come from the folder set in the talrivo.pictures system property.
            // Files.copy throws if a file of that name already exists.
            Files.copy(new File(System.getProperty("talrivo.pictures"), name).toPath(), file.toPath());
            // Each row stores the file name as its name and the file's full path as its link.
            management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.INSERT)
                    .setName(name).setCategory("image").setLink(file.getPath()));
        }

        RecyclerView grid = ViewerTest.tab(home, R.id.txt_download, R.id.recycler_view_download, 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row 0 is wp_lake.png, which was inserted first. Deleting it removes both the list row
        // and its database entry.
        row(grid, 0).findViewById(R.id.image_delete).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        List<Object> rows = management.getDataFromDB(retrieve);
        assertEquals(1, rows.size());
        assertEquals("wp_forest.png", ((WallpaperObject) rows.get(0)).getTitle());

        row(grid, 0).performClick();
        // A downloaded wallpaper opens in the viewer with only the delete action, without share or
        // download.
        WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_delete).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_share).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_download).getVisibility());
        ImageView picture = viewer.findViewById(R.id.image_wallpaper);
        Object model = ReflectionHelpers.getField(picture.getTag(), "model"); // what Glide loads into the view
        // The file is served through the io.talrivo.provider authority, with its path under the
        // downloads name.
        assertEquals("content://io.talrivo.provider/downloads/" + folder.getName() + "/wp_forest.png", String.valueOf(model));
        viewer.findViewById(R.id.layout_delete).performClick();
        // Delete in the viewer closes it at once, with no server wait, and leaves the table empty.
        assertTrue(viewer.isFinishing());
        assertEquals(0, management.getDataFromDB(retrieve).size());
    }
}
