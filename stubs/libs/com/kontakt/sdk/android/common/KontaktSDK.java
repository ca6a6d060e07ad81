/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): its entry point, holding the API key that
 * KontaktCloud.newInstance() uses. Nothing is reported to a crash service.
 */
package com.kontakt.sdk.android.common;

import com.kontakt.sdk.android.common.log.LogLevel;
import com.kontakt.sdk.android.common.log.Logger;

import java.util.UUID;

public final class KontaktSDK {
    /** The proximity UUID the stand-in's beacons carry unless told otherwise (chosen for it). */
    public static final UUID DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID =
            UUID.fromString("6e4a2f10-3b7c-4d2a-9f51-0c8d7b1e5a01");

    private static String apiKey;

    private KontaktSDK() {
    }

    public static KontaktSDK initialize(String key) {
        apiKey = key;
        return new KontaktSDK();
    }

    /** The key given to initialize, or null before it. */
    public static String getApiKey() {
        return apiKey;
    }

    public KontaktSDK setDebugLoggingEnabled(boolean enabled) {
        Logger.setDebugLoggingEnabled(enabled);
        return this;
    }

    public KontaktSDK setLogLevelEnabled(LogLevel level, boolean enabled) {
        Logger.setLogLevelEnabled(level, enabled);
        return this;
    }

    public KontaktSDK setCrashlyticsLoggingEnabled(boolean enabled) {
        return this;
    }
}
