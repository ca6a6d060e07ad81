/*
 * Immutable set of positioning settings produced by Builder, which copies its values into public
 * final fields. The builder has setters only for smoothing and sensorMode, so every other field
 * keeps the default written in the builder. In the code shown, LocationEstimator reads sensorMode
 * through usesWifi and usesIbeacon, minSamples as the merge cap, and pathLossExponent as part of
 * its switching margin. equals and hashCode give value semantics, so two configs built from the
 * same settings compare equal.
 */
package com.zalsalin.indoors.b;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LocatorConfig {
    public static final String TAG = "nvz_indoors/" + LocatorConfig.class.getSimpleName();

    /**
     * Defaults that Builder starts from for the sensor mode, heading source and positioning
     * method.
     */
    public static final SensorMode defaultMode = SensorMode.WIFI_ONLY;
    public static final HeadingSource defaultHeading = HeadingSource.AUTO;
    public static final PositioningMethod defaultMethod = PositioningMethod.FINGERPRINTS;
    public static byte[] OFFSETS = new byte[] { -10, -5, 0, 5, 10 };
    /**
     * Natural logarithm of 2, about 0.6931, used as the default logBase.
     */
    public static final double LN2 = Math.log(2.0);

    public final double fingerprintWeight;
    public final double wifiWeight;
    public final double ibeaconWeight;
    public final double rssiScale;
    public final SensorMode sensorMode;
    public final long sampleIntervalMillis;
    public final boolean smoothing;
    /**
     * LocationEstimator passes this to RssiSamples.mergeSamples as the maximum number of merged
     * samples, so the default 10 keeps only the first ten entries picked.
     */
    public final int minSamples;
    public final double rssiThreshold;
    public final double maxRangeMeters;
    public final boolean debugLogging;
    /**
     * LocationEstimator adds this to its switching margin, so a larger value makes the estimate
     * change less often.
     */
    public final double pathLossExponent;
    public final int minAps;
    public final int minBeacons;
    public final int maxFingerprints;
    public final int maxCandidates;
    public final int kNeighbors;
    public final double smoothingFactor;
    public final double headingTolerance;
    public final double stepLength;
    public final double biasOffset;
    public final HeadingSource headingSource;
    public final PositioningMethod positioningMethod;
    public final int clusterSize;
    public final double decayRate;
    public final int gridStep;
    public final double noiseFloor;
    public final double confidenceWeight;
    public final double logBase;
    public final double sigma;
    public final double sigmaLimit;
    public final double absoluteHeadingRatio;

    /**
     * Reachable only through Builder.build. Every value is a primitive or an enum, so later
     * builder changes never reach a config already built.
     */
    private LocatorConfig(Builder builder) {
        this.fingerprintWeight = builder.fingerprintWeight;
        this.wifiWeight = builder.wifiWeight;
        this.ibeaconWeight = builder.ibeaconWeight;
        this.rssiScale = builder.rssiScale;
        this.sensorMode = builder.sensorMode;
        this.sampleIntervalMillis = builder.sampleIntervalMillis;
        this.smoothing = builder.smoothing;
        this.minSamples = builder.minSamples;
        this.rssiThreshold = builder.rssiThreshold;
        this.maxRangeMeters = builder.maxRangeMeters;
        this.debugLogging = builder.debugLogging;
        this.pathLossExponent = builder.pathLossExponent;
        this.minAps = builder.minAps;
        this.minBeacons = builder.minBeacons;
        this.maxFingerprints = builder.maxFingerprints;
        this.maxCandidates = builder.maxCandidates;
        this.kNeighbors = builder.kNeighbors;
        this.smoothingFactor = builder.smoothingFactor;
        this.headingTolerance = builder.headingTolerance;
        this.stepLength = builder.stepLength;
        this.biasOffset = builder.biasOffset;
        this.headingSource = builder.headingSource;
        this.positioningMethod = builder.positioningMethod;
        this.clusterSize = builder.clusterSize;
        this.decayRate = builder.decayRate;
        this.gridStep = builder.gridStep;
        this.noiseFloor = builder.noiseFloor;
        this.confidenceWeight = builder.confidenceWeight;
        this.logBase = builder.logBase;
        this.sigma = builder.sigma;
        this.sigmaLimit = builder.sigmaLimit;
        this.absoluteHeadingRatio = builder.absoluteHeadingRatio;
    }

    public void dumpFields() {
        Class<?> clazz = getClass();
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            field.getName();
        }
    }

    /**
     * True for WIFI_ONLY and WIFI_AND_IBEACON, while usesIbeacon is true for IBEACON_ONLY and
     * WIFI_AND_IBEACON, so the combined mode enables both sources.
     */
    public boolean usesWifi() {
        return sensorMode == SensorMode.WIFI_ONLY || sensorMode == SensorMode.WIFI_AND_IBEACON;
    }

    public boolean usesIbeacon() {
        return sensorMode == SensorMode.IBEACON_ONLY || sensorMode == SensorMode.WIFI_AND_IBEACON;
    }

    @Override
    public boolean equals(Object other) {
        // Any object that is not a LocatorConfig, including null, is unequal.
        if (!(other instanceof LocatorConfig) || other == null) {
            return false;
        }

        LocatorConfig otherConfig = (LocatorConfig) other;
        // The non-short-circuit &= evaluates every comparison. The result is true only when all
        // listed fields match, with doubles compared by ==, so 0.0 equals -0.0.
        boolean equal = true;
        equal &= this.fingerprintWeight == otherConfig.fingerprintWeight;
        equal &= this.ibeaconWeight == otherConfig.ibeaconWeight;
        equal &= this.rssiScale == otherConfig.rssiScale;
        // Enum fields compare by identity, which is exact because each constant exists once.
        equal &= this.sensorMode == otherConfig.sensorMode;
        equal &= this.sampleIntervalMillis == otherConfig.sampleIntervalMillis;
        equal &= this.smoothing == otherConfig.smoothing;
        equal &= this.minSamples == otherConfig.minSamples;
        equal &= this.rssiThreshold == otherConfig.rssiThreshold;
        equal &= this.maxRangeMeters == otherConfig.maxRangeMeters;
        equal &= this.debugLogging == otherConfig.debugLogging;
        equal &= this.pathLossExponent == otherConfig.pathLossExponent;
        equal &= this.minAps == otherConfig.minAps;
        equal &= this.minBeacons == otherConfig.minBeacons;
        equal &= this.maxFingerprints == otherConfig.maxFingerprints;
        equal &= this.maxCandidates == otherConfig.maxCandidates;
        equal &= this.kNeighbors == otherConfig.kNeighbors;
        equal &= this.smoothingFactor == otherConfig.smoothingFactor;
        equal &= this.headingTolerance == otherConfig.headingTolerance;
        equal &= this.stepLength == otherConfig.stepLength;
        equal &= this.biasOffset == otherConfig.biasOffset;
        equal &= this.headingSource == otherConfig.headingSource;
        equal &= this.positioningMethod == otherConfig.positioningMethod;
        equal &= this.clusterSize == otherConfig.clusterSize;
        equal &= this.decayRate == otherConfig.decayRate;
        equal &= this.gridStep == otherConfig.gridStep;
        equal &= this.noiseFloor == otherConfig.noiseFloor;
        equal &= this.confidenceWeight == otherConfig.confidenceWeight;
        equal &= this.logBase == otherConfig.logBase;
        equal &= this.sigma == otherConfig.sigma;
        // The last field is folded into the return with &, so it too is always evaluated.
        return equal & this.sigmaLimit == otherConfig.sigmaLimit;
    }

    /**
     * Boxing every field into one Object array lets Arrays.hashCode combine doubles, longs,
     * booleans and enums in a fixed order.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals; adding 0.0 maps -0.0 to 0.0 so equal doubles hash alike.
        return Arrays.hashCode(new Object[] {
                fingerprintWeight + 0.0, ibeaconWeight + 0.0, rssiScale + 0.0, sensorMode,
                sampleIntervalMillis, smoothing, minSamples, rssiThreshold + 0.0,
                maxRangeMeters + 0.0, debugLogging, pathLossExponent + 0.0, minAps, minBeacons,
                maxFingerprints, maxCandidates, kNeighbors, smoothingFactor + 0.0,
                headingTolerance + 0.0, stepLength + 0.0, biasOffset + 0.0, headingSource,
                positioningMethod, clusterSize, decayRate + 0.0, gridStep, noiseFloor + 0.0,
                confidenceWeight + 0.0, logBase + 0.0, sigma + 0.0, sigmaLimit + 0.0
        });
    }

    /**
     * Holds mutable defaults. build may be called repeatedly, and each call returns a new config
     * holding the builder's current values.
     */
    public static class Builder {
        private double fingerprintWeight = 0.7;
        private double wifiWeight = 0.25;
        private double ibeaconWeight = 5.0;
        private double rssiScale = 5.0;
        private SensorMode sensorMode = defaultMode;
        private long sampleIntervalMillis = 500;
        private boolean smoothing = true;
        private int minSamples = 10;
        private double rssiThreshold = -65.0;
        private double maxRangeMeters = 5.0;
        private boolean debugLogging = false;
        /**
         * With this default, the estimator's margin is 6.0 normally and 2.0 while a step-triggered
         * refresh is pending.
         */
        private double pathLossExponent = 2.0;
        private int minAps = 1;
        private int minBeacons = 1;
        private int maxFingerprints = 200;
        private int maxCandidates = 20;
        private int kNeighbors = 7;
        private double smoothingFactor = 1.0;
        private double headingTolerance = 20.0;
        private double stepLength = 5.0;
        private double biasOffset = 0.0;
        private HeadingSource headingSource = defaultHeading;
        private PositioningMethod positioningMethod = defaultMethod;
        private int clusterSize = 3;
        private double decayRate = 0.1;
        private int gridStep = 1;
        private double noiseFloor = 0.05;
        private double confidenceWeight = 0.3;
        private double logBase = LN2;
        private double sigma = 2.0;
        private double sigmaLimit = 4.0;
        private double absoluteHeadingRatio = 0.3;

        /**
         * Returns this for chaining, for example new
         * Builder().setSmoothing(false).setSensorMode(SensorMode.WIFI_AND_IBEACON).build().
         */
        public Builder setSmoothing(boolean smoothing) {
            this.smoothing = smoothing;
            return this;
        }

        public LocatorConfig build() {
            return new LocatorConfig(this);
        }

        /**
         * Not checked for null; a null mode is stored and then enables neither Wi-Fi nor iBeacon.
         */
        public Builder setSensorMode(SensorMode sensorMode) {
            this.sensorMode = sensorMode;
            return this;
        }
    }

    public static enum HeadingSource {
        NONE,
        COMPASS,
        GYRO,
        AUTO;

        /**
         * Returns a separate array, so callers can reorder or overwrite it without touching the
         * enum's constants.
         */
        public static HeadingSource[] copyValues() {
            return values().clone();
        }
    }

    public static enum PositioningMethod {
        FINGERPRINTS, TRILATERATION
    }

    /**
     * Each mode stores an integer code, 0 to 2 in declaration order.
     */
    public static enum SensorMode {
        IBEACON_ONLY(0),
        WIFI_ONLY(1),
        WIFI_AND_IBEACON(2);

        private final int code;

        SensorMode(int code) {
            this.code = code;
        }
    }
}
