package com.zalsalin.indoors.fingerprints;

import org.altbeacon.beacon.Beacon;

import java.util.Collection;

/**
 * Source of iBeacon scans for LocationEngine. Results must be delivered on the main thread.
 */
public interface BeaconScanner {

    interface ScanCallback<T> {
        void onScan(T result);
    }

    void start(ScanCallback<Collection<Beacon>> callback);

    void stop();

    /** Current interval between scans, in milliseconds. */
    long getScanInterval();

    /** Id of the beacon as the fingerprints name it. */
    String getBeaconId(Beacon beacon);
}
