package com.seltetix.create.app.v2.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.fragment.EventGalleryFragment;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class EventsListActivityTest {

    private StandInServer server;

    /**
     * A new server for each test: tests change the served app data (removing events, recording
     * RSVPs), so sharing one server would carry that state into the next test.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Runs even when a test fails, so each server is stopped before the next test starts another.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the demo app's events and taps the row at this index; returns the detail screen. */
    private static Activity openEvent(int index) throws Exception {
        // Starts from home every time, so the index refers to the list as first loaded.
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "events");
        ListView rows = (ListView) list.findViewById(R.id.mEventListView);
        // The row is built from the adapter with no recycled view, so this works for rows that are
        // not laid out on screen; the id passed must be the adapter's id for that position.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(list);
    }

    /** Fills the RSVP form of a detail screen and submits it. */
    private static void rsvp(Activity detail, String name, String email, String phone) throws Exception {
        ((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).setText(name);
        ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).setText(email);
        ((EditText) detail.findViewById(R.id.mAttendeePhoneEditText)).setText(phone);
        detail.findViewById(R.id.EventSubmitButton).performClick();
        StartApp.settle();
    }

    private static String dialogMessage() {
        // Reads only the latest dialog. A test that opens two dialogs must check the first one
        // before the second appears.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * The cast fails if anything other than the tabs fragment sits in fragment_container.
     */
    private static EventDetailFragment tabs(Activity detail) {
        return (EventDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** The view of the detail screen's gallery tab. */
    private static View galleryTab(Activity detail) {
        // The tab is found by type, so its place in the pager doesn't matter. This throws if the
        // gallery fragment is not attached yet.
        for (Fragment tab : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (tab instanceof EventGalleryFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no gallery tab");
    }

    /**
     * Reads the event as the server holds it now, so changes made by an RSVP show up here.
     */
    private JsonObject event(String id) {
        for (com.google.gson.JsonElement event : server.app("app_code", "DEMO2024").getAsJsonArray("events")) {
            if (event.getAsJsonObject().get("id").getAsString().equals(id)) {
                return event.getAsJsonObject();
            }
        }
        throw new AssertionError("no event " + id);
    }

    @Test
    public void listShowsEventsByDayAndARowOpensItsTabs() throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "events");
        ListView rows = (ListView) list.findViewById(R.id.mEventListView);
        // The demo app has three events. Row 0 is the Friday lunch, shown with day 17.
        assertEquals(3, rows.getAdapter().getCount());
        List<String> first = StartApp.visibleTexts(rows.getAdapter().getView(0, null, rows));
        assertTrue(first.toString(), first.contains("Friday Community Lunch") && first.contains("17"));

        Activity detail = openEvent(0);
        List<String> texts = StartApp.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("Friday Community Lunch"));
        assertTrue(texts.toString(), texts.contains("RSVP") && texts.contains("Map"));
        assertTrue(texts.toString(), texts.contains("Main Hall, Jalan Asia Afrika 1"));
        // Event 0 has two gallery images.
        assertEquals(2, ((ViewPager) galleryTab(detail).findViewById(R.id.pager)).getAdapter().getCount());

        // Tab index 3 holds the map-path button. Settling lets the switch finish before the button
        // is looked up.
        tabs(detail).mViewPager.setCurrentItem(3);
        StartApp.settle();
        detail.findViewById(R.id.event_map_path_button).performClick();
        Intent path = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactMapPathActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("-6.9218", path.getStringExtra(ContactMapPathActivity.LATITUDE_KEY));

        // Going back must rebuild the list with all three rows.
        detail.onBackPressed();
        Activity again = StartApp.next(detail);
        assertEquals(3, ((ListView) again.findViewById(R.id.mEventListView)).getAdapter().getCount());
    }

    @Test
    public void noEventsShowTheEmptyText() throws Exception {
        Activity home = StartApp.openHome("DEMO2024");
        // Events are removed after home has loaded but before the module opens, so only the
        // module's own load sees the change.
        server.app("app_code", "DEMO2024").remove("events");
        Activity events = StartApp.openModule(home, "events");
        assertEquals(View.VISIBLE, events.findViewById(R.id.empty_text_view).getVisibility());
    }

    @Test
    public void aSingleEventOpensItsDetailWithoutAList() throws Exception {
        Activity events = StartApp.openModule(StartApp.openHome("SECOND01"), "events");
        List<String> texts = StartApp.visibleTexts(events);
        assertTrue(texts.toString(), texts.contains("Open House"));
        // With one event the module goes straight to its detail, and the list view is not in the
        // layout at all.
        assertEquals(null, events.findViewById(R.id.mEventListView));
    }

    @Test
    public void rsvpRegistersTheAttendeeOnceAndRefusesTheSameEmailAgain() throws Exception {
        Activity detail = openEvent(0);
        rsvp(detail, "Siti", "siti@example.com", "0812345");
        assertEquals(detail.getString(R.string.event_attendee_success_message), dialogMessage());
        // One RSVP takes seats_left to 37. The second RSVP uses the same e-mail in different case,
        // is refused, and leaves 37, so the e-mail match ignores case.
        assertEquals("37", event("501").get("seats_left").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Closing the success dialog clears the form.
        assertEquals("", ((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).getText().toString());

        rsvp(detail, "Siti again", "SITI@example.com", "0812345");
        assertEquals("This e-mail address is already registered for this event.", dialogMessage());
        assertEquals("37", event("501").get("seats_left").getAsString());
    }

    @Test
    public void rsvpChecksTheFormBeforeAnyCall() throws Exception {
        Activity detail = openEvent(0);
        // The name is a single space and counts as blank, the e-mail has no domain suffix, and the
        // phone is empty. This first submit flags the name and the phone.
        rsvp(detail, " ", "siti@example", "");
        assertEquals(detail.getString(R.string.nameRequired),
                ((EditText) detail.findViewById(R.id.mAttendeeNameEditText)).getError().toString());
        assertTrue(((EditText) detail.findViewById(R.id.mAttendeePhoneEditText)).getError() != null);

        rsvp(detail, "Siti", "siti@example", "0812345");
        assertEquals(detail.getString(R.string.validEmailRequired),
                ((EditText) detail.findViewById(R.id.mAttendeeEmailEditText)).getError().toString());
        // No event_rsvp entry means neither invalid submit stored anything on the server.
        assertFalse(server.app("app_code", "DEMO2024").has("event_rsvp"));
    }

    @Test
    public void aFullEventRefusesTheRsvpAndAPastOneSaysItIsOver() throws Exception {
        // Row 2 is an event that is both full and already over.
        Activity detail = openEvent(2);
        rsvp(detail, "Siti", "siti@example.com", "0812345");
        assertEquals(detail.getString(R.string.no_seat_available), dialogMessage());
        assertFalse(server.app("app_code", "DEMO2024").has("event_rsvp"));
        assertEquals(View.VISIBLE, galleryTab(detail).findViewById(R.id.empty_text_view).getVisibility());

        EventDetailFragment tabs = tabs(detail);
        // Moving to tab 2 of a past event shows the "already done" dialog. Closing that dialog
        // sends the pager back to tab 0.
        tabs.mViewPager.setCurrentItem(2);
        StartApp.settle();
        assertEquals(detail.getString(R.string.event_already_done), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(0, tabs.mViewPager.getCurrentItem());
    }
}
