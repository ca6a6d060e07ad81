/* Stand-in for the Kontakt Android SDK (not served by any registry here): the SDK's logger, writing to android.util.Log. */
package com.kontakt.sdk.android.common.log;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public final class Logger {
    private static final String TAG = "KontaktSDK";
    private static boolean debugLoggingEnabled;
    private static final Set<LogLevel> ENABLED = EnumSet.noneOf(LogLevel.class);

    private Logger() {
    }

    public static void setDebugLoggingEnabled(boolean enabled) {
        debugLoggingEnabled = enabled;
    }

    public static void setLogLevelEnabled(LogLevel level, boolean enabled) {
        if (enabled) {
            ENABLED.add(level);
        } else {
            ENABLED.remove(level);
        }
    }

    public static void d(String message) {
        if (debugLoggingEnabled && ENABLED.contains(LogLevel.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
