package com.seltetix.create.app.v2.essential_numbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The essential numbers: listed in their sort order; a tap asks before it calls the number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class EssentialNumberActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void numbersInSortOrderAndATapCallsAfterConfirming() throws Exception {
        Activity screen = StartApp.openModule(StartApp.openHome("DEMO2024"), "essentialNumbers");
        ListView numbers = (ListView) screen.findViewById(R.id.number_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < numbers.getAdapter().getCount(); i++) {
            // The first visible text of each row is the name.
            names.add(StartApp.visibleTexts(numbers.getAdapter().getView(i, null, numbers)).get(0));
        }
        // Not alphabetical: the list follows the numbers' sort order, not their names.
        assertEquals("[Ambulance, Police, Fire Brigade]", names.toString());

        // Row 1 is Police, whose number 110 is the confirmation's title.
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("110", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's click runs through a main-looper message, so the intent appears
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The whole data string is compared, so the number is passed with nothing added to it.
        assertEquals("tel:110", call.getDataString());
    }
}
