/* Stand-in for the Kontakt Android SDK (not served by any registry here): an iBeacon region (a space): the beacons of one proximity UUID, major and minor. */
package com.kontakt.sdk.android.common.profile;

import android.os.Parcelable;

import java.util.UUID;

public interface IBeaconRegion extends Parcelable {
    String getIdentifier();

    /** null matches any proximity UUID. */
    UUID getProximity();

    /** BeaconRegion.ANY matches any major. */
    int getMajor();

    /** BeaconRegion.ANY matches any minor. */
    int getMinor();
}
