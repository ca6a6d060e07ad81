package com.seltetix.create.app.v2.note;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

/**
 * Lists the notes of a NotesDbAdapter cursor: each row shows the title and the date of the last
 * save.
 */
public class NoteListAdapter extends CursorAdapter {

    public NoteListAdapter(Context context, Cursor cursor) {
        // false: the list is not requeried on its own; after a change, the cursor must be
        // replaced.
        super(context, cursor, false);
    }

    public Cursor getData() {
        return getCursor();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.notes_row, parent, false);
    }

    /**
     * getColumnIndexOrThrow throws if the cursor lacks title or date, so the query must select
     * both.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        ((TextView) view.findViewById(R.id.notelist_date)).setText(cursor.getString(cursor.getColumnIndexOrThrow("date")));
    }
}
