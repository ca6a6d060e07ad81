/* Stand-in for the Kontakt Android SDK (not served by any registry here): told when the scan service is connected. */
package com.kontakt.sdk.android.ble.connection;

public interface OnServiceReadyListener {
    void onServiceReady();
}
