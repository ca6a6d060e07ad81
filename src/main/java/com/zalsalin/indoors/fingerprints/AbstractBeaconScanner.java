package com.zalsalin.indoors.fingerprints;

import org.altbeacon.beacon.Beacon;

import java.util.Collection;

/**
 * Base for beacon scanners that an app plugs into LocationEngine: a subclass starts and stops its
 * own scan, and this class maps the engine's BeaconScanner calls onto it.
 */
public abstract class AbstractBeaconScanner implements BeaconScanner {

    public interface ScanCallback<T> {
        void onScanResult(T result);
    }

    /** Returns whether the scan started. */
    public abstract boolean startScan(ScanCallback<Collection<Beacon>> callback);

    /** Returns whether a running scan was stopped. */
    public abstract boolean stopScan();

    public abstract long getScanPeriod();

    public abstract String getFingerprint(Beacon beacon);

    @Override
    public void start(final BeaconScanner.ScanCallback<Collection<Beacon>> callback) {
        startScan(new ScanCallback<Collection<Beacon>>() {
            @Override
            public void onScanResult(Collection<Beacon> result) {
                callback.onScan(result);
            }
        });
    }

    @Override
    public void stop() {
        stopScan();
    }

    @Override
    public long getScanInterval() {
        return getScanPeriod();
    }

    @Override
    public String getBeaconId(Beacon beacon) {
        return getFingerprint(beacon);
    }
}
