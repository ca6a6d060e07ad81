package com.talrino.android.zalsalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalsalin.indoors.TestSite;
import com.zalsalin.indoors.b.GeoMath;

import org.altbeacon.beacon.Beacon;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

// The library needs no part of the app's own start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AccuwareLocationManagerTest {

    /**
     * The bare Application context given to the manager and to the scan manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A result from the venue's network, always at 2412 MHz; access points differ only by BSSID
     * and signal level.
     */
    private static ScanResult heard(String bssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = "venue";
        result.level = level;
        result.frequency = 2412;
        return result;
    }

    @Test
    public void navigationProviderReportsTheEngineFixToItsListener() throws Exception {
        AccuwareIndoorsSettings settings = new AccuwareIndoorsSettings();
        settings.indoorsUsername = "user";
        settings.indoorsSiteID = "site-1";
        // The level ids are given as one space-separated string, here levels 1 and 2.
        settings.indoorsLevelID = "1 2";
        // The add-on hands over the site's levels, fingerprints and zones, each as a JSON string
        // under its own key of one object.
        final String site = new JSONObject().put("levelIds", TestSite.levels().toString())
                .put("fingerPrints", TestSite.fingerprints().toString()).put("metaData", TestSite.zones().toString()).toString();
        AccuwareLocationManager manager = AccuwareLocationManager.getInstance().init(context, settings,
                new AccuwareLocationManager.AccuwareLocationManagerAddOn() {
                    public void onDebugEvent(HashMap<String, Integer> debugInfo) { }
                    public String getLocalInitParams() { return site; }
                });
        // Both lists are filled by the listener's callbacks and polled by the loops below.
        final List<Location> fixes = new ArrayList<>();
        final List<Integer> statuses = new ArrayList<>();
        LocationListener listener = new LocationListener() {
            public void onLocationChanged(Location location) { fixes.add(location); }
            public void onStatusChanged(String provider, int status, Bundle extras) { statuses.add(status); }
            public void onProviderEnabled(String provider) { }
            public void onProviderDisabled(String provider) { }
        };
        try {
            manager.requestLocationUpdates(AccuwareLocationManager.INDOORS_PROVIDER_NAVIGATION, 0, 0, listener);
            // One ten-second deadline covers both waits. idle runs the main looper so that posted
            // callbacks reach the listener.
            long end = System.currentTimeMillis() + 10000;
            while (!statuses.contains(AccuwareLocationManager.LOCATION_AVAILABLE) && System.currentTimeMillis() < end) idle();
            // LOCATION_AVAILABLE must be the first status reported, before any scan arrives.
            assertEquals(AccuwareLocationManager.LOCATION_AVAILABLE, (int) statuses.get(0));

            // the device's Wi-Fi scan, heard at P1 on level 1
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The results are set on the shadow Wi-Fi manager and then announced by the broadcast,
            // as the system does after a scan.
            shadowOf(wifi).setScanResults(Arrays.asList(heard(TestSite.W1, -45), heard(TestSite.W2, -80)));
            context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            while (fixes.isEmpty() && System.currentTimeMillis() < end) idle();

            Location fix = fixes.get(0);
            assertEquals(AccuwareLocationManager.INDOORS_PROVIDER_NAVIGATION, fix.getProvider());
            assertEquals(1, fix.getExtras().getInt(AccuwareLocationManager.BUNDLE_INFO_LEVEL_ID));
            assertEquals("site-1", fix.getExtras().getString(AccuwareLocationManager.BUNDLE_INFO_SITE_ID));
            assertEquals(AccuwareLocationManager.LOCATION_SOURCE_V2, fix.getExtras().getString(AccuwareLocationManager.BUNDLE_INFO_SOURCE));
            double toP1 = GeoMath.haversineDistance(fix.getLatitude(), fix.getLongitude(), TestSite.LAT1, TestSite.LNG1);
            // The fix must be within 3 m of P1 by great-circle distance. The failure message gives
            // the distance.
            assertTrue(toP1 + " m from P1", toP1 < 3);
        } finally {
            // The listener is removed in finally, so it is not left registered when an assertion
            // fails.
            manager.removeUpdates(listener);
            idle();
        }
    }

    @Test
    public void beaconSummaryAveragesTheReadingsOfEachBeacon() throws Exception {
        ScanManager scans = new ScanManager(context, null);
        Beacon a = beacon(1, -70);
        Beacon b = beacon(2, -60);
        String idA = scans.computeBeaconId(a);
        assertTrue(idA, idA.matches("i[0-9a-z]{11}"));

        // The summary has one "id,0,rssi" entry per beacon joined by ";". Their order is not
        // checked, so the entries are compared as sets.
        String summary = scans.getBeaconScanString(Arrays.asList(a, beacon(1, -73), b));

        // -70 and -73 average to -71 (integer division)
        assertEquals(new HashSet<>(Arrays.asList(idA + ",0,-71", scans.computeBeaconId(b) + ",0,-60")),
                new HashSet<>(Arrays.asList(summary.split(";"))));
        // An empty beacon list gives null, not an empty string.
        assertNull(scans.getBeaconScanString(Collections.<Beacon>emptyList()));
    }

    private static Beacon beacon(int minor, int rssi) {
        return new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("7")
                .setId3(String.valueOf(minor)).setRssi(rssi).build();
    }

    /**
     * Runs the pending main-looper tasks, then sleeps 10 ms so work on other threads can advance.
     * An interrupt fails the test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
