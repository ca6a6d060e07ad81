/* Stand-in for the Kontakt Android SDK (not served by any registry here): the base of the iBeacon and Eddystone events. */
package com.kontakt.sdk.android.ble.discovery;

import com.kontakt.sdk.android.common.profile.DeviceProfile;

public abstract class AbstractBluetoothDeviceEvent implements BluetoothDeviceEvent {
    private final EventType eventType;
    private final DeviceProfile deviceProfile;

    protected AbstractBluetoothDeviceEvent(EventType eventType, DeviceProfile deviceProfile) {
        this.eventType = eventType;
        this.deviceProfile = deviceProfile;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
