package com.seltetix.create.app.v2.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notepad's notes, kept on the device in SQLite: a title, a body and the date of the last
 * save, under the row id "_id".
 */
public class NotesDbAdapter {

    private static final String DATABASE_NAME = "notes.sqlite";
    private static final String TABLE = "notes";
    /**
     * _id must be selected, because CursorAdapter, and so NoteListAdapter, needs it.
     */
    private static final String[] COLUMNS = {"_id", "title", "body", "date"};

    private final Context context;
    private SQLiteDatabase db;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1; onUpgrade does nothing, so raising the version leaves the old table as it
            // is.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses ids, so ordering by _id DESC in fetchAllNotes gives
            // creation order.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " title TEXT NOT NULL, body TEXT NOT NULL, date TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public NotesDbAdapter(Context context) {
        this.context = context;
    }

    public NotesDbAdapter open() {
        // Must be called before any other method; db stays null until then.
        db = new DatabaseHelper(context).getWritableDatabase();
        return this;
    }

    /**
     * @return the new note's row id, or -1 on failure
     */
    public long createNote(String title, String body, String date) {
        return db.insert(TABLE, null, values(title, body, date));
    }

    public boolean updateNote(long rowId, String title, String body, String date) {
        // Returns false when no row has this id.
        return db.update(TABLE, values(title, body, date), "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    public boolean deleteNote(long rowId) {
        return db.delete(TABLE, "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    /**
     * All notes, the newest first.
     */
    public Cursor fetchAllNotes() {
        return db.query(TABLE, COLUMNS, null, null, null, null, "_id DESC");
    }

    /**
     * One note, with the cursor already on its row.
     */
    public Cursor fetchNote(long rowId) {
        Cursor cursor = db.query(TABLE, COLUMNS, "_id = ?", new String[]{String.valueOf(rowId)}, null, null, null);
        // Left on the first row; with no matching row the cursor is empty and reading from it
        // throws.
        cursor.moveToFirst();
        return cursor;
    }

    private static ContentValues values(String title, String body, String date) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("date", date);
        return values;
    }
}
