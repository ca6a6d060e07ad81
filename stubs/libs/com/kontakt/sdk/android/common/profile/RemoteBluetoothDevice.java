/* Stand-in for the Kontakt Android SDK (not served by any registry here): a beacon as the scan reports it. */
package com.kontakt.sdk.android.common.profile;

import android.os.Parcelable;

public interface RemoteBluetoothDevice extends Parcelable {
    String getAddress();

    /** The beacon's id in the cloud; null when the beacon does not tell it (or is shuffled). */
    String getUniqueId();

    boolean isShuffled();

    DeviceProfile getProfile();

    /** Distance from the phone in metres. */
    double getDistance();
}
