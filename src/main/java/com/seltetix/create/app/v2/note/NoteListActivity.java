/*
 * Lists every note from NotesDbAdapter in a ListView through NoteListAdapter. Tapping a row opens
 * NoteEditActivity with that row's "_id". The add button and the action-bar button both open it
 * with no id, for a new note. All three launches use startActivityForResult, and onActivityResult
 * queries the database again through fillData only when the result is RESULT_OK.
 */
package com.seltetix.create.app.v2.note;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * Simple notes list activity
 */
public class NoteListActivity extends ModuleBaseActivity {

    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_EDIT = 1;

    private NotesDbAdapter mDbHelper;
    private GlobalSingleton globalSingleton;
    protected GenericProgressDialog progressBar1;
    ListView listview;
    private NoteListAdapter noteListAdapter;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Intent i = new Intent(NoteListActivity.this, NoteEditActivity.class);
            // The adapter's cursor is the one that fillData passed in; moving it to the tapped
            // position lets the row id be read from its "_id" column.
            Cursor cursor = noteListAdapter.getData();
            cursor.moveToPosition(position);
            i.putExtra("_id", cursor.getInt(cursor.getColumnIndex("_id")));
            startActivityForResult(i, ACTIVITY_EDIT);
            overridePendingTransition(R.anim.slide_left, R.anim.slide_left);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalSingleton = GlobalSingleton.getInstance();
        setActionBarNotepad(false, R.layout.notelist, "");
        notePadButton.setText(getString(R.string.icon_plus));


        listview = (ListView) findViewById(R.id.list);
        listview.setOnItemClickListener(itemClickListener);
        mDbHelper = new NotesDbAdapter(this);
        // The database must be open before fillData queries it.
        mDbHelper.open();
        fillData();
        Button addnote = (Button) findViewById(R.id.addnotebutton);
        addnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNote();
            }
        });

        notePadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNote();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }


    private void createNote() {
        Intent i = new Intent(this, NoteEditActivity.class);
        startActivityForResult(i, ACTIVITY_CREATE);
    }


    /**
     * Each call builds a new cursor and adapter that replace the old ones. startManagingCursor
     * ties the cursor to this activity's lifecycle.
     */
    private void fillData() {
        Cursor notesCursor = mDbHelper.fetchAllNotes();
        startManagingCursor(notesCursor);
        noteListAdapter = new NoteListAdapter(NoteListActivity.this, notesCursor);
        listview.setAdapter(noteListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Pressing back in NoteEditActivity without first saving or deleting leaves no result set,
        // so the list is not reloaded.
        if (resultCode == RESULT_OK)
            fillData();
    }
}
