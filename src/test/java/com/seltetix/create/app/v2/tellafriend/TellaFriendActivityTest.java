package com.seltetix.create.app.v2.tellafriend;

import android.app.Activity;
import android.content.Intent;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tell-a-friend module shows the module's message and shares that same text through the system
 * chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class TellaFriendActivityTest {

    private static final String MESSAGE =
            "I use the Demo Mosque app for prayer times and events. Get it with the app code DEMO2024.";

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
    public void modulesMessageIsShownAndShared() throws Exception {
        Activity screen = StartApp.openModule(StartApp.openHome("DEMO2024"), "tellfriend");
        assertTrue(StartApp.visibleTexts(screen).contains(MESSAGE));

        screen.findViewById(R.id.tell_a_friend_share_button).performClick();

        // The share button starts a chooser, not the send intent itself.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT, with the app's name as
        // the subject and the message shown on screen as the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Demo Mosque app", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MESSAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
