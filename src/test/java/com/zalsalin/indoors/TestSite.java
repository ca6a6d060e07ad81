package com.zalsalin.indoors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small two-level site for the positioning tests. Level 1 was trained at P1 and at P2, 22 m
 * north of it, with beacons i1, i2 and access points W1, W2 each strong at one point; level 2
 * (same spot, upper floor) hears i2, i3 and W3.
 */
public class TestSite {
    public static final double LAT1 = 52.5200, LNG1 = 13.4050;
    /**
     * 0.0002 degrees of latitude is about 22 m (0.0002 × 111195 m per degree), the spacing between
     * P1 and P2.
     */
    public static final double LAT2 = 52.5202, LNG2 = 13.4050;
    public static final String W1 = "00:11:22:33:44:01", W2 = "00:11:22:33:44:02";

    public static JSONArray levels() throws Exception {
        return new JSONArray("[1, 2]");
    }

    public static JSONArray fingerprints() throws Exception {
        // Index 0 is level 1 and index 1 is level 2, the same order as levels() and zones().
        JSONArray level1 = new JSONArray()
                .put(sample(LAT1, LNG1, "i1", -50, "i2", -85, W1, -45, W2, -80))
                .put(sample(LAT2, LNG2, "i1", -85, "i2", -50, W1, -80, W2, -45));
        JSONArray level2 = new JSONArray()
                .put(sample(LAT1, LNG1, "i2", -60, "i3", -55, "00:11:22:33:44:03", -50))
                .put(sample(LAT2, LNG2, "i2", -70, "i3", -75, "00:11:22:33:44:03", -70));
        return new JSONArray().put(level1).put(level2);
    }

    /** Level 1 lies inside an include area; level 2 has no zones (a JSON null). */
    public static JSONArray zones() throws Exception {
        // 0.001 degrees of latitude is about 111 m, so both points lie well inside the include
        // area.
        return new JSONArray().put(new JSONArray().put(area("include", LAT1 - 0.001, LAT2 + 0.001))).put(JSONObject.NULL);
    }

    /** A rectangle from lat1 to lat2, 0.001 degrees of longitude either side of the points. */
    public static JSONObject area(String behavior, double lat1, double lat2) throws Exception {
        // At 52.52° of latitude, 0.001 degrees of longitude is about 68 m (111195 × cos 52.52° ×
        // 0.001).
        double w = LNG1 - 0.001, e = LNG1 + 0.001;
        // Vertices are [lat, lng] pairs. With lat1 below lat2, the order is south-west,
        // north-west, north-east, south-east.
        JSONArray ring = new JSONArray("[[" + lat1 + "," + w + "],[" + lat2 + "," + w + "],[" + lat2 + "," + e + "],[" + lat1 + "," + e + "]]");
        return new JSONObject().put("class", "geometry").put("type", "area").put("behavior", behavior)
                .put("vertexes", new JSONArray().put(ring));
    }

    static JSONObject sample(double lat, double lng, Object... idsAndRss) throws Exception {
        JSONObject rss = new JSONObject();
        // Arguments alternate between id and RSS. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String id throws ClassCastException.
        for (int i = 0; i < idsAndRss.length; i += 2) rss.put((String) idsAndRss[i], idsAndRss[i + 1]);
        return new JSONObject().put("lat", lat).put("lng", lng).put("rss", rss);
    }
}
