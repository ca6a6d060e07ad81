package com.zalsalin.indoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalsalin.indoors.LocationEngine.IndoorsLocation;
import com.zalsalin.indoors.LocationEngine.State;
import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.ServerConfig;
import com.zalsalin.indoors.fingerprints.BeaconScanner;

import org.altbeacon.beacon.Beacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

// The library needs no part of the app's own start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class LocationEngineTest {

    /** Beacons are named "i" + their minor, as the site's fingerprints name them. */
    static class FakeScanner implements BeaconScanner {
        /**
         * Holds the callback from start so the test can feed scans itself. stop clears it, so a
         * non-null callback means the engine is scanning.
         */
        ScanCallback<Collection<Beacon>> callback;

        public void start(ScanCallback<Collection<Beacon>> callback) { this.callback = callback; }
        public void stop() { callback = null; }
        public long getScanInterval() { return 1000; }
        public String getBeaconId(Beacon beacon) { return "i" + beacon.getId3(); }
    }

    static Beacon beacon(int minor, int rssi) {
        return new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1")
                .setId3(String.valueOf(minor)).setRssi(rssi).build();
    }

    /**
     * Polls the condition, running the main looper between tries, and fails after ten seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void beaconScanGivesLocationAtTheMatchingFingerprintAndLevel() throws Exception {
        final LocationEngine engine = LocationEngine.getInstance();
        final List<State> states = new ArrayList<>();
        final IndoorsLocation[] fix = new IndoorsLocation[1];
        LocationEngine.EngineListener listener = new LocationEngine.EngineListener() {
            public void onLocation(IndoorsLocation location) { if (location != null) fix[0] = location; }
            public void onStateChanged(State newState) { states.add(newState); }
        };
        final FakeScanner scanner = new FakeScanner();
        // The listener and the scanner are undone in finally, so a failing test leaves neither
        // attached to the engine.
        engine.addListener(listener);
        engine.setBeaconScanner(scanner);
        LocatorConfig config = new LocatorConfig.Builder().setSensorMode(LocatorConfig.SensorMode.IBEACON_ONLY).build();
        try {
            // The levels are listed as 2, 1, yet the fix must come out on level 1, the level of
            // the matching fingerprint.
            engine.startFromJson(new ServerConfig("user", "key", "site-1", Arrays.asList(2, 1), null), config,
                    TestSite.levels(), TestSite.fingerprints(), TestSite.zones());
            // startFromJson only loads the site and reaches READY. start then begins scanning and
            // reaches RUNNING.
            await(() -> states.contains(State.READY));

            engine.start(RuntimeEnvironment.getApplication(), config);
            await(() -> states.contains(State.RUNNING));
            assertNotNull("the engine starts its beacon scanner", scanner.callback);

            // i2 is trained on both levels; only level 1 knows i1, and it was heard like this at P1
            scanner.callback.onScan(Arrays.asList(beacon(1, -50), beacon(2, -85)));
            // onLocation ignores null locations, so this waits for a real fix.
            await(() -> fix[0] != null);

            assertEquals(Integer.valueOf(1), fix[0].levelNumber);
            assertEquals("site-1", fix[0].buildingId);
            // The fix's x and y are passed to haversineDistance as latitude and longitude.
            double toP1 = GeoMath.haversineDistance(fix[0].x, fix[0].y, TestSite.LAT1, TestSite.LNG1);
            assertTrue("fix " + fix[0] + " is " + toP1 + " m from P1", toP1 < 3);
            // getLocation returns the same fix the listener received.
            assertEquals(fix[0], engine.getLocation());
        } finally {
            engine.stop();
            // Idling after stop lets the STOPPED state reach the listener before it is removed.
            shadowOf(Looper.getMainLooper()).idle();
            engine.removeListener(listener);
            engine.clearBeaconScanner();
        }
        // This is checked after cleanup: stopping the engine must be the last state change
        // reported.
        assertEquals(State.STOPPED, states.get(states.size() - 1));
    }

    @Test
    public void mismatchedSiteDataEndsInError() throws Exception {
        final LocationEngine engine = LocationEngine.getInstance();
        final List<State> states = new ArrayList<>();
        LocationEngine.EngineListener listener = new LocationEngine.EngineListener() {
            public void onLocation(IndoorsLocation location) { }
            public void onStateChanged(State newState) { states.add(newState); }
        };
        engine.addListener(listener);
        try {
            // two levels but fingerprints for one
            engine.startFromJson(new ServerConfig("user", "key", "site-1", Arrays.asList(1, 2), null),
                    new LocatorConfig.Builder().build(), TestSite.levels(),
                    new org.json.JSONArray().put(TestSite.fingerprints().get(0)), TestSite.zones());
            await(() -> states.contains(State.ERROR));
            // After ERROR, getError gives the cause of the failure.
            assertEquals(LocationEngine.ErrorCode.INVALID_JSON_DATA, engine.getError());
        } finally {
            engine.removeListener(listener);
        }
    }
}
