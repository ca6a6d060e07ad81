package com.seltetix.create.app.v2.accuware;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonObject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The indoor map module: the site's floor plans, and the position on a chosen plan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class FloorPlanListActivityTest {

    private StandInServer server;
    /**
     * This is the live accuware_info object of the server's app. Any change made to it before the
     * module opens is what the app loads.
     */
    private JsonObject info;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        info = server.app("app_code", "DEMO2024").getAsJsonObject("accuware_info");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Collects every visible text of every row, flattened in row order. A row showing two texts
     * would add two entries.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(StartApp.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * All beacons share one UUID and major "1", so only the minor (the beacon's number) and the
     * RSSI tell them apart.
     */
    private static Beacon beacon(int minor, int rssi) {
        return new Beacon.Builder().setId1("F7826DA6-4FA2-4E98-8024-BC5B71E0893E").setId2("1")
                .setId3(String.valueOf(minor)).setRssi(rssi).build();
    }

    @Test
    public void listsThePlansAndShowsThePositionTheBeaconsGive() throws Exception {
        // the device has Bluetooth LE, switched on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        Activity plans = StartApp.openModule(StartApp.openHome("DEMO2024"), "accuware");

        ListView list = (ListView) plans.findViewById(R.id.floor_plan_list);
        assertEquals(Arrays.asList("Prayer hall - Ground floor", "Gallery floor - First floor"), rows(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StartApp.settle();

        // the beacons of the ground floor, heard as at its first sampled spot (near the top left)
        List<Beacon> heard = Arrays.asList(beacon(1, -66), beacon(2, -89), beacon(3, -87));
        TextView position = (TextView) plans.findViewById(R.id.floor_plan_position);
        // Scans are fed until the text no longer starts with "Looking", for at most 10 rounds,
        // because a position may need several rounds. If it never appears, the match assertion
        // below fails and prints the text.
        for (int scan = 0; scan < 10 && position.getText().toString().startsWith("Looking"); scan++) {
            for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(plans).getRangingNotifiers()) {
                // A region with all ids null matches any beacon.
                notifier.didRangeBeaconsInRegion(heard, new Region("all", null, null, null));
            }
            StartApp.settle();
        }
        // the position falls in the quarter of the plan by the loudest beacon
        Matcher text = Pattern.compile("Prayer hall: (\\d+)% across, (\\d+)% down \\(.\\d+ m\\)").matcher(position.getText());
        assertTrue(position.getText().toString(), text.matches());
        // Both under 50% puts the position in the top-left quarter, beside beacon 1, which at -66
        // dBm is the loudest of the three.
        assertTrue(text.group(0), Integer.parseInt(text.group(1)) < 50 && Integer.parseInt(text.group(2)) < 50);
        assertTrue(plans.findViewById(R.id.floor_plan_marker).isShown());
    }

    @Test
    public void appWithoutASiteSaysSo() throws Exception {
        // An empty site id, set before the app loads its configuration.
        info.addProperty("site_id", "");
        Activity plans = StartApp.openModule(StartApp.openHome("DEMO2024"), "accuware");

        assertEquals(plans.getString(R.string.floor_plan_no_site),
                ((TextView) plans.findViewById(R.id.empty_text_view)).getText().toString());
        // No adapter is set at all, not even an empty one.
        assertEquals(null, ((ListView) plans.findViewById(R.id.floor_plan_list)).getAdapter());
    }

    @Test
    public void refusedAccessTokenShowsTheError() throws Exception {
        // Home must open before the token changes, so the app keeps the old token. In the other
        // order it would load the new token and no error would show.
        Activity home = StartApp.openHome("DEMO2024");
        // the site's token changes after the app has loaded its configuration
        info.addProperty("access_token", "bmV3OnRva2Vu");
        Activity plans = StartApp.openModule(home, "accuware");

        // textView1 in the latest dialog holds the error dialog's message.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
        assertEquals(plans.getString(R.string.error_message), message.getText().toString());
    }
}
