package com.talrino.android.zalsalin;

import java.util.EnumSet;

/**
 * Configuration values for indoor positioning.
 */
public class AccuwareIndoorsSettings {
    /**
     * Default location update period, in seconds.
     */
    static protected final double ITS_LOCATEME_INTERVAL = 5.0;
    /**
     * Java type modeling indoors image storage options.
     */
    public enum AccuwareIndoorsImageStorageOptions {
        /**
         * Each constant is a distinct bit (1, 2, 4), so intValue results can be OR-ed into one
         * mask.
         */
        IMAGE_STORE (1<<0),
        IMAGE_LINK (1<<1),
        IMAGE_AUTO_AGE (1<<2);
        private int value;
        public int intValue() {
            return value;
        }
        private AccuwareIndoorsImageStorageOptions(int value) {
            this.value = value;
        }
    }
    /**
     * Java type modeling indoors beacon mode options.
     */
    public enum AccuwareIndoorsBeaconMode
    {
        /**
         * Bits 1, 2, 4 and 8 can likewise be combined into one mask.
         */
        BEACONS_WIFI (1<<0),
        BEACONS_IBEACON (1<<1),
        BEACONS_CAMERA_REAR (1<<2),
        BEACONS_CAMERA_FRONT (1<<3);
        private int value;
        public int intValue() {
            return value;
        }
        private AccuwareIndoorsBeaconMode(int value) {
            this.value = value;
        }
    }

    /** Venue/site ID, numbers and dashes only */
    public String indoorsSiteID;
    /** Venue/site level ID, numbers and dashes only */
    public String indoorsLevelID;

    /** URL of the indoors server */
    public String indoorsServerURL;

    /** Username for server authentication */
    public String indoorsUsername;

    /** Password for server authentication */
    public String indoorsPassword;

    /** Whether to enable detailed status/error logging */
    public Boolean indoorsDebugLogEnabled = false;

    /** Whether to disassociate from the current Wi-Fi network before scanning */
    public Boolean indoorsDisassociateWifi = false;

    /** Whether to use on-device movement detection */
    public Boolean indoorsMovementDetectionEnabled = false;

    /** What beacon modes to use when scanning for a location */
    public EnumSet<AccuwareIndoorsBeaconMode> indoorsBeaconMode = EnumSet.of(AccuwareIndoorsBeaconMode.BEACONS_WIFI);

    /** num seconds between location updates (defaults to 5.0 seconds) */
    public Double indoorsLocationUpdatePeriod = ITS_LOCATEME_INTERVAL;

    /** What image storage options to use */
    public EnumSet<AccuwareIndoorsImageStorageOptions> indoorsImageStorageOptions;
}
