package com.seltetix.create.app.v2.fanwall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class FanWallActivityTest {

    private StandInServer server;
    private Activity fanWall;

    /** Opens the private fan wall, logging in with the demo user on the login screen. */
    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        Activity login = StartApp.openModule(StartApp.openHome("DEMO2024"), "fanwall");
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        fanWall = StartApp.next(login);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void seeCommentsListsTheWallsComments() throws Exception {
        fanWall.findViewById(R.id.see_comments_button).performClick();
        Activity comments = StartApp.next(fanWall);
        ListView list = (ListView) comments.findViewById(R.id.listView1);
        // The demo wall has two comments. Row 0 shows the first stored comment's message, "by "
        // plus its author, and its date.
        assertEquals(2, list.getAdapter().getCount());
        JsonObject first = server.app("app_code", "DEMO2024").getAsJsonArray("fanwall").get(0).getAsJsonObject();
        List<String> row = StartApp.visibleTexts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains(first.get("message").getAsString()));
        assertTrue(row.toString(), row.contains("by " + first.get("name").getAsString()));
        assertTrue(row.toString(), row.contains(first.get("date").getAsString()));
    }

    @Test
    public void wallWithNoCommentsShowsTheEmptyText() throws Exception {
        // Adding under an existing key replaces the wall's comments with an empty array.
        server.app("app_code", "DEMO2024").add("fanwall", new JsonArray());
        fanWall.findViewById(R.id.see_comments_button).performClick();
        Activity comments = StartApp.next(fanWall);
        assertEquals(View.GONE, comments.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.empty_text_view).getVisibility());
    }

    @Test
    public void postNeedsACommentThenGoesToTheFacebookLogin() throws Exception {
        EditText comment = (EditText) fanWall.findViewById(R.id.post);
        // A comment made only of spaces counts as empty: the error is set, the button stays
        // enabled and nothing is started.
        comment.setText("   ");
        fanWall.findViewById(R.id.postbutton).performClick();
        assertEquals(fanWall.getString(R.string.addCommentText), comment.getError().toString());
        assertTrue(fanWall.findViewById(R.id.postbutton).isEnabled());
        assertNull(shadowOf(fanWall).peekNextStartedActivity());

        comment.setText("Salam to all");
        fanWall.findViewById(R.id.postbutton).performClick();
        // A valid comment disables the button while the Facebook login is pending.
        assertFalse(fanWall.findViewById(R.id.postbutton).isEnabled());
        Intent facebook = shadowOf(fanWall).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // The login is cancelled (it can't complete here): the post can be tried again.
        shadowOf(fanWall).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // After the cancelled login the button is enabled again and the typed text is kept.
        assertTrue(fanWall.findViewById(R.id.postbutton).isEnabled());
        assertEquals("Salam to all", comment.getText().toString());
    }

    @Test
    public void commentIsCutTo159Characters() {
        EditText comment = (EditText) fanWall.findViewById(R.id.post);
        StringBuilder text = new StringBuilder();
        // Builds 200 letters, a to z repeating. The field keeps only the first 159.
        for (int i = 0; i < 200; i++) {
            text.append((char) ('a' + i % 26));
        }
        comment.setText(text);
        assertEquals(text.substring(0, 159), comment.getText().toString());
        // Cancel empties the field.
        fanWall.findViewById(R.id.cancelbutton).performClick();
        assertEquals("", comment.getText().toString());
    }
}
