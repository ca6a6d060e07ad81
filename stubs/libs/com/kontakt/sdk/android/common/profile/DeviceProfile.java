/* Stand-in for the Kontakt Android SDK (not served by any registry here): the kinds of beacon the stand-in scan reports. */
package com.kontakt.sdk.android.common.profile;

public enum DeviceProfile {
    IBEACON, EDDYSTONE
}
