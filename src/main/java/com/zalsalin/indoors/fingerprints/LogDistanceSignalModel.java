package com.zalsalin.indoors.fingerprints;

import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.RssiSamples;

import java.util.HashMap;
import java.util.Map;

public class LogDistanceSignalModel implements SignalModel {
    private static final String logTag = "nvz_indoors/" + LogDistanceSignalModel.class.getSimpleName();

    private Map<String, Double> apOffsets = new HashMap<>();
    private Map<String, GeoPoint> accessPointLocations = new HashMap<>();

    /**
     * The product of per-AP Gaussian densities with sigma 4. Unknown APs are skipped, so with no
     * known AP the result stays 1.
     */
    public double likelihood(RssiSamples rssi, GeoPoint position) {
        double lhood = 1;

        for(int n=0; n<rssi.count; n++) {
            double val = rssi.rssi[n];

            double ex = expectedRssi(rssi.bssids[n], position);
            if(!Double.isNaN(ex)) {
                double prob = GeoMath.gaussianPdf(val, ex, 4);
                lhood *= prob;
            }
        }

        return lhood;
    }

    public int countKnownAps(RssiSamples rssi) {
        int n = 0;

        // Iterates the whole bssids array, not just the first rssi.count entries.
        for(String bssid : rssi.bssids) {
            if(apOffsets.get(bssid) != null) {
                n++;
            }
        }

        return n;
    }

    private double expectedRssi(String bssid, GeoPoint position) {
        // Log-distance model: -45 at 1 m, falling 25 per decade. At 10 m this gives -70.
        double r = -45;
        GeoPoint apLocation = accessPointLocations.get(bssid);
        if(apLocation != null) {
            double dist = GeoMath.distanceBetween(apLocation, position);
            r += Math.log10(dist) * -25;
            return r;
        } else {
            return Double.NaN;
        }
    }

}
