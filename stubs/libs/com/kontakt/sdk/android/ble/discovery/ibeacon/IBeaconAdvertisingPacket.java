/* Stand-in for the Kontakt Android SDK (not served by any registry here): what an iBeacon advertised, as a scan filter sees it. */
package com.kontakt.sdk.android.ble.discovery.ibeacon;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import java.util.UUID;

public class IBeaconAdvertisingPacket {
    private final IBeaconDevice device;

    public IBeaconAdvertisingPacket(IBeaconDevice device) {
        this.device = device;
    }

    public UUID getProximityUUID() {
        return device.getProximityUUID();
    }

    public String getBeaconUniqueId() {
        return device.getUniqueId();
    }

    public double getDistance() {
        return device.getDistance();
    }
}
