package com.seltetix.create.app.v2.kontakt;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Action;
import com.kontakt.sdk.android.common.model.Device;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.kontakt.database.DatabaseManager;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beacons: the home of an app with beacons starts the scan service; a beacon the phone hears is
 * announced as a popup (app in front) or a notification (app behind), and kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class BeaconScanTest {

    private StandInServer server;
    private ServiceController<BackgroundScanService> scan;
    private ActivityController<? extends Activity> homeController;

    @Before
    public void startServer() throws Exception {
        // Static state of the app that a fresh process would not have.
        BackgroundScanService.deviceStatusList.clear();
        CreateAppApplication.isBeaconPopupOpened = false;
        CreateAppApplication.popUpBeaconId = "";
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        // Robolectric keeps the screens of earlier tests registered with this process singleton.
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        if (scan != null) {
            scan.destroy();
        }
        server.stop();
    }

    /** Opens the demo app's home and runs the scan service it started, as the system would. */
    private Activity openHomeAndScan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<HomeSelectorActivity> selector = Robolectric.buildActivity(HomeSelectorActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        ((EditText) selector.get().findViewById(R.id.app_code_edit_text)).setText("DEMO2024");
        selector.get().findViewById(R.id.app_code_submit_button).performClick();
        StartApp.settle();
        Intent intent = shadowOf(selector.get()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The home covers the app-code screen, which stops (and with it its beacon receiver).
        selector.pause();
        homeController = Robolectric.buildActivity(type, intent).setup();
        selector.stop();
        StartApp.settle();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(BackgroundScanService.class.getName()));
        scan = Robolectric.buildService(BackgroundScanService.class, service).create().startCommand(0, 1);
        return homeController.get();
    }

    private static BeaconDevice beacon(String id, int minor, double distance) {
        return new BeaconDevice("addr-" + id, id, KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID, 1, minor, distance, false);
    }

    private static void hear(BeaconDevice device) throws Exception {
        ProximityManager.inRange(device);
        StartApp.settle();
    }

    @Test
    public void beaconHeardInFrontOpensItsPopupWithItsActions() throws Exception {
        Activity home = openHomeAndScan();
        hear(beacon("bcn1", 101, 1.0));

        Activity popup = StartApp.next(home);
        assertEquals(BeaconDetailActivity.class, popup.getClass());
        List<String> texts = StartApp.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("Welcome to the main hall: see what is on today."));
        // bcn1 has two actions in the cloud: an image and a link, one page each.
        assertEquals(2, ((android.support.v4.view.ViewPager) popup.findViewById(R.id.pager)).getAdapter().getCount());
        // Its button opens the module the beacon is linked to (relation 2046, the beacons list).
        popup.findViewById(R.id.navigateButton).performClick();
        assertEquals(BeaconHistoryListActivity.class.getName(),
                shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void actionWithoutAnAddressIsSkippedAndTheOthersAreShown() throws Exception {
        KontaktCloud.register("demo-kontakt-key",
                new Device("bcn1", KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID, 1, 101),
                Arrays.asList(Action.browser(""), Action.browser("http://www.mobilestudio.example/beacons/bcn1/schedule.html")));
        Activity home = openHomeAndScan();
        hear(beacon("bcn1", 101, 1.0));

        Activity popup = StartApp.next(home);
        assertEquals(1, ((android.support.v4.view.ViewPager) popup.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void beaconHeardBehindIsNotifiedAndTheNotificationOpensIt() throws Exception {
        openHomeAndScan();
        homeController.pause().stop();
        hear(beacon("bcn2", 102, 4.0));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals("You are at the library: new books this week.",
                shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BeaconDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("bcn2", open.getStringExtra("beacon_id"));
    }

    @Test
    public void beaconsModuleListsTheBeaconsHeard() throws Exception {
        Activity home = openHomeAndScan();
        BeaconDevice bcn2 = beacon("bcn2", 102, 4.0);
        hear(bcn2);
        ProximityManager.outOfRange(bcn2);          // heard again on a later visit: still one row
        hear(bcn2);
        shadowOf(home).getNextStartedActivity();

        Activity history = StartApp.openModule(home, "beacons");
        ListView list = (ListView) history.findViewById(R.id.contact_sub_category_list);
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = StartApp.visibleTexts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("You are at the library: new books this week."));
        // A tap on the row opens that beacon's popup.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("bcn2", open.getStringExtra("beacon_id"));
    }

    @Test
    public void beaconFartherThanItsDistanceOrUnknownIsIgnored() throws Exception {
        Activity home = openHomeAndScan();
        hear(beacon("bcn1", 101, 3.0));          // bcn1 counts within 2.5 m only
        hear(beacon("bcnX", 103, 0.5));          // not one of the app's beacons
        assertNull(shadowOf(home).getNextStartedActivity());

        Activity history = StartApp.openModule(home, "beacons");
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_text_view).getVisibility());
    }

    @Test
    public void beaconIsAnnouncedOncePerVisitAndNotWhileItsPopupIsOpen() throws Exception {
        Activity home = openHomeAndScan();
        BeaconDevice bcn1 = beacon("bcn1", 101, 1.0);
        hear(bcn1);
        Intent shown = shadowOf(home).getNextStartedActivity();
        homeController.pause();
        ActivityController<BeaconDetailActivity> popup = Robolectric.buildActivity(BeaconDetailActivity.class, shown).setup();
        hear(bcn1);                                 // still in range: no new announcement
        assertNull(shadowOf(home).getNextStartedActivity());

        ProximityManager.outOfRange(bcn1);          // left and came back while its popup is open
        hear(bcn1);
        assertNull(shadowOf(home).getNextStartedActivity());

        popup.pause();
        homeController.resume();
        popup.stop().destroy();
        ProximityManager.outOfRange(bcn1);          // left and came back after closing it
        hear(bcn1);
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals("bcn1", again.getStringExtra("beacon_id"));
    }
}
