/* Stand-in for the Kontakt Android SDK (not served by any registry here): an event about iBeacons of one region (or the region itself, for SPACE_* events). */
package com.kontakt.sdk.android.ble.discovery.ibeacon;

import com.kontakt.sdk.android.ble.discovery.AbstractBluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.List;

public class IBeaconDeviceEvent extends AbstractBluetoothDeviceEvent {
    private final IBeaconRegion region;
    private final List<IBeaconDevice> devices;

    public IBeaconDeviceEvent(EventType eventType, IBeaconRegion region, List<IBeaconDevice> devices) {
        super(eventType, DeviceProfile.IBEACON);
        this.region = region;
        this.devices = devices;
    }

    /** The same event with other devices. */
    public static IBeaconDeviceEvent of(IBeaconDeviceEvent event, List<IBeaconDevice> devices) {
        return new IBeaconDeviceEvent(event.getEventType(), event.getRegion(), devices);
    }

    public IBeaconRegion getRegion() {
        return region;
    }

    @Override
    public List<IBeaconDevice> getDeviceList() {
        return devices;
    }
}
