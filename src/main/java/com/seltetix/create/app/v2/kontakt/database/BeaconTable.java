package com.seltetix.create.app.v2.kontakt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;

/**
 * Stores one history row per beacon, keyed by device id; saving the same beacon again replaces its
 * message and time instead of adding a row.
 */
public class BeaconTable
{
    /**
     * Table name
     */
    private static String TABLE_NAME = "BeaconHistory";

    /**
     * Table cols
     */
    private static String BEACON_ID = "beaconID";
    private static String MESSAGE = "beaconMessage";
    private static String BEACON_TIME = "beaconTime";

    /**
     * Null when DatabaseManager.init has not run yet; the constructor then asks the application to
     * initialize the database and fetches the instance again.
     */
    protected DatabaseManager databaseManager = DatabaseManager.getInstance();

    public BeaconTable()
    {
        if (databaseManager == null)
        {
            CreateAppApplication.getAppInstance().initializeDatabase();
            databaseManager = DatabaseManager.getInstance();
        }
    }

    /**
     * create sql statement
     *
     * @param db SQLiteDatabase
     */
    public void createTable(SQLiteDatabase db)
    {
        // beaconID is the primary key, so a second insert for the same beacon violates the
        // constraint and makes insert return -1.
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                BEACON_ID + " TEXT PRIMARY KEY ," +
                MESSAGE + " TEXT NOT NULL ," +
                BEACON_TIME + " TEXT NOT NULL " +
                ");";
        db.execSQL(sql);
    }

    /**
     * Drop table statement
     *
     * @param db SQLiteDatabase
     */
    public void dropTable(SQLiteDatabase db)
    {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * Insert data, or update the existing row of the same beacon if the insert fails.
     *
     * @param beaconDeviceModel the beacon to save
     */
    public void insertData(BeaconDeviceModel beaconDeviceModel)
    {
        ContentValues values = new ContentValues();
        values.put(BEACON_ID, beaconDeviceModel.getDeviceId());
        values.put(MESSAGE, beaconDeviceModel.getProximityText());
        values.put(BEACON_TIME, beaconDeviceModel.getTime());

        // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than throwing,
        // which is what the fallback below relies on.
        long id = databaseManager.insert(TABLE_NAME, values);

        // -1 is taken to mean the beacon already has a row; any other insert failure also ends up
        // as an update attempt, which then matches no row.
        if (id == -1)
        {
            // The device id is matched with LIKE, so a "%" or "_" inside an id acts as a wildcard
            // and could update more than one row.
            databaseManager.update(TABLE_NAME, values, BEACON_ID, "" + beaconDeviceModel.getDeviceId());
        }
    }

    /**
     * Delete history from the database
     */
    public long deleteHistory()
    {
        // A null where clause deletes every row; the returned count is the number of rows removed.
        return databaseManager.delete(TABLE_NAME, null, null);

    }

    /**
     * @return ArrayList of BeaconDeviceModel from saved database.
     */
    public ArrayList<BeaconDeviceModel> getBeaconHistory()
    {
        // Newest first only while beaconTime strings sort in the same order as the times they
        // hold, since the column is TEXT and compared as text.
        String orderBy = BEACON_TIME + " DESC";
        Cursor cursor = databaseManager.getValue(TABLE_NAME, null, null, null, null, null, orderBy);
        return parseToBeaconList(cursor);
    }

    /**
     * Parse beacon from the database cursor to the model.
     *
     * @param cursor cursor positioned at the first row
     * @return the parsed beacons, or null if the cursor is empty
     */
    private ArrayList<BeaconDeviceModel> parseToBeaconList(Cursor cursor)
    {
        try
        {
            ArrayList<BeaconDeviceModel> historyList = new ArrayList<>();
            // An empty history gives null, not an empty list, so callers must check for null.
            if (cursor.getCount() <= 0)
            {
                return null;
            }
            // do-while because getValue has already moved the cursor to the first row; a plain
            // while on moveToNext would skip that row.
            do
            {
                BeaconDeviceModel beaconDeviceModel = new BeaconDeviceModel();
                beaconDeviceModel.setDeviceId(cursor.getString(cursor.getColumnIndex(BEACON_ID)));
                beaconDeviceModel.setProximityText(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                beaconDeviceModel.setTime(cursor.getString(cursor.getColumnIndex(BEACON_TIME)));

                historyList.add(beaconDeviceModel);
            }
            while (cursor.moveToNext());
            return historyList;
        }
        finally
        {
            // The cursor is closed on every path, including the early return for an empty result.
            cursor.close();
        }
    }

}
