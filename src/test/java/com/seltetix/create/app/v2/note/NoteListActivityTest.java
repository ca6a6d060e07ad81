package com.seltetix.create.app.v2.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.createappv2.masjid_agung.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private notepad: after logging in, notes are added, edited and deleted through the editor's
 * menu, and the editor hands its result back to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class NoteListActivityTest {

    private StandInServer server;
    private Activity list;

    /** Opens the private notepad, logging in with the demo user on the login screen. */
    @Before
    public void open() throws Exception {
        // Started here, not in its own setup method, because the login below needs the server
        // already running.
        server = StandInServer.start();
        Activity login = StartApp.openModule(StartApp.openHome("DEMO2024"), "notepad");
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        // The screen the login opens is the note list every test works on.
        list = StartApp.next(login);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Set by editor(); confirm() needs it to route the result, so every confirm must follow the
     * editor() that opened that editor.
     */
    private Intent started;

    /** Opens the editor the list started for a result. */
    private Activity editor() throws Exception {
        // Peek leaves the started intent in place for StartApp.next.
        started = shadowOf(list).peekNextStartedActivityForResult().intent;
        return StartApp.next(list);
    }

    /** Picks an item of the editor's menu; returns the dialog it shows, if any. */
    private AlertDialog menu(Activity editor, int item) {
        // Btn3 opens the popup holding save and delete.
        editor.findViewById(R.id.Btn3).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen through the popup's listener, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Null only if no alert dialog was shown in this test; an item that shows none after an
        // earlier dialog would return that earlier one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Confirms the editor's dialog and hands its result back to the list. */
    private void confirm(Activity editor, AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's finish and result-setting run before the result is read.
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between activities itself; the editor's result code is
        // handed over with no data.
        shadowOf(list).receiveResult(started, shadowOf(editor).getResultCode(), null);
    }

    private ListView notes() {
        return (ListView) list.findViewById(R.id.list);
    }

    private List<String> row(int position) {
        // A fresh row built by the adapter; its first text is the note's title.
        return StartApp.visibleTexts(notes().getAdapter().getView(position, null, notes()));
    }

    private void fill(Activity editor, String title, String body) {
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.body)).setText(body);
    }

    private Activity openRow(int position) throws Exception {
        // No row view is passed; only the position and id reach the list's click handler.
        notes().performItemClick(null, position, notes().getItemIdAtPosition(position));
        return editor();
    }

    @Test
    public void noteIsCreatedListedEditedAndDeleted() throws Exception {
        list.findViewById(R.id.addnotebutton).performClick();
        Activity editor = editor();
        fill(editor, "Shopping", "Milk");
        AlertDialog saved = menu(editor, R.id.save_note);
        assertEquals(list.getString(R.string.notepad_added), shadowOf(saved).getMessage().toString());
        confirm(editor, saved);
        assertEquals(1, notes().getAdapter().getCount());
        assertEquals("Shopping", row(0).get(0));

        editor = openRow(0);
        assertEquals("Milk", ((EditText) editor.findViewById(R.id.body)).getText().toString());
        fill(editor, "Shopping list", "Milk, eggs");
        // Leaving the editor for a moment (a share, another app) keeps what was typed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);
        assertEquals("Milk, eggs", ((EditText) editor.findViewById(R.id.body)).getText().toString());
        AlertDialog updated = menu(editor, R.id.save_note);
        // Saving an existing note shows a different message from adding one.
        assertEquals(list.getString(R.string.note_successfully_created), shadowOf(updated).getMessage().toString());
        confirm(editor, updated);
        assertEquals(1, notes().getAdapter().getCount());
        assertEquals("Shopping list", row(0).get(0));
        editor = openRow(0);
        assertEquals("Milk, eggs", ((EditText) editor.findViewById(R.id.body)).getText().toString());

        AlertDialog deleted = menu(editor, R.id.delete_note);
        assertEquals(list.getString(R.string.note_deleted), shadowOf(deleted).getMessage().toString());
        confirm(editor, deleted);
        assertEquals(0, notes().getAdapter().getCount());
    }

    @Test
    public void deletingAnUnsavedNoteDoesNothing() throws Exception {
        list.findViewById(R.id.addnotebutton).performClick();
        Activity editor = editor();
        fill(editor, "Draft", "not saved");
        // Deleting a note that was never saved shows no dialog, keeps the editor open and stores
        // nothing.
        assertNull(menu(editor, R.id.delete_note));
        assertFalse(editor.isFinishing());
        assertEquals(0, notes().getAdapter().getCount());
    }
}
