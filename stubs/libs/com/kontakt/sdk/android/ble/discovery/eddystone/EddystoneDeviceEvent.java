/* Stand-in for the Kontakt Android SDK (not served by any registry here): an event about Eddystone beacons. */
package com.kontakt.sdk.android.ble.discovery.eddystone;

import com.kontakt.sdk.android.ble.discovery.AbstractBluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;

import java.util.List;

public class EddystoneDeviceEvent extends AbstractBluetoothDeviceEvent {
    private final List<IEddystoneDevice> devices;

    public EddystoneDeviceEvent(EventType eventType, List<IEddystoneDevice> devices) {
        super(eventType, DeviceProfile.EDDYSTONE);
        this.devices = devices;
    }

    /** The same event with other devices. */
    public static EddystoneDeviceEvent of(EddystoneDeviceEvent event, List<IEddystoneDevice> devices) {
        return new EddystoneDeviceEvent(event.getEventType(), devices);
    }

    @Override
    public List<IEddystoneDevice> getDeviceList() {
        return devices;
    }
}
