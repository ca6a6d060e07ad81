package com.zalsalin.indoors.b;

/**
 * A geographic position in degrees. Callers read the same two values under different names:
 * latitude, lat and x hold the latitude; longitude, lng and y the longitude.
 */
public class GeoPoint {
    public final double latitude;
    public final double longitude;
    public final double lat;
    public final double lng;
    public final double x;
    public final double y;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.lat = latitude;
        this.lng = longitude;
        this.x = latitude;
        this.y = longitude;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "(%.6f, %.6f)", latitude, longitude);
    }
}
