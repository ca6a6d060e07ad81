package com.seltetix.create.app.v2.push_notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.proximity_notification.ShowMessageActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: the app registers with GCM at its start and tells the backend its registration;
 * a message GCM delivers is notified, and the notification opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class PushMessageTest {

    /**
     * Started before and stopped after every test.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the GCM intent service on each intent the GCM receiver handed it, as the system would. */
    private void runGcmService() throws Exception {
        // Lets the receivers the broadcast reached start their services first.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started service; only GCMIntentService intents are run, the others are
        // dropped.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
                Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
                StartApp.settle();
            }
        }
    }

    /** GCM delivers a message of the demo app (or another application id) to the app. */
    private void push(String identifier, String applicationId, String messageId, String message) throws Exception {
        // The action GCM uses to deliver a message.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("message", message);
        intent.putExtra("module_identifier", identifier);
        // The module is given under both "module_identifier" and "identifier".
        intent.putExtra("identifier", identifier);
        intent.putExtra("application_id", applicationId);
        intent.putExtra("message_id", messageId);
        // relation_id comes from the demo app's module with that identifier; if none matches, the
        // intent has none.
        for (JsonElement module : server.app("app_code", "DEMO2024").getAsJsonArray("modules")) {
            if (module.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                intent.putExtra("relation_id", module.getAsJsonObject().get("relation_id").getAsString());
            }
        }
        app.sendBroadcast(intent);
        runGcmService();
    }

    private String demoAppId() {
        return server.app("app_code", "DEMO2024").get("application_id").getAsString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void registrationReachesTheBackendAndAPushedMessageOpensFromItsNotification() throws Exception {
        // The application asks for a GCM registration when it starts; running the service
        // completes it.
        runGcmService();                          // the registration the application asked for
        String registrationId = GCMRegistrar.getRegistrationId(app);
        assertFalse(registrationId.isEmpty());
        // Opening the home sends this device's registration to the backend.
        StartApp.openHome("DEMO2024");
        boolean sent = false;
        for (JsonElement device : server.app("app_code", "DEMO2024").getAsJsonArray("devices")) {
            JsonObject fields = device.getAsJsonObject();
            // Any stored device with this registration id counts.
            sent |= fields.get("registration_id").getAsString().equals(registrationId);
        }
        assertTrue(sent);

        push("events", demoAppId(), "77", "Friday prayer moves to 12:15");
        assertEquals(1, notifications().size());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ShowMessageActivity.class.getName(), open.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ShowMessageActivity.class, open).setup().get();
        assertTrue(StartApp.visibleTexts(shown).contains("Friday prayer moves to 12:15"));
    }

    @Test
    public void onlyThisAppsMessagesAreNotifiedAndCountedUntilOpened() throws Exception {
        StartApp.openHome("DEMO2024");
        // Application id "9999" is not the demo app: no notification and no badge count.
        push("messages", "9999", "80", "For another app");
        assertTrue(notifications().isEmpty());
        assertEquals(0, SavedPreferences.getInstance().getIntValue("badge_count"));

        push("messages", demoAppId(), "81", "A new message");
        // A "messages" push is notified under its message id and counted for the badge.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A "messages" push uses its message id, 81, as the notification id.
        Notification notification = shadowOf(manager).getNotification(81);
        assertEquals("A new message", shadowOf(notification).getContentText().toString());
        assertEquals(1, SavedPreferences.getInstance().getIntValue("badge_count"));
        // Opening the message resets the badge count to zero.
        Robolectric.buildActivity(ShowMessageActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        assertEquals(0, SavedPreferences.getInstance().getIntValue("badge_count"));
    }

    @Test
    public void aMessageOpenedBeforeTheAppIsLoadedOpensItsModuleOnceTheAppIs() throws Exception {
        StartApp.openHome("DEMO2024");
        // The process is restarted by the push: the loaded modules are gone, the preferences stay.
        GlobalSingleton.getInstance().resetAllData();
        push("events", demoAppId(), "90", "Friday prayer moves to 12:15");
        Activity message = Robolectric.buildActivity(ShowMessageActivity.class,
                shadowOf(notifications().get(0).contentIntent).getSavedIntent()).setup().get();
        // With no app loaded, the button leads to the app code screen first.
        message.findViewById(R.id.showButton).performClick();

        Activity selector = StartApp.next(message);
        ((EditText) selector.findViewById(R.id.app_code_edit_text)).setText("DEMO2024");
        selector.findViewById(R.id.app_code_submit_button).performClick();
        StartApp.settle();
        // Once the app code loads the app, the module the push named, events, opens.
        assertEquals(EventsListActivity.class, StartApp.next(selector).getClass());
    }
}
