package com.seltetix.create.app.v2.formwizard;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class FormsListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the row at this index of a list, as a user would; returns the screen it opened. */
    private static Activity tap(Activity screen, int listId, int index) throws Exception {
        ListView rows = (ListView) screen.findViewById(listId);
        // The row comes from the adapter with no recycled view, so off-screen rows can be tapped
        // too; the id must be the adapter's id for that position.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    @Test
    public void aFormRowOpensTheFormUnderItsName() throws Exception {
        Activity forms = StartApp.openModule(StartApp.openHome("DEMO2024"), "formwizard");
        // Row 1 is the nikah booking form. Its title shows on the opened screen, and the web view
        // loads that form's page URL.
        Activity form = tap(forms, R.id.form_list_view, 1);
        assertTrue(StartApp.visibleTexts(form).contains("Nikah booking request"));
        assertEquals("http://www.mobilestudio.example/forms/1001/nikah-booking.html",
                shadowOf((WebView) form.findViewById(R.id.form_web_view)).getLastLoadedUrl());
    }
}
