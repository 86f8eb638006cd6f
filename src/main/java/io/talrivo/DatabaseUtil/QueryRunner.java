/*
 * Runs raw SQL against the writable database of the SQLiteOpenHelper it is given and turns the
 * cursor into a result. That result is a list of WallpaperObject rows, a status flag, or a single
 * long taken from the first row. Each public method opens its cursor through getCursor and closes
 * it before returning.
 */
package io.talrivo.DatabaseUtil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

public class QueryRunner
{
    /**
     * Reused by every getAll call. It is cleared first, so a list returned earlier is emptied and
     * refilled by the next call.
     */
    ArrayList<Object> objectArrayList = new ArrayList<>();

    public ArrayList<Object> getAll(String query, SQLiteOpenHelper helper)
    {
        Utility.Logger("Query 1",query);
        Cursor cursor = getCursor(query, helper);
        objectArrayList.clear();
        Utility.Logger("Size of Cursor", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst())
        {
            do
            {

                // Columns are read by position, so the query must select id, title, type and link
                // in that order.
                objectArrayList.add(new WallpaperObject().setId(cursor.getString(0)).setTitle(cursor.getString(1)).setType(cursor.getString(2)).setLink(cursor.getString(3)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return objectArrayList;
    }

    public boolean getStatus(String query, SQLiteOpenHelper helper)
    {
        Cursor cursor = getCursor(query, helper);
        cursor.moveToFirst();
        cursor.close();
        // Returns true whenever the query completes without throwing; the rows are never
        // inspected.
        return true;
    }

    public long getLastInsertID(String query, SQLiteOpenHelper helper)
    {
        Cursor cursor = getCursor(query, helper);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }

    private Cursor getCursor(String query, SQLiteOpenHelper helper)
    {
        Utility.Logger("Query",query);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        return sqLiteDatabase.rawQuery(query, null);
    }
}
