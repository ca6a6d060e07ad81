package com.seltetix.create.app.v2.message;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the list, newest first; a tap opens the item of the module the message points to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class MessageActivityTest {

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
     * The message screen uses the list id of the contact screens.
     */
    private static ListView list(Activity messages) {
        return (ListView) messages.findViewById(R.id.contact_sub_category_list);
    }

    private static void tap(ListView list, int index) {
        View row = list.getAdapter().getView(index, null, list);
        list.performItemClick(row, index, list.getItemIdAtPosition(index));
    }

    @Test
    public void newestMessageOpensTheEventItNames() throws Exception {
        Activity messages = StartApp.openModule(StartApp.openHome("DEMO2024"), "messages");
        ListView list = list(messages);
        // Four demo messages. Index 0 is the newest, 2 points to the home, and 3 points to a
        // module the app no longer has.
        assertEquals(4, list.getAdapter().getCount());
        List<String> first = StartApp.visibleTexts(list.getAdapter().getView(0, null, list));
        assertTrue(first.toString(), first.contains("Friday community lunch after prayer this week. All are welcome!"));
        // Date and time are separate texts, and the time is in 12-hour form with AM/PM.
        assertTrue(first.toString(), first.contains("10 Dec 2026"));
        assertTrue(first.toString(), first.contains("09:15 AM"));

        tap(list, 0);
        Activity event = StartApp.next(messages);

        assertEquals(EventsListActivity.class, event.getClass());
        // The item id travels as a String extra, not as a number.
        assertEquals("501", event.getIntent().getExtras().getString("module_view_id"));
    }

    @Test
    public void messageOfAModuleNoLongerInTheAppShowsANotice() throws Exception {
        Activity messages = StartApp.openModule(StartApp.openHome("DEMO2024"), "messages");

        tap(list(messages), 3);
        // Lets queued work finish before the dialog is read.
        StartApp.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView())
                .contains(messages.getString(R.string.message_inactive_module)));
        // No screen opens for a module that is gone.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void homeMessageOpensTheHome() throws Exception {
        Activity messages = StartApp.openModule(StartApp.openHome("DEMO2024"), "messages");

        tap(list(messages), 2);

        assertEquals(HomeActivityType1Activity.class, StartApp.next(messages).getClass());
    }
}
