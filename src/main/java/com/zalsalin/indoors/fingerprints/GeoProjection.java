package com.zalsalin.indoors.fingerprints;

/**
 * Project geographic coordinates to XY Cartesian coordinates; the projection is done around an
 * origin, in meters.
 *
 * Where "next to" the origin requires more than just small changes in X, Y; use a better
 * projection.  But for local purposes, this projection is just fine and should suffice.
 */
public class GeoProjection {
    private final double originLat;
    private final double originLng;
    private final double latMetersPerStep;
    private final double lngMetersPerStep;

    public GeoProjection(double originLat, double originLng) {
        // Scale factors are measured over a one-microdegree step. At that size the arc is
        // effectively straight, so the ratio holds locally.
        final double step = 0.000001;

        this.originLat = originLat;
        this.originLng = originLng;

        // compute distance between two points a step away in each direction
        latMetersPerStep = haversineDistance(this.originLat, this.originLng, this.originLat + step, this.originLng);
        // The longitude scale shrinks with the cosine of the origin latitude. At the poles it is
        // zero, and the inverse conversions would then divide by zero.
        lngMetersPerStep = haversineDistance(this.originLat, this.originLng, this.originLat, this.originLng + step);
    }

    public double lngToX(double lng) {
        // A linear conversion about the origin. Points west or south of the origin give negative
        // values.
        return (lng - originLng) / 0.000001 * lngMetersPerStep;
    }

    public double latToY(double lat) {
        return (lat - originLat) / 0.000001 * latMetersPerStep;
    }

    public double xToLat(double x) {
        return originLat + (x / latMetersPerStep) * 0.000001;
    }

    public double yToLng(double y) {
        return originLng + (y / lngMetersPerStep) * 0.000001;
    }

    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        double R = 6371000; // in meters
        double lat1_rad = Math.PI * lat1 / 180;
        double lat2_rad = Math.PI * lat2 / 180;
        double dlat_rad = Math.PI * (lat2 - lat1) / 180;
        double dlng_rad = Math.PI * (lng2 - lng1) / 180;

        double a = Math.sin(dlat_rad/2) * Math.sin(dlat_rad/2) +
                Math.cos(lat1_rad) * Math.cos(lat2_rad) *
                        Math.sin(dlng_rad/2) * Math.sin(dlng_rad/2);
        // atan2 keeps the result stable when a is near 0 or 1, where acos or asin would lose
        // precision.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return R * c;
    }

    @Override
    public String toString() {
        return String.format("(%.6f, %.6f)", originLat, originLng);
    }

}
