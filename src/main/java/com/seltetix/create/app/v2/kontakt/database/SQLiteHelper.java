package com.seltetix.create.app.v2.kontakt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetix.create.app.v2.CreateAppApplication;

/**
 * Opens the app's database (CreateAppApplication.DATABASE_NAME) and creates its table, the beacon
 * history; a new DATABASE_VERSION drops and recreates it.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context) {
        super(context, CreateAppApplication.DATABASE_NAME, null, CreateAppApplication.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new BeaconTable().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BeaconTable beaconTable = new BeaconTable();
        // Any version change, up or down in number, drops the beacon history and rebuilds the
        // table empty.
        beaconTable.dropTable(db);
        beaconTable.createTable(db);
    }

    public SQLiteDatabase openDataBase() {
        // The first call creates or upgrades the database as needed, then opens it for writing.
        return getWritableDatabase();
    }
}
