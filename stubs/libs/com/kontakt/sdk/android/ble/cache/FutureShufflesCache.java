/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): the cache of ids that shuffled beacons resolve to.
 * The stand-in has no shuffle-resolving service, so a shuffled beacon stays unresolved (held
 * back) until it is lost, when it is marked ignored.
 */
package com.kontakt.sdk.android.ble.cache;

import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.common.model.ResolvedId;
import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice;

import java.util.HashMap;
import java.util.Map;

public class FutureShufflesCache {
    /** What an ignored device resolves to. */
    public static final ResolvedId PHANTOM_ENTRY = new ResolvedId(null);

    private final Map<String, ResolvedId> resolved = new HashMap<>();

    /** The id a device resolved to, PHANTOM_ENTRY when ignored, null when not known. */
    public ResolvedId get(RemoteBluetoothDevice device) {
        return resolved.get(device.getAddress());
    }

    public void addResolveRequest(int proximityManagerId, BluetoothDeviceEvent event) {
        // nothing resolves shuffled ids here
    }

    public void markIgnored(RemoteBluetoothDevice device) {
        resolved.put(device.getAddress(), PHANTOM_ENTRY);
    }
}
