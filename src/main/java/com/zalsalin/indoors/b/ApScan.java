package com.zalsalin.indoors.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects the scans of one signal source (Wi-Fi or iBeacon). It keeps the latest reading of each
 * id with the time it was heard; readings older than MAX_AGE_MS are dropped. Readings added since
 * the last clearRecentSamples are "recent", so each one feeds the filter once. Every RssiSamples
 * returned is sorted by decreasing RSSI, as RssiSamples.mergeSamples expects, and its ages hold
 * the age of each reading in milliseconds.
 */
public class ApScan {

    static final long MAX_AGE_MS = 60000;

    private final Map<String, Reading> readings = new HashMap<>();
    private int scanCount;
    private long lastScanTime;
    private long lastUpdateTime;

    public void reset() {
        readings.clear();
        scanCount = 0;
        lastScanTime = 0;
        lastUpdateTime = 0;
    }

    /**
     * Adds one scan. scan is the filtered vector built from scanResults (known ids only); a scan
     * with no known id still counts as a scan but does not move the update time.
     */
    public void addScan(Collection<?> scanResults, RssiSamples scan) {
        long now = System.currentTimeMillis();
        scanCount++;
        lastScanTime = now;
        if (scan.count > 0) lastUpdateTime = now;
        for (int i = 0; i < scan.count; i++) {
            readings.put(scan.bssids[i], new Reading(scan.bssids[i], scan.rssi[i], now));
        }
        prune(now);
    }

    public boolean hasRecentSamples() {
        for (Reading r : readings.values()) if (r.recent) return true;
        return false;
    }

    /** Readings added since the last clearRecentSamples. */
    public RssiSamples getRecentSamples() {
        List<Reading> list = new ArrayList<>();
        for (Reading r : readings.values()) if (r.recent) list.add(r);
        return toSamples(list, System.currentTimeMillis());
    }

    /** Readings heard within the last maxAgeMs milliseconds. */
    public RssiSamples getRecentSamples(long maxAgeMs) {
        long now = System.currentTimeMillis();
        List<Reading> list = new ArrayList<>();
        for (Reading r : readings.values()) if (now - r.time <= maxAgeMs) list.add(r);
        return toSamples(list, now);
    }

    public void clearRecentSamples() {
        for (Reading r : readings.values()) r.recent = false;
    }

    /** All readings still held. */
    public RssiSamples getSamples() {
        long now = System.currentTimeMillis();
        prune(now);
        return toSamples(new ArrayList<>(readings.values()), now);
    }

    public int getSampleCount() {
        prune(System.currentTimeMillis());
        return readings.size();
    }

    public int getScanCount() {
        return scanCount;
    }

    /** Time of the last scan, 0 if none since reset. */
    public long getLastScanTime() {
        return lastScanTime;
    }

    /** Time of the last scan holding a known id, 0 if none since reset. */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void prune(long now) {
        for (Iterator<Reading> it = readings.values().iterator(); it.hasNext(); ) {
            if (now - it.next().time > MAX_AGE_MS) it.remove();
        }
    }

    private static RssiSamples toSamples(List<Reading> list, long now) {
        Collections.sort(list, new Comparator<Reading>() {
            public int compare(Reading a, Reading b) {
                return b.rssi - a.rssi;
            }
        });
        RssiSamples samples = new RssiSamples();
        int n = Math.min(list.size(), RssiSamples.MAX_SAMPLES);
        for (int i = 0; i < n; i++) {
            Reading r = list.get(i);
            samples.bssids[i] = r.id;
            samples.rssi[i] = r.rssi;
            samples.ages[i] = (int) (now - r.time);
        }
        samples.count = n;
        return samples;
    }

    private static class Reading {
        final String id;
        final int rssi;
        final long time;
        boolean recent = true;

        Reading(String id, int rssi, long time) {
            this.id = id;
            this.rssi = rssi;
            this.time = time;
        }
    }
}
