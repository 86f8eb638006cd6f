/*
 * Runs QueryFactory's SQL for the Downloads table against Robolectric's SQLite through
 * DatabaseHelper and QueryRunner. It inserts one row, then maps the retrieved row to a
 * WallpaperObject. An UPDATE operation produces no query at all.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.talrivo.ConstantUtil.Constant.DB_OPERATION;
import io.talrivo.DatabaseUtil.DatabaseHelper;
import io.talrivo.DatabaseUtil.QueryRunner;
import io.talrivo.FactoryUtil.QueryFactory;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.WallpaperObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    // Downloads table: insert (quote in the name) and retrieve in id/Name/Category/Link order; UPDATE has no query.
    @Test
    public void downloadsTable() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        QueryRunner runner = new QueryRunner();
        // The apostrophe in "Rock'n Roll" tests that the insert query keeps the quote and stores
        // the name intact.
        runner.getStatus(QueryFactory.getRequiredQuery(new DatabaseObject().setDb_operation(DB_OPERATION.INSERT)
                .setName("Rock'n Roll").setCategory("City").setLink("/sdcard/Talrivo/rock.png")), helper);
        String retrieve = QueryFactory.getRequiredQuery(new DatabaseObject().setDb_operation(DB_OPERATION.RETRIEVE));

        List<Object> rows = runner.getAll(retrieve, helper);
        // Exactly one row, since Robolectric gives each test fresh app data.
        assertEquals(1, rows.size());
        WallpaperObject first = (WallpaperObject) rows.get(0);
        // The Name column comes back as title and Category as type.
        assertEquals("Rock'n Roll", first.getTitle());
        assertEquals("City", first.getType());
        assertEquals("/sdcard/Talrivo/rock.png", first.getLink());
        helper.close();

        assertNull(QueryFactory.getRequiredQuery(new DatabaseObject().setDb_operation(DB_OPERATION.UPDATE)));
    }
}
