/* Stand-in for the Kontakt Android SDK (not served by any registry here): an iBeacon as the scan reports it. */
package com.kontakt.sdk.android.common.profile;

import java.util.UUID;

public interface IBeaconDevice extends RemoteBluetoothDevice {
    UUID getProximityUUID();

    int getMajor();

    int getMinor();
}
