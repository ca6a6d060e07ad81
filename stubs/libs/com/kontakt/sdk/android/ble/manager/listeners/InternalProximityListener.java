/* Stand-in for the Kontakt Android SDK (not served by any registry here): what the scan tells its listener chain: scan status and events. */
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;

public interface InternalProximityListener extends ScanStatusListener {
    void onEvent(BluetoothDeviceEvent event);
}
