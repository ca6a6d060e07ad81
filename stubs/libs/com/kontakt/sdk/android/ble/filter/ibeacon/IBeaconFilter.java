/* Stand-in for the Kontakt Android SDK (not served by any registry here): a filter that decides which iBeacon packets the scan keeps. */
package com.kontakt.sdk.android.ble.filter.ibeacon;

import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconAdvertisingPacket;

public interface IBeaconFilter {
    boolean apply(IBeaconAdvertisingPacket packet);
}
