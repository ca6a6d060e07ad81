package com.seltetix.create.app.v2.reservation;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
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

/** The reservation form: an outlet picked from the list, the fields filled, sent; and what it refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class ReservationActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String error(Activity form, int id) {
        return String.valueOf(((EditText) form.findViewById(id)).getError());
    }

    @Test
    public void filledFormIsSentToThePickedOutlet() throws Exception {
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "reservation");
        // Tapping the location field opens a dialog that lists the outlets, rather than accepting
        // typed text.
        form.findViewById(R.id.location_edit_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView outlets = (ListView) picker.findViewById(R.id.oultet_list_view);
        List<String> second = StartApp.visibleTexts(outlets.getAdapter().getView(1, null, outlets));
        assertEquals(2, outlets.getAdapter().getCount());
        assertTrue(second.toString(), second.contains("Quran School"));
        // Picking row 1 (Quran School) is what makes the sent contactus_id "803", not the shown
        // name.
        outlets.performItemClick(outlets.getAdapter().getView(1, null, outlets), 1, outlets.getItemIdAtPosition(1));
        // The date is computed from today rather than fixed, so the test gives the same result
        // whatever day it runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The form takes dd-MM-yyyy but the request carries yyyy-MM-dd. Both are formatted from
        // the same Calendar, so they name the same day.
        fill(form, R.id.reservaion_date_text_view,
                new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(tomorrow.getTime()));
        // The 12-hour "07:15 PM" is sent in 24-hour form as "19:15:00".
        fill(form, R.id.reservation_time_text_view, "07:15 PM");
        fill(form, R.id.reservation_name_edit_text, "Budi Santoso");
        fill(form, R.id.reservation_email_edit_text, "budi@example.com");
        fill(form, R.id.reservation_phone_edit_text, "+62 813 5550 4321");
        fill(form, R.id.reservation_no_of_people_edit_text, "4");
        form.findViewById(R.id.reservation_submit_button).performClick();
        // Settling lets the submit request finish before the dialog and the server's stored data
        // are read.
        StartApp.settle();

        List<String> texts = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(form.getString(R.string.reservation_success)));
        // Entry 0 is this test's request, since each test starts its own server.
        JsonObject sent = server.app("app_code", "DEMO2024").getAsJsonArray("reservation").get(0).getAsJsonObject();
        assertEquals("803", sent.get("contactus_id").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime()),
                sent.get("date").getAsString());
        assertEquals("19:15:00", sent.get("time").getAsString());
        assertEquals("4", sent.get("num_of_persons").getAsString());
    }

    @Test
    public void missingFieldsAndNoPeopleAreMarkedAndNothingIsSent() throws Exception {
        Activity form = StartApp.openModule(StartApp.openHome("DEMO2024"), "reservation");
        // A count of 0 gets the greater-than-zero error. Every other field is left empty, so each
        // one gets its own required error.
        fill(form, R.id.reservation_no_of_people_edit_text, "0");
        form.findViewById(R.id.reservation_submit_button).performClick();
        StartApp.settle();

        assertEquals(form.getString(R.string.nameRequired), error(form, R.id.reservation_name_edit_text));
        assertEquals(form.getString(R.string.emailRequired), error(form, R.id.reservation_email_edit_text));
        assertEquals(form.getString(R.string.numPeopleGreaterThnZero), error(form, R.id.reservation_no_of_people_edit_text));
        assertEquals(form.getString(R.string.phoneNumRequired), error(form, R.id.reservation_phone_edit_text));
        assertEquals(form.getString(R.string.reservation_location), error(form, R.id.location_edit_text));
        assertEquals(form.getString(R.string.dateRequired), error(form, R.id.reservaion_date_text_view));
        assertEquals(form.getString(R.string.timeRequired), error(form, R.id.reservation_time_text_view));
        // A refused form sends nothing, so the app has no "reservation" key at all.
        assertFalse(server.app("app_code", "DEMO2024").has("reservation"));
    }
}
