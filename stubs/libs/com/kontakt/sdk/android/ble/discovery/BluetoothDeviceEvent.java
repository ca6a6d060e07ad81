/* Stand-in for the Kontakt Android SDK (not served by any registry here): one scan event: its type, profile and devices. */
package com.kontakt.sdk.android.ble.discovery;

import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice;

import java.util.List;

public interface BluetoothDeviceEvent {
    EventType getEventType();

    DeviceProfile getDeviceProfile();

    List<? extends RemoteBluetoothDevice> getDeviceList();
}
