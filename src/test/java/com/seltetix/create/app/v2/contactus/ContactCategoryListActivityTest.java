package com.seltetix.create.app.v2.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact us: categories, their contacts, a contact's detail with its call and website buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class ContactCategoryListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity open(Activity screen, int row) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.contactlist);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return StartApp.next(screen);
    }

    private Activity category(int row) throws Exception {
        return open(StartApp.openModule(StartApp.openHome("DEMO2024"), "contactus"), row);
    }

    @Test
    public void categoryThenContactCallsItsNumber() throws Exception {
        Activity contacts = category(0);
        ListView list = (ListView) contacts.findViewById(R.id.contactlist);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(StartApp.visibleTexts(list.getAdapter().getView(1, null, list)).contains("Zakat Counter"));

        Activity detail = open(contacts, 1);
        assertTrue(StartApp.visibleTexts(detail).contains("Jalan Asia Afrika 1, Bandung (east gate)"));
        // One number: a call is confirmed with that number.
        detail.findViewById(R.id.callus).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+62 22 555 0810", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("+62 22 555 0810", call.getData().getSchemeSpecificPart());

        // Turned, the detail shows the same contact.
        detail = StartApp.recreate(detail);
        assertTrue(StartApp.visibleTexts(detail).contains("Jalan Asia Afrika 1, Bandung (east gate)"));

        // No website: the screen says so.
        detail.findViewById(R.id.viewwebsite).performClick();
        StartApp.settle();
        assertEquals(detail.getString(R.string.no_link_available),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void contactWithTwoNumbersOffersBothAndItsWebsiteGetsAScheme() throws Exception {
        Activity detail = open(category(0), 0);
        detail.findViewById(R.id.callus).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("+62 22 555 0801", ((TextView) choice.findViewById(R.id.primary_number_text_view)).getText().toString());
        assertEquals("+62 22 555 0802", ((TextView) choice.findViewById(R.id.secondary_number_text_view)).getText().toString());

        detail.findViewById(R.id.viewwebsite).performClick();
        Intent website = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://www.demo-mosque.example", website.getStringExtra(ContactWebsiteActivity.URL_KEY));
    }

    @Test
    public void categoryWithOneContactOpensItsDetailDirectly() throws Exception {
        Activity screen = category(1);
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Quran School"));
        assertTrue(texts.toString(), texts.contains("Jalan Dalem Kaum 10, Bandung"));
        screen.findViewById(R.id.viewwebsite).performClick();
        assertEquals("https://school.demo-mosque.example",
                shadowOf(screen).getNextStartedActivity().getStringExtra(ContactWebsiteActivity.URL_KEY));
    }
}
