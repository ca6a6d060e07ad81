package com.seltetix.create.app.v2.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home 3's "Call Us" button: the app's contacts, one tapped is called after confirming. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class Home3CallUsActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Edited before openHome, so the home screen is built as layout 3 with its button layout.
        JsonObject config = server.app("app_code", "DEMO2024").getAsJsonObject("config");
        config.addProperty("layout_id", "3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens home 3, taps its button of this title and returns the screen it opens. */
    private Activity openButton(String title) throws Exception {
        Activity home = StartApp.openHome("DEMO2024");
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.button_layout);
        // Every button whose texts contain the title is clicked; the loop does not stop at the
        // first.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (StartApp.visibleTexts(buttons.getChildAt(i)).contains(title)) {
                buttons.getChildAt(i).performClick();
            }
        }
        StartApp.settle();
        Activity screen = StartApp.next(home);
        // Fails here if the button opened some other screen, before any row lookup.
        assertTrue(screen instanceof Home3CallUsActivity);
        return screen;
    }

    /**
     * Rows are found by name so the tests do not depend on the list's order.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartApp.visibleTexts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        // Throwing names the missing row instead of passing -1 on to a click.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void callUsListsTheContactsAndCallsTheTappedOne() throws Exception {
        Activity callUs = openButton("Call Us");
        ListView list = (ListView) callUs.findViewById(R.id.contactlist);
        int zakat = row(list, "Zakat Counter");
        // Three rows: the app's contacts from all categories, where category 0 alone holds two.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(zakat, null, list), zakat, zakat);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+62 22 555 0810", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the positive button's handler has started the call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(callUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+62 22 555 0810", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void directionsOpenTheMapOfTheTappedContact() throws Exception {
        Activity directions = openButton("Directions");
        ListView list = (ListView) directions.findViewById(R.id.contactlist);
        int school = row(list, "Quran School");
        list.performItemClick(list.getAdapter().getView(school, null, list), school, school);
        // A tap here starts the map screen directly, with no confirmation dialog.
        Intent map = shadowOf(directions).getNextStartedActivity();
        assertEquals(ContactMapPathActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates are compared as strings, so their exact digits, trailing zero included,
        // must match.
        assertEquals("-6.2095", map.getStringExtra(ContactMapPathActivity.LATITUDE_KEY));
        assertEquals("106.8440", map.getStringExtra(ContactMapPathActivity.LONGITUDE_KEY));
    }
}
