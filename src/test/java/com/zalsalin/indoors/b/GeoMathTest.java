package com.zalsalin.indoors.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalsalin.indoors.fingerprints.FingerprintPoint;
import com.zalsalin.indoors.fingerprints.GeoProjection;

import org.junit.Test;

import java.util.Arrays;

public class GeoMathTest {

    @Test
    public void anglesDistancesAndOffsets() {
        // The expected value is the first angle minus the second, wrapped into -180..180. A half
        // turn comes out as -180, not 180.
        assertEquals(-20, GeoMath.angleDifference(350, 10), 1e-9);
        assertEquals(20, GeoMath.angleDifference(10, 350), 1e-9);
        assertEquals(-180, GeoMath.angleDifference(0, 180), 1e-9);
        // 6371000 m × π / 180 ≈ 111195 m per degree of arc.
        assertEquals(111195, GeoMath.haversineDistance(0, 0, 1, 0), 1);

        GeoPoint start = new GeoPoint(52.52, 13.405);
        GeoPoint east = GeoMath.offsetPoint(start, Math.toRadians(90), 100);
        assertEquals(100, GeoMath.distanceBetween(start, east), 0.01);
        assertEquals(52.52, east.latitude, 1e-5);
        // Due east keeps the latitude, and 100 m moves the longitude by 100 / (111195 × cos
        // 52.52°), about 0.00148 degrees.
        assertEquals(13.405 + 100 / (111195 * Math.cos(Math.toRadians(52.52))), east.longitude, 1e-6);
    }

    @Test
    public void gridRowsFollowLatitudeAndColumnsLongitude() {
        GeoProjection projection = new GeoProjection(52.52, 13.405);
        FingerprintPoint.Grid grid = new FingerprintPoint.Grid(projection, 40.0, 60.0, 1.0);
        GeoPoint north = GeoMath.offsetPoint(new GeoPoint(52.52, 13.405), 0, 25.5);
        GeoPoint there = GeoMath.offsetPoint(north, Math.toRadians(90), 5.5);

        // A point 25.5 m north and 5.5 m east lands in row 25, column 5, so the fractions are cut
        // off, not rounded.
        FingerprintPoint cell = new FingerprintPoint(grid, there.lat, there.lng);

        assertEquals(25, cell.row);
        assertEquals(5, cell.column);
        // Rows here hold 41 cells, so index = row × 41 + column.
        assertEquals(25 * 41 + 5, cell.index);
        // getPosition must give back the exact point the cell was built from, not a cell corner or
        // centre.
        assertEquals(0, GeoMath.distanceBetween(there, cell.getPosition()), 0.01);
        // 13.404 is about 68 m west of the grid origin, outside the grid, which gives index -1.
        assertEquals(-1, new FingerprintPoint(grid, 52.52, 13.404).index);
    }

    @Test
    public void mergeTakesWifiFirstOnlyWhenItIsFarStronger() {
        RssiSamples wifi = new RssiSamples();
        RssiSamples beacons = new RssiSamples();
        RssiSamples merged = new RssiSamples();
        beacons.load(Arrays.asList("B1", "B2"), Arrays.asList(-70, -75), 2);

        wifi.load(Arrays.asList("W1"), Arrays.asList(-40), 1);
        // W1 at -40 is 30 dB above the strongest beacon (-70), so it goes ahead of both beacons.
        RssiSamples.mergeSamples(wifi, beacons, merged, 10);
        // Only the first merged.count entries belong to this merge.
        assertArrayEquals(new String[] {"W1", "B1", "B2"}, Arrays.copyOf(merged.bssids, merged.count));

        // At -50, W1 is only 20 dB above B1. With a cap of 2, only the beacons remain.
        wifi.load(Arrays.asList("W1"), Arrays.asList(-50), 1);
        RssiSamples.mergeSamples(wifi, beacons, merged, 2);
        assertArrayEquals(new String[] {"B1", "B2"}, Arrays.copyOf(merged.bssids, merged.count));
    }
}
