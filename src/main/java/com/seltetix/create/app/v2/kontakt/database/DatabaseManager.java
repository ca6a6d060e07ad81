package com.seltetix.create.app.v2.kontakt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Process-wide holder of one SQLiteHelper; init must run before getInstance, which otherwise logs
 * and returns null.
 */
public class DatabaseManager
{

    /**
     * Currently opened database
     */
    private SQLiteDatabase db;

    /**
     * DatabaseHelper Object
     */
    private static SQLiteHelper myDBHelper = null;

    /**
     * DatabaseManager Object
     */
    private static DatabaseManager databaseManager = null;

    /**
     * @param context context used to create the database helper
     */
    public static void init(Context context)
    {
        // Calling init again replaces both the helper and the instance, so references fetched
        // earlier keep the old manager.
        myDBHelper = new SQLiteHelper(context);
        databaseManager = new DatabaseManager();
    }

    /**
     * Only this class can create an instance
     */
    private DatabaseManager()
    {
    }

    public static DatabaseManager getInstance()
    {
        if (databaseManager == null)
        {
            Log.e(DatabaseManager.class.getName(), "You must call init before using this method.");
            return null;
        }
        return databaseManager;
    }

    /**
     * @param TABLE_NAME      The table to insert the row into.
     * @param contentValues ContentValues Object. Android maps the name of each column in the values map to the actual column name of the table
     * @return If the values map contains the primary key of table or if the primary key can be generated automatically, the value
     * will be the row id of the inserted row. Otherwise -1 will be returned to indicate an error
     */
    public long insert(String TABLE_NAME, ContentValues contentValues)
    {
        // Every operation opens the database, does one statement and closes it again; db holds
        // only the most recently opened handle.
        db = myDBHelper.openDataBase();
        long id = db.insert(TABLE_NAME, null, contentValues);
        db.close();
        return id;
    }

    /**
     * @param TABLE_NAME   The table to delete from.
     * @param whereClause the optional WHERE clause; null deletes all rows
     * @param whereArgs   You may include ?s in the where clause, which will be replaced by the values from whereArgs.
     *                    The values will be bound as Strings.
     * @return the number of rows affected
     */
    public int delete(String TABLE_NAME, String whereClause, String[] whereArgs)
    {
        db = myDBHelper.openDataBase();
        int count = db.delete(TABLE_NAME, whereClause, whereArgs);
        db.close();
        return count;
    }

    /**
     * @param TABLE_NAME    The table in which to update
     * @param contentValues  ContentValues Object. Map from column names to new values. Giving a null value sets that column to null
     * @param where the   column used in the LIKE clause of the update query
     * @param whereValue the bind value for where clause
     * @return the number of rows affected
     */
    public int update(String TABLE_NAME, ContentValues contentValues, String where, String whereValue)
    {
        db = myDBHelper.openDataBase();
        where += " LIKE ?";
        int count = db.update(TABLE_NAME, contentValues, where, new String[]{whereValue});
        db.close();
        return count;
    }

    /**
     * @param TABLE_NAME   The table in which to update
     * @param contentValues Map from column names to new values. Giving a null value sets that column to null
     * @param where    the WHERE clause of the update query
     * @param whereValue    the bind values for where clause
     * @return the number of rows affected
     */
    public int updateWithMultipleConditions(String TABLE_NAME, ContentValues contentValues, String where,
                                            String[] whereValue)
    {
        db = myDBHelper.openDataBase();
        int count = db.update(TABLE_NAME, contentValues, where, whereValue);
        db.close();
        return count;
    }

    /**
     * @param TABLE_NAME   The table to compile the query.
     * @param columns To get all columns, specify null eg. for 'SELECT column1, column2 FROM table' use [column1,
     *                column2]
     * @param selection    A filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the
     *                     WHERE itself). Passing null will return all rows for the given table. For example, 'column1=value and
     *                     column2=value' yields 'WHERE column1=value and column2=value'
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs,
     *                      in order that they appear in the selection. The values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL GROUP BY clause
     * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used,
     *                      formatted as an SQL HAVING clause (excluding the HAVING itself). Passing null will cause all row groups to
     *                      be included, and is required when row grouping is not being used
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
     *                      Passing null will use the default sort order, which may be unordered
     * @return A Cursor object, which is moved to the first entry. Note that Cursors are not synchronized,
     * see the documentation for more details.
     */
    public Cursor getValue(String TABLE_NAME, String[] columns, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy)
    {
        db = myDBHelper.openDataBase();
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
        // Positions the cursor on the first row before returning, so callers read the first row
        // without calling moveToFirst themselves.
        cursor.moveToFirst();
        // The database is closed before the cursor is handed back; the rows are read later through
        // the cursor, and the caller must close it.
        db.close();
        return cursor;
    }

}
