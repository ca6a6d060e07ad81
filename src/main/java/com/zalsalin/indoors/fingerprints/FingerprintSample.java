package com.zalsalin.indoors.fingerprints;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One training sample of a level's fingerprints: where it was taken and the signal strengths heard
 * there, in dBm. Its JSON form is
 * {"lat": 52.52, "lng": 13.40, "rss": {"00:11:22:33:44:55": -61, "I3kq0z...": -70}}.
 * Ids are normalised the way LocationEngine normalises scans: colons removed, upper case.
 */
class FingerprintSample {
    final double latitude;
    final double longitude;
    final Map<String, Double> rssByMac;

    private FingerprintSample(double latitude, double longitude, Map<String, Double> rssByMac) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.rssByMac = rssByMac;
    }

    /**
     * Returns null for a null object, a missing or non-numeric position, or no usable reading.
     * Readings that are not numbers are skipped.
     */
    static FingerprintSample fromJson(JSONObject obj) {
        if (obj == null) return null;
        double lat = obj.optDouble("lat");
        double lng = obj.optDouble("lng");
        JSONObject rss = obj.optJSONObject("rss");
        if (Double.isNaN(lat) || Double.isNaN(lng) || rss == null) return null;

        Map<String, Double> rssByMac = new HashMap<>();
        for (Iterator<String> keys = rss.keys(); keys.hasNext(); ) {
            String key = keys.next();
            double value = rss.optDouble(key);
            if (!Double.isNaN(value)) rssByMac.put(key.replace(":", "").toUpperCase(), value);
        }
        return rssByMac.isEmpty() ? null : new FingerprintSample(lat, lng, rssByMac);
    }
}
