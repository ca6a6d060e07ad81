package com.seltetix.create.app.v2.newsletter;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Newsletter sign-up: name and e-mail, the address checked by the e-mail check, then stored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class NewsLetterActivityTest {

    /**
     * Started before and stopped after every test; tests that seed sign-ups write them into this
     * running server after it starts.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the module, fills the form and submits it; returns the screen. */
    private Activity signUp(String name, String email) throws Exception {
        // Goes through the home screen of app code "DEMO2024", so the form belongs to that app's
        // newsletter module.
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "newsletter");
        ((EditText) form.findViewById(R.id.mNameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.mEmailEditText)).setText(email);
        form.findViewById(R.id.mSubmitButton).performClick();
        // Submission and the dialog it shows are asynchronous; asserting before settling would see
        // neither.
        StartApp.settle();
        return form;
    }

    private static List<String> dialogTexts() {
        // Null when no dialog was shown; tests that expect none check getLatestDialog directly
        // instead of calling this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return StartApp.visibleTexts(dialog.getWindow().getDecorView());
    }

    private JsonArray subscribers() {
        JsonObject app = server.app("app_code", "DEMO2024");
        // No "newsletter" key means nothing was stored yet; an empty array lets such tests assert
        // size 0.
        return app.has("newsletter") ? app.getAsJsonArray("newsletter") : new JsonArray();
    }

    @Test
    public void signUpIsStoredAndThanked() throws Exception {
        // The spaces around the address must be trimmed before the check and before storing.
        signUp("Ann Lee", " ann@example.com ");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Thank you for subscribing, Ann Lee."));
        assertEquals(1, subscribers().size());
        JsonObject subscriber = subscribers().get(0).getAsJsonObject();
        assertEquals("ann@example.com", subscriber.get("email").getAsString());
        // Same relation_id the duplicate test gives its earlier subscriber.
        assertEquals("2007", subscriber.get("relation_id").getAsString());
    }

    @Test
    public void addressRefusedByTheEmailCheckIsNotSent() throws Exception {
        // Well formed for the screen's own pattern; the e-mail check finds no valid domain.
        Activity form = signUp("Ann Lee", "ann@mail.c0m");

        EditText email = (EditText) form.findViewById(R.id.mEmailEditText);
        // A refused address is reported as an error on the field, not in a dialog.
        assertEquals(form.getString(R.string.validEmailRequired), String.valueOf(email.getError()));
        assertEquals(0, subscribers().size());
    }

    @Test
    public void emptyFieldsAreBothMarkedAndNothingIsChecked() throws Exception {
        // A name of only a space counts as empty, and both fields are marked at once rather than
        // stopping at the first.
        Activity form = signUp(" ", "");

        assertEquals(form.getString(R.string.name_required),
                String.valueOf(((EditText) form.findViewById(R.id.mNameEditText)).getError()));
        assertEquals(form.getString(R.string.email_required),
                String.valueOf(((EditText) form.findViewById(R.id.mEmailEditText)).getError()));
        // No dialog at all: neither the e-mail check nor the submission ran.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, subscribers().size());
    }

    @Test
    public void secondSignUpOfAnAddressShowsTheBackendsError() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("relation_id", "2007");
        earlier.addProperty("name", "Ann");
        earlier.addProperty("email", "ann@example.com");
        JsonArray list = new JsonArray();
        list.add(earlier);
        server.app("app_code", "DEMO2024").add("newsletter", list);

        // Differs in case only from the stored address, yet counts as the same subscriber; the
        // dialog repeats it as typed.
        Activity form = signUp("Ann Lee", "Ann@Example.com");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Ann@Example.com is already subscribed."));
        // The backend's own message replaces the generic error, not added to it.
        assertFalse(dialogTexts().contains(form.getString(R.string.error_message)));
        assertEquals(1, subscribers().size());
    }
}
