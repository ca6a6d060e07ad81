package com.seltetix.create.app.v2.appointment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The appointment form: an outlet chosen, the fields filled, sent; and what it refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class AppointmentActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets the text directly, so the date and time fields skip their pickers.
     */
    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * getError may be null. String.valueOf turns null into "null", so a missing error fails with a
     * readable message.
     */
    private static CharSequence error(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getError();
    }

    @Test
    public void filledFormIsSentToTheChosenOutlet() throws Exception {
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "appointment");
        Spinner outlets = (Spinner) form.findViewById(R.id.location_edit_text);
        // The hint, then the outlets that take appointments.
        assertEquals(3, outlets.getAdapter().getCount());
        // Index 0 is the hint, so 2 is the second outlet, which the server records as contactus_id
        // 802.
        outlets.setSelection(2);
        StartApp.settle();
        // Tomorrow, so the date is never in the past whenever the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The field takes day-month-year with two-digit day and month. The same string must reach
        // the server unchanged.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(tomorrow.getTime());
        fill(form, R.id.date, date);
        fill(form, R.id.time, "10:30 AM");
        fill(form, R.id.subject, "Zakat");
        fill(form, R.id.name, "Siti Aminah");
        fill(form, R.id.email, "siti@example.com");
        fill(form, R.id.contact, "+62 812 5550 1234");
        form.findViewById(R.id.Submitbutton).performClick();
        StartApp.settle();

        List<String> texts = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(form.getString(R.string.appointment_success)));
        // The server keeps posted appointments under "appointment" of the app. This one is the
        // first entry.
        JsonObject sent = server.app("app_code", "DEMO2024").getAsJsonArray("appointment").get(0).getAsJsonObject();
        assertEquals("802", sent.get("contactus_id").getAsString());
        assertEquals("Siti Aminah", sent.get("name").getAsString());
        assertEquals(date, sent.get("date_of_visit").getAsString());
    }

    @Test
    public void missingAndBadFieldsAreMarkedAndNothingIsSent() throws Exception {
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "appointment");
        // Name, date and time stay empty while email and contact are filled but invalid, so both
        // kinds of error appear in one submit.
        fill(form, R.id.email, "not-an-address");
        fill(form, R.id.contact, "12345");
        form.findViewById(R.id.Submitbutton).performClick();
        StartApp.settle();

        assertEquals(form.getString(R.string.name_required), String.valueOf(error(form, R.id.name)));
        assertEquals(form.getString(R.string.validEmailRequired), String.valueOf(error(form, R.id.email)));
        assertEquals(form.getString(R.string.phone_number_invalid), String.valueOf(error(form, R.id.contact)));
        assertEquals(form.getString(R.string.dateRequired), String.valueOf(error(form, R.id.date)));
        assertEquals(form.getString(R.string.timeRequired), String.valueOf(error(form, R.id.time)));
        // No "appointment" key means no request reached the server.
        assertFalse(server.app("app_code", "DEMO2024").has("appointment"));
    }

    @Test
    public void pastDatePickedIsRefused() throws Exception {
        AppointmentActivity form = (AppointmentActivity) StartApp.openModule(StartApp.openHome("DEMO2024"), "appointment");
        // Tapping the date field opens the picker fragment under DATEPICKER_TAG.
        form.findViewById(R.id.date).performClick();
        StartApp.settle();
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager()
                .findFragmentByTag(AppointmentActivity.DATEPICKER_TAG);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The user taps yesterday's day in the calendar (the picker closes on a single tap).
        picker.onDayOfMonthSelected(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        StartApp.settle();

        List<String> texts = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(form.getString(R.string.pastDateNotAllowed)));
        // The refused date is cleared. The field then carries validDateRequired, a different
        // message from the dateRequired shown on an empty submit.
        assertEquals("", ((EditText) form.findViewById(R.id.date)).getText().toString());
        assertEquals(form.getString(R.string.validDateRequired), String.valueOf(error(form, R.id.date)));
    }
}
