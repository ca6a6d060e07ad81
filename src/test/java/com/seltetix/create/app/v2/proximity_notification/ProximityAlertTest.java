package com.seltetix.create.app.v2.proximity_notification;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.event.EventsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proximity alerts: the "notification" module makes the home load the merchant's locations and
 * start the alert service, which notifies near one of them; the notification opens its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class ProximityAlertTest {

    /**
     * The message the demo data gives the location near the test's fix.
     */
    private static final String NEAR_MESSAGE = "You are near the mosque: see today's events";
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The service keeps its locations in a static field, which a fresh process would not have.
        Field list = ProximityAlertService.class.getDeclaredField("locationList");
        list.setAccessible(true);
        // Clearing it makes the service load the locations from the server again; setAccessible is
        // needed as the field is private.
        list.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Both location permissions granted, as on a phone where the user allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The phone's fix, as both its location providers report it. */
    private void beAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so it does not matter which one the service listens to.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
        // Delivers the simulated fixes to the listeners before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the demo app's home and runs the alert service it started, as the system would. */
    private void openHomeAndWatch() throws Exception {
        StartApp.openHome("DEMO2024");
        Intent service;
        // The home must start the alert service; services started before it are skipped and
        // dropped.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ProximityAlertService.class.getName()));
        // Started with flags 0 and start id 1, as a first start by the system.
        Robolectric.buildService(ProximityAlertService.class, service).create().startCommand(0, 1);
        StartApp.settle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void nearAMerchantLocationItsMessageIsNotifiedAndOpensItsModule() throws Exception {
        beAt(-6.2089, 106.8457);                  // about 15 m from location 1 (range 200 m)
        openHomeAndWatch();

        // One location in range gives exactly one notification.
        assertEquals(1, notifications().size());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // Built from the notification's saved intent, as a tap on it would open it.
        Activity message = Robolectric.buildActivity(ShowMessageActivity.class, open).setup().get();
        assertTrue(StartApp.visibleTexts(message).toString(), StartApp.visibleTexts(message).contains(NEAR_MESSAGE));
        message.findViewById(R.id.showButton).performClick();
        assertEquals(EventsListActivity.class.getName(),
                shadowOf(message).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationIsNotifiedAgainOnlyByItsReminderWhileStillInRange() throws Exception {
        beAt(-6.2089, 106.8457);
        openHomeAndWatch();
        beAt(-6.2088, 106.8456);                  // moving within range does not notify again
        assertEquals(1, notifications().size());

        // Entering the app code again clears the notifications; the locations it reloads keep
        // the time of the last alert, so none is posted again.
        openHomeAndWatch();
        assertEquals(0, notifications().size());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The reminder repeats every notify_difference hours: 2 × 60 × 60 × 1000 = 7,200,000 ms.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(2 * 60 * 60 * 1000L, reminder.getIntervalMs());   // notify_difference "2" hours
        beAt(-6.3, 106.9);                         // far from both locations
        // Fired directly instead of moving the clock on by two hours.
        reminder.operation.send();
        StartApp.settle();
        // Out of range when the reminder fires: nothing is posted.
        assertEquals(0, notifications().size());

        beAt(-6.2089, 106.8457);
        reminder.operation.send();
        StartApp.settle();
        // Back in range when the reminder fires: the alert is posted again.
        assertEquals(1, notifications().size());
    }
}
