package com.seltetix.create.app.v2.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback: a mood opens the form; date, name, e-mail and phone are required; the visit can't be in the future. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class FeedbackActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the module and picks the happy mood; returns the screen. */
    private static Activity openHappy() throws Exception {
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "feedback");
        // The form appears only after a mood is picked. The happy mood is stored as "Happy".
        form.findViewById(R.id.happyimage).performClick();
        return form;
    }

    /** Opens the date picker from the date field and taps a day (month from 0). */
    private static void pickDate(Activity form, int year, int month, int day) throws Exception {
        form.findViewById(R.id.date).performClick();
        StartApp.settle();
        // The picker is a fragment found under the activity's tag. It is null if tapping the date
        // field did not open it.
        DatePickerDialog picker = (DatePickerDialog) ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentByTag(FeedbackActivity.DATEPICKER_TAG);
        // The month is 0-based, as in Calendar: 5 is June.
        picker.onDayOfMonthSelected(year, month, day);
        StartApp.settle();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String error(Activity form, int id) {
        // String.valueOf turns a missing error into "null", so the comparison fails instead of
        // throwing.
        return String.valueOf(((EditText) form.findViewById(id)).getError());
    }

    private boolean anyStored() {
        // The feedback array is present only once some feedback has been stored.
        return server.app("app_code", "DEMO2024").has("feedback");
    }

    @Test
    public void filledFormIsStoredWithTheMood() throws Exception {
        Activity form = openHappy();
        pickDate(form, 2025, 5, 14);
        type(form, R.id.name, "Ann Lee");
        type(form, R.id.email, "ann@example.com");
        type(form, R.id.phone, "+65 6123 4567");
        type(form, R.id.comment, "Lovely iftar.");
        form.findViewById(R.id.submit).performClick();
        StartApp.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView()).contains(form.getString(R.string.feedback_success_msg)));
        JsonObject stored = server.app("app_code", "DEMO2024").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("Happy", stored.get("smiley").getAsString());
        // Picking 2025, 5, 14 is stored as "2025-6-14": the month becomes 1-based, with no zero
        // padding.
        assertEquals("2025-6-14", stored.get("date_of_visit").getAsString());
        assertEquals("2013", stored.get("relation_id").getAsString());
    }

    @Test
    public void emptyFormMarksEachRequiredFieldAndSendsNothing() throws Exception {
        Activity form = openHappy();
        form.findViewById(R.id.submit).performClick();
        StartApp.settle();

        assertEquals(form.getString(R.string.nameRequired), error(form, R.id.name));
        assertEquals(form.getString(R.string.phoneNumRequired), error(form, R.id.phone));
        assertEquals(form.getString(R.string.dateRequired), error(form, R.id.date));
        // The format check comes last and replaces "required" on the e-mail field.
        assertEquals(form.getString(R.string.validEmailRequired), error(form, R.id.email));
        assertFalse(anyStored());
    }

    @Test
    public void futureVisitDateIsRefused() throws Exception {
        Activity form = openHappy();
        // Computed from the clock at run time, so the date is one day ahead whatever day the test
        // runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));

        // A refused date leaves the field empty and the reason appears as a toast.
        assertEquals("", ((EditText) form.findViewById(R.id.date)).getText().toString());
        assertEquals(form.getString(R.string.futureDateFeedback), ShadowToast.getTextOfLatestToast());
    }
}
