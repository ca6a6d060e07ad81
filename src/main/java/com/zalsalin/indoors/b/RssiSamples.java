/*
 * Fixed-capacity sample buffer of up to MAX_SAMPLES entries held in parallel arrays. Index i of
 * bssids, rssi and ages describes one sample, and count marks how many are valid. clear only
 * resets count, so the buffers are reused without reallocation.
 */
package com.zalsalin.indoors.b;

import java.util.List;

public class RssiSamples {
    private static final String TAG = "nvz_indoors/" + RssiSamples.class.getSimpleName();

    public static int MAX_SAMPLES = 50;
    public static int MERGE_TOLERANCE = 25;

    public String[] bssids = new String[MAX_SAMPLES];
    public int[] rssi = new int[MAX_SAMPLES];
    public int[] ages = new int[MAX_SAMPLES];
    public volatile int count = 0;

    public void load(List<String> bssidList, List<Integer> rssiList, int limit) {
        // Reads the first min(MAX_SAMPLES, limit) entries, so both lists need at least that many;
        // ages are set to -1.
        int n = Math.min(MAX_SAMPLES, limit);
        for (int i = 0; i < n; ++i) {
            bssids[i] = bssidList.get(i);
            rssi[i] = rssiList.get(i);
            ages[i] = -1;
        }
        count = n;
    }

    public void copyFrom(RssiSamples src) {
        for (int i = 0; i < src.count; ++i) {
            bssids[i] = src.bssids[i];
            rssi[i] = src.rssi[i];
            ages[i] = src.ages[i];
        }
        count = src.count;
    }

    public static void mergeSamples(RssiSamples a, RssiSamples b, RssiSamples result, int minSamples) {
        result.count = 0;

        int aSize = a != null ? a.count : 0;
        int bSize = b != null ? b.count : 0;

        if (aSize == 0 && bSize == 0) {
            return;
        }

        int ia = 0;
        int ib = 0;
        int j = 0;

        while (j < minSamples && j < MAX_SAMPLES && (ia < aSize || ib < bSize)) {
            int ra = ia < aSize ? a.rssi[ia] : Integer.MIN_VALUE;
            int rb = ib < bSize ? b.rssi[ib] : Integer.MIN_VALUE;

            // Takes a's sample only when it beats b's by more than MERGE_TOLERANCE, as with -50
            // against -80; otherwise it takes b's, as with -60 against -80. An exhausted side
            // reads as Integer.MIN_VALUE, which any ordinary reading beats.
            if (ra > rb + MERGE_TOLERANCE) {
                result.bssids[j] = a.bssids[ia];
                result.rssi[j] = a.rssi[ia];
                result.ages[j] = a.ages[ia];
                ++ia;
            } else {
                result.bssids[j] = b.bssids[ib];
                result.rssi[j] = b.rssi[ib];
                result.ages[j] = b.ages[ib];
                ++ib;
            }
            ++j;
        }
        result.count = j;
    }

    public void clear() {
        count = 0;
    }

    public int size() {
        return count;
    }
}
