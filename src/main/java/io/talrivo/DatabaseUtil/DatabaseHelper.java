/*
 * Opens the app's SQLite file through SQLiteOpenHelper. That class calls onCreate to build the
 * table on first open, and onUpgrade when DATABASE_VERSION is above the version stored in the
 * file.
 */
package io.talrivo.DatabaseUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.talrivo.ConstantUtil.Constant;

/**
 * Holds the downloads table: one row per downloaded wallpaper, with its name, category and the
 * path of the saved file.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME = "talrivo.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every saved download row.
     */
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS keeps a repeated call harmless. AUTOINCREMENT stops the ids of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Constant.DatabaseColumn.TABLE_NAME + " ("
                + Constant.DatabaseColumn.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Constant.DatabaseColumn.NAME_COLUMN + " TEXT, "
                + Constant.DatabaseColumn.CATEGORY_COLUMN + " TEXT, "
                + Constant.DatabaseColumn.LINK_COLUMN + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + Constant.DatabaseColumn.TABLE_NAME);
        onCreate(db);
    }
}
