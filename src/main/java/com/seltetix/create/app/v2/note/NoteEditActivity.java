/*
 * Edits a single note stored through NotesDbAdapter. onCreate opens the database and stamps the
 * current time into the static curDate. It then reads "_id" from the intent extras, where 0 means
 * a new note, and populateFields loads the existing row. A popup menu on the action-bar button
 * routes to save (Btn3), delete (Btn2) and share (Btn1). Save and delete set message and show
 * dialog my_dialog through the showDialog/onCreateDialog mechanism; the dialog's OK button sets
 * result -1 and finishes, which lets NoteListActivity reload its list. LineEditText is an EditText
 * that draws a ruled line under each text line.
 */
package com.seltetix.create.app.v2.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity for creating, editing, sharing and deleting a single note
 * <p/>
 */
public class NoteEditActivity extends ModuleBaseActivity {
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int my_dialog = 30;
    /**
     * These statics are shared by every instance; curDate is overwritten on each onCreate with the
     * time the screen opened.
     */
    public static int numTitle = 1;
    public static String curDate = "";
    public static String current_date = "";
    public static String curText = "";
    private EditText mTitleText;
    private EditText mBodyText;
    private TextView mDateText;
    private NotesDbAdapter mDbHelper;
    private GlobalSingleton globalSingleton;
    private Cursor note;
    protected GenericProgressDialog progressBar1;
    TextView title;
    ImageView home;
    /**
     * 0 marks a note that does not exist in the database yet; any other value is the row id to
     * load, update or delete.
     */
    private int mRowId;

    /**
     * Read by onCreateDialog. The framework calls onCreateDialog only the first time an id is
     * shown, so the text is taken when the dialog is first built.
     */
    String message;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

            case my_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // -1 equals RESULT_OK, which NoteListActivity checks before it refreshes.
                        setResult(-1);
                        finish();
                    }
                });
                dialog = builder.create();
                break;
        }
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_edit);
        globalSingleton = GlobalSingleton.getInstance();
        setActionBarNotepad(false, R.layout.note_edit, "");
        notePadButton.setText(getString(R.string.icon_option_menu));


        mDbHelper = new NotesDbAdapter(this);
        mDbHelper.open();


        mTitleText = (EditText) findViewById(it.moondroid.coverflow.R.id.title);
        mBodyText = (EditText) findViewById(R.id.body);

        mDateText = (TextView) findViewById(R.id.notelist_date);
        mBodyText.setTypeface(TypefaceUtil.getTypeFace());
        mTitleText.setTypeface(TypefaceUtil.getTypeFace());

        mBodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
                .determineTextSize(mBodyText.getTypeface(),
                        (int) (deviceHeight * 0.030000001f)));

        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
                .determineTextSize(mTitleText.getTypeface(),
                        (int) (deviceHeight * 0.030000001f)));

        mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
                .determineTextSize(mDateText.getTypeface(),
                        (int) (deviceHeight * 0.030000001f)));
        mDateText.setTypeface(TypefaceUtil.getTypeFace());

        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);

        // The pattern gives the day, the abbreviated month and a 12-hour time with an AM/PM
        // marker, with no year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM hh:mm a");
        curDate = formatter.format(curDateTime);
        mDateText.setText("" + curDate);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "_id" is absent, so opening the screen with no extras creates a
        // new note.
        mRowId = (extras != null) ? extras.getInt("_id") : 0;

        // For an existing note this replaces the date text with the stored date, but curDate still
        // holds the current time, and that is what saveState writes.
        populateFields();
        if (notePadButton != null)
            notePadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideSoftKeypad(NoteEditActivity.this);
                    PopupMenu popup = new PopupMenu(getApplicationContext(), notePadButton);//Creating the instance of PopupMenu
                    MenuInflater inflater = popup.getMenuInflater();

                    inflater.inflate(R.menu.notepad_edit_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Returning false for unrecognised items leaves them unconsumed.
                            boolean result = true;
                            switch (item.getItemId()) {
                                case R.id.save_note:
                                    Btn3_click_listener();
                                    break;
                                case R.id.delete_note:
                                    Btn2_click_listener();
                                    break;
                                case R.id.share_note:
                                    Btn1_click_listener();
                                    break;

                                default:
                                    result = false;
                                    break;

                            }
                            return result;
                        }
                    });
                    popup.show();
                }
            });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("_id", mRowId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void saveState() {
        String title = mTitleText.getText().toString();
        String body = mBodyText.getText().toString();

        // createNote returns the new row id, and a value above 0 counts as success. On update,
        // only a true result shows the dialog; a false result shows nothing and the screen stays
        // open.
        if (mRowId == 0) {
            long id = mDbHelper.createNote(title, body, curDate);
            if (id > 0) {
                message = getString(R.string.notepad_added);
                showDialog(my_dialog);
            } else {
                Log.e("saveState", "failed to create note");
                message = getResources().getString(R.string.fail_note_creation);
                showDialog(my_dialog);
            }
        } else {
            if (mDbHelper.updateNote(mRowId, title, body, curDate)) {
                message = getResources().getString(R.string.note_successfully_created);
                Log.e("saveState", "failed to update note");
                showDialog(my_dialog);
            }
        }
    }

    private void populateFields() {
        if (mRowId != 0) {
            // The cursor is tied to the activity lifecycle. getColumnIndexOrThrow fails if the
            // title, body or date column is missing.
            note = mDbHelper.fetchNote(mRowId);
            startManagingCursor(note);
            mTitleText.setText(note.getString(
                    note.getColumnIndexOrThrow("title")));
            mBodyText.setText(note.getString(
                    note.getColumnIndexOrThrow("body")));
            mDateText.setText(note.getString(
                    note.getColumnIndexOrThrow("date")));

            curText = note.getString(
                    note.getColumnIndexOrThrow("body"));
        }
    }


    public void Btn1_click_listener() {
        String titles = mTitleText.getText().toString();
        String body = mBodyText.getText().toString();
        // The message/rfc822 type limits the chooser to email-capable apps, with the title as the
        // subject and the body as the text.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_SUBJECT, titles);
        email.putExtra(Intent.EXTRA_TEXT, body);
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, getResources().getString(R.string.choose_email_client)));
    }

    public void Btn2_click_listener() {
        // The loaded cursor is closed and cleared before the row is deleted. For a new note (id
        // 0), nothing is deleted and no dialog appears.
        if (note != null) {
            note.close();
            note = null;
        }
        if (mRowId != 0) {
            mDbHelper.deleteNote(mRowId);
            message = getResources().getString(R.string.note_deleted);
            showDialog(my_dialog);
        }

    }


    public void Btn3_click_listener() {
        saveState();
        // RESULT_OK is set even when saveState shows no dialog, so backing out afterwards still
        // triggers a list reload.
        setResult(RESULT_OK);
    }


    /**
     * Draws ruled lines across the whole view, not just under the typed lines.
     */
    public static class LineEditText extends EditText {
        private Rect mRect;
        private Paint mPaint;

        public LineEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            mRect = new Rect();
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(Color.parseColor("#4e4c4c"));
            mPaint.setTextSize(16);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int line_height = getLineHeight();
            // The number of lines is whichever is larger: enough to fill the height, or the text's
            // line count. For example, a height of 480 with a line height of 40 gives 12; if the
            // text has 15 lines, 15 are drawn.
            int count = height / line_height;

            if (getLineCount() > count)
                count = getLineCount();

            Rect r = mRect;
            Paint paint = mPaint;
            // getLineBounds returns the first line's baseline and fills r with its left and right
            // edges. Each rule is drawn 1 px below a baseline, and the baseline then steps down by
            // one line height.
            int baseline = getLineBounds(0, r);

            for (int i = 0; i < count; i++) {

                canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
                baseline += getLineHeight();

                super.onDraw(canvas);
            }
        }
    }
}
