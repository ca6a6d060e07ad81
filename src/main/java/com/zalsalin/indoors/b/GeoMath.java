/*
 * Static geometry and statistics helpers on a sphere of radius 6371000 metres: great-circle
 * distance, the destination from a start point, a signed angle difference, a normal density and a
 * string join.
 */
package com.zalsalin.indoors.b;

import java.math.BigDecimal;
import java.util.Collection;

public class GeoMath {

    private static final double SQRT_TWO_PI = Math.sqrt(2 * Math.PI);

    /**
     * Takes degrees and returns metres. For example, points one degree of latitude apart on the
     * same meridian give c of about 0.017453 radians, which is roughly 111195 metres.
     */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double radius = 6371000;
        double dLat = Math.PI * (lat2 - lat1) / 180;
        double dLon = Math.PI * (lon2 - lon1) / 180;

        double a = Math.sin(dLat/2) * Math.sin(dLat/2)
                + Math.cos(Math.PI * lat1 / 180) * Math.cos(Math.PI * lat2 / 180)
                * Math.sin(dLon/2) * Math.sin(dLon/2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return c * radius;
    }

    public static double distanceBetween(GeoPoint p1, GeoPoint p2) {
        return GeoMath.haversineDistance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }

    /**
     * Maps a minus b into about minus 180 to 180 degrees. BigDecimal remainder keeps the
     * dividend's sign, hence the two branches. Example: 350 and 10 give 520, remainder 160, result
     * -20; 10 and 350 give -160, result 20.
     */
    public static double angleDifference(double a, double b) {
        BigDecimal diff = BigDecimal.valueOf(a - b + 180);
        double result = diff.remainder(BigDecimal.valueOf(360L)).doubleValue();
        return result < 0 ? result + 180 : result - 180;
    }

    public static GeoPoint offsetPoint(GeoPoint point, double bearing, double distance) {
        double[] result = new double[2];
        computeDestination(point.latitude, point.longitude, bearing, distance, result);
        return new GeoPoint(result[0], result[1]);
    }

    // The bearing is used as given, in radians.
    public static void computeDestination(double lat, double lon, double bearing, double distance, double[] result) {
        double earthRadius = 6371000;
        double delta = distance / earthRadius;

        double lat1 = Math.toRadians(lat);
        double lon1 = Math.toRadians(lon);

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta)
                + Math.cos(lat1) * Math.sin(delta) * Math.cos(bearing));

        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(delta) * Math.cos(lat1),
                Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));

        result[0] = Math.toDegrees(lat2);
        result[1] = Math.toDegrees(lon2);
    }

    /**
     * Normal density; at x equal to mean with sigma 1 it returns about 0.3989, and sigma 0 divides
     * by zero.
     */
    public static double gaussianPdf(double x, double mean, double sigma) {
        return Math.exp(-(x - mean) * (x - mean) / (2 * sigma * sigma)) / (SQRT_TWO_PI * sigma);
    }

    public static String join(Collection col, String delim) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object iter : col) {
            if (i++ > 0) {
                sb.append(delim);
            }
            sb.append(iter.toString());
        }
        return sb.toString();
    }
}
