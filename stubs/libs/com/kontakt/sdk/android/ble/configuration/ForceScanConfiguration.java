/* Stand-in for the Kontakt Android SDK (not served by any registry here): forced scan restarts (kept for the caller; there is no radio). */
package com.kontakt.sdk.android.ble.configuration;

public enum ForceScanConfiguration {
    MINIMAL
}
