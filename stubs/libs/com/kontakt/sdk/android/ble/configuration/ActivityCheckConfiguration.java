/* Stand-in for the Kontakt Android SDK (not served by any registry here): how long a silent beacon counts as present (kept for the caller; the harness reports losses). */
package com.kontakt.sdk.android.ble.configuration;

public enum ActivityCheckConfiguration {
    MINIMAL
}
