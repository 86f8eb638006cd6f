/*
 * Builds the SQL string for a DatabaseObject by taking the template for its operation from
 * WallpaperDataQuery and filling it with String.format. Values pass through
 * DatabaseUtils.sqlEscapeString, which wraps each one in single quotes and doubles any quote
 * inside it, so O'Neil arrives as 'O''Neil'.
 */
package io.talrivo.FactoryUtil;

import android.database.DatabaseUtils;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.DatabaseUtil.WallpaperDataQuery;
import io.talrivo.InterfaceUtil.SqlQueries;
import io.talrivo.ObjectUtil.DatabaseObject;

public class QueryFactory
{
    public static String getRequiredQuery(DatabaseObject object)
    {
        SqlQueries sqlQueries = new WallpaperDataQuery();
        String query = null;
        if (object.getDb_operation() == Constant.DB_OPERATION.RETRIEVE)
        {
            query = sqlQueries.retrieving();
        } else if (object.getDb_operation() == Constant.DB_OPERATION.INSERT)
        {
            // Arguments are positional: name, category and link must match the order of the
            // template's placeholders.
            query = String.format(sqlQueries.insert(),
                    DatabaseUtils.sqlEscapeString(object.getName()),
                    DatabaseUtils.sqlEscapeString(object.getCategory())
                    , DatabaseUtils.sqlEscapeString(object.getLink()));
        } else if (object.getDb_operation() == Constant.DB_OPERATION.DELETE)
        {
            query = String.format(sqlQueries.delete(),
                    DatabaseUtils.sqlEscapeString(object.getId()));
        }

        // Stays null for UPDATE, the one operation with no branch.
        return query;
    }
}
