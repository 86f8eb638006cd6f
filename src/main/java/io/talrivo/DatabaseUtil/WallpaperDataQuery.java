package io.talrivo.DatabaseUtil;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.SqlQueries;

/**
 * Queries on the downloads table. The %s placeholders are bare because QueryFactory passes values
 * already quoted and escaped. retrieving selects id, name, category and link in the order
 * QueryRunner reads them.
 */
public class WallpaperDataQuery implements SqlQueries
{
    @Override
    public String retrieving()
    {
        return "SELECT " + Constant.DatabaseColumn.ID_COLUMN + ", "
                + Constant.DatabaseColumn.NAME_COLUMN + ", "
                + Constant.DatabaseColumn.CATEGORY_COLUMN + ", "
                + Constant.DatabaseColumn.LINK_COLUMN
                + " FROM " + Constant.DatabaseColumn.TABLE_NAME;
    }

    @Override
    public String insert()
    {
        return "INSERT INTO " + Constant.DatabaseColumn.TABLE_NAME + " ("
                + Constant.DatabaseColumn.NAME_COLUMN + ", "
                + Constant.DatabaseColumn.CATEGORY_COLUMN + ", "
                + Constant.DatabaseColumn.LINK_COLUMN + ") VALUES (%s, %s, %s)";
    }

    @Override
    public String delete()
    {
        return "DELETE FROM " + Constant.DatabaseColumn.TABLE_NAME
                + " WHERE " + Constant.DatabaseColumn.ID_COLUMN + " = %s";
    }
}
