/* Stand-in for the Kontakt Android SDK (not served by any registry here): told when the phone enters or leaves a region or namespace. */
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

public interface SpaceListener {
    void onRegionEntered(IBeaconRegion region);

    void onRegionAbandoned(IBeaconRegion region);

    void onNamespaceEntered(IEddystoneNamespace namespace);

    void onNamespaceAbandoned(IEddystoneNamespace namespace);
}
