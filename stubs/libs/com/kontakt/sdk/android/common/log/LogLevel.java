/* Stand-in for the Kontakt Android SDK (not served by any registry here): the SDK's log levels. */
package com.kontakt.sdk.android.common.log;

public enum LogLevel {
    DEBUG
}
