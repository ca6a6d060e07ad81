/* Stand-in for the Kontakt Android SDK (not served by any registry here): signal smoothing (kept for the caller; the harness reports distances). */
package com.kontakt.sdk.android.ble.rssi;

public enum RssiCalculators {
    DEFAULT
}
