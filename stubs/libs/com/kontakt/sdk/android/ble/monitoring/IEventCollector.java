/* Stand-in for the Kontakt Android SDK (not served by any registry here): collects the devices seen, for the SDK's monitoring. */
package com.kontakt.sdk.android.ble.monitoring;

import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice;

public interface IEventCollector {
    void collect(RemoteBluetoothDevice device);
}
