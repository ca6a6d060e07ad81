/* Stand-in for the Kontakt Android SDK (not served by any registry here): what a scan event tells. */
package com.kontakt.sdk.android.ble.discovery;

public enum EventType {
    DEVICE_DISCOVERED, DEVICES_UPDATE, DEVICE_LOST, SPACE_ENTERED, SPACE_ABANDONED
}
