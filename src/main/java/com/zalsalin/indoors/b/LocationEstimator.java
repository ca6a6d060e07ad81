/*
 * Chooses which fingerprint id best matches the latest signal samples and keeps that choice stable
 * between calls. locate first drops the estimate when every enabled source is stale, then merges
 * Wi-Fi and beacon samples into the reused scans buffer and calls updateEstimate. That method
 * throttles to one full pass per 5 seconds and has rankCandidates order fingerprints by how many
 * observed BSSIDs they contain. computeWeightedEstimate then scores the top three.
 */
package com.zalsalin.indoors.b;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.zalsalin.indoors.fingerprints.FingerprintModel;

public class LocationEstimator {

    private static final String TAG = "nvz_indoors/" + LocationEstimator.class.getSimpleName();

    private Map<Integer, FingerprintModel> fingerprints;
    private boolean pendingRefresh;
    private boolean multipleCandidates;
    private LocatorConfig config;
    /**
     * Holds the current fingerprint id. Integer.MIN_VALUE means lost, and the initial MIN_VALUE +
     * 1 marks no estimate yet, which still lets the staleness check in locate and the first full
     * update run.
     */
    private int lastEstimate;
    private int[] fingerprintIds;
    private int fingerprintCount;
    private boolean[] matchedFlags;
    /**
     * Has one row per fingerprint index and one column per observed sample; an entry is true when
     * that fingerprint contains the sample's BSSID. rankCandidates writes it and
     * computeWeightedEstimate reads it for the same scans.
     */
    private boolean[][] matchMatrix;
    private LinkedList<Integer> matchCounts;
    private LinkedList<Integer> rankedIndexes;
    private HashMap<Integer, Double> scores;
    private HashMap<Integer, Integer> indexById;
    
    private long lastUpdateTime;
    private RssiSamples scans;

    public LocationEstimator(LocatorConfig config, Map<Integer, FingerprintModel> fingerprints) {
        this.config = config;
        this.fingerprints = fingerprints;
        lastEstimate = Integer.MIN_VALUE + 1;
        multipleCandidates = false;
        lastUpdateTime = 0;
        pendingRefresh = false;

        if (fingerprints == null || fingerprints.size() == 0) {
        	return;
        }
        
        fingerprintCount = fingerprints.size();
        fingerprintIds = new int[fingerprintCount];
        indexById = new HashMap<Integer, Integer>();
        int index = 0;
        for (Integer id : fingerprints.keySet()) {
        	fingerprintIds[index] = id;
        	indexById.put(id, index++);
        }

        multipleCandidates = (fingerprintCount > 1);
        matchedFlags = new boolean[RssiSamples.MAX_SAMPLES];
        matchMatrix = new boolean[fingerprintCount][RssiSamples.MAX_SAMPLES];
        matchCounts = new LinkedList<Integer>();
        rankedIndexes = new LinkedList<Integer>();
        scores = new HashMap<Integer, Double>();
        scans = new RssiSamples();
    }

    public int locate(int steps, ApScan apScan, ApScan beaconScan) {
        if (lastEstimate != Integer.MIN_VALUE) {
            long now = System.currentTimeMillis();
            boolean wifiStale = true;
            boolean ibeaconStale = true;
            boolean allScansEmpty = true;
            if (config.usesIbeacon()) {
                // A source is stale when its last scan is over 15 seconds old; a disabled source
                // always counts as both stale and empty.
                ibeaconStale = now - beaconScan.getLastScanTime() > 15000;
                allScansEmpty = beaconScan.getSampleCount() <= 0 && beaconScan.getScanCount() <= 2;
            }
            if (config.usesWifi()) {
                wifiStale = now - apScan.getLastScanTime() > 15000;
                allScansEmpty = allScansEmpty && apScan.getSampleCount() <= 0 && apScan.getScanCount() <= 2;
            }
            // Example with Wi-Fi only: a last scan 20 seconds ago with 5 samples makes both flags
            // stale and the data non-empty, so the estimate becomes lost and 1 is returned. Once
            // the estimate is lost, this check is skipped.
            if (wifiStale && ibeaconStale && !allScansEmpty) {
                lastEstimate = Integer.MIN_VALUE;
                return 1;
            }
        }

        // A positive step count sets pendingRefresh until the next full update. This drops the
        // 4.0 hysteresis margin in computeWeightedEstimate.
        pendingRefresh = steps > 0 ? true : pendingRefresh;
        scans.clear();
        RssiSamples.mergeSamples(apScan.getRecentSamples(15000), beaconScan.getRecentSamples(15000), scans, config.minSamples);
        // Returns 1 when the estimate changed. With no merged samples, updateEstimate is not
        // called and the estimate is left as it was.
        return (scans.size() > 0 && updateEstimate(scans)) ? 1 : 0;
    }

    public boolean updateEstimate(RssiSamples scans) {
        boolean changed = false;
        scores.clear();

        if (!multipleCandidates) {
            changed = (lastEstimate != fingerprintIds[0]);
            lastEstimate = fingerprintIds[0];
            return changed;
        }

        long now = System.currentTimeMillis();
        // A full pass runs at most every 5 seconds unless the estimate is lost; for example, a
        // call 3000 ms after the last pass returns false.
        if (now - lastUpdateTime < 5000 && lastEstimate != Integer.MIN_VALUE) {
            return false;
        }

        lastUpdateTime = System.currentTimeMillis();
        rankCandidates(scans);

        int newEstimate = Integer.MIN_VALUE;
        if (matchCounts.size() == 1) {
            newEstimate = fingerprintIds[rankedIndexes.get(0)];
        } else if (matchCounts.size() >= 2) {
            newEstimate = computeWeightedEstimate(scans);
        }

        changed = (newEstimate != lastEstimate);
        lastEstimate = newEstimate;
        pendingRefresh = false;

        return changed;
    }

    public int getLastEstimate() {
        return lastEstimate;
    }
    
    public HashMap<Integer, Double> getScores() {
    	return scores;
    }

    private void rankCandidates(RssiSamples observed) {
        matchCounts.clear();
        rankedIndexes.clear();

        for (int i = 0; i < fingerprintCount; ++i) {
        	FingerprintModel model = fingerprints.get(fingerprintIds[i]);
            Map<String, Integer> macIndex = model.getMacIndex();
            int matchCount = 0;
            for (int j = 0; j < observed.count; ++j) {
                if (macIndex.containsKey(observed.bssids[j])) {
                    ++matchCount;
                    matchMatrix[i][j] = true;
                } else {
                    matchMatrix[i][j] = false;
                }
            }

            if (matchCount == 0) {
                continue;
            }

            int position = 0;
            // Inserts before the first entry whose count is not larger. This keeps descending
            // order, and on a tie the later fingerprint comes first: counts 3, 5, 3 give [5, 3
            // from the third, 3 from the first].
            while (position < matchCounts.size() && matchCount < matchCounts.get(position)) {
                ++position;
            }
            matchCounts.add(position, matchCount);
            rankedIndexes.add(position, i);
        }
    }

    private int computeWeightedEstimate(RssiSamples scans) {
        int maxCandidates = matchCounts.size() > 3 ? 3 : matchCounts.size();
        scores.clear();

        int[] votes = new int[maxCandidates];
        int overlapCount = 0;
        // matchedFlags[k] ends true only when every considered candidate contains sample k.
        // overlapCount counts those shared samples, and votes[i] counts the samples candidate i
        // contains.
        for (int k = 0; k < scans.count; ++k) {
        	matchedFlags[k] = true;
            for (int i = 0; i < maxCandidates; ++i) {
                int idx = rankedIndexes.get(i);
                matchedFlags[k] = matchedFlags[k] & matchMatrix[idx][k];
                votes[i] += matchMatrix[idx][k] ? 1 : 0;
            }
            overlapCount += matchedFlags[k] ? 1 : 0;
        }

        double[] rawScores = new double[maxCandidates];
        int bestId = Integer.MIN_VALUE;
        double bestScore = Double.NEGATIVE_INFINITY;
        double threshold = Double.NaN;

        for (int i = 0; i < maxCandidates; ++i) {
            int candidateId = fingerprintIds[rankedIndexes.get(i)];

            double penalty = 0.0;
            if (overlapCount < 4) {
                // With fewer than four shared samples, each sample a candidate lacks costs 0.5; 10
                // samples with 7 matched give -1.5.
                penalty = -(scans.count - votes[i]) * 0.5;
            }

            rawScores[i] = fingerprints.get(candidateId).logLikelihoodForCell(candidateId, scans, matchedFlags);
            // With no shared BSSIDs the score is not averaged, so only the penalty ranks candidates.
            if (overlapCount > 0) {
                rawScores[i] /= overlapCount;
            }
            rawScores[i] += penalty;

            scores.put(candidateId, rawScores[i]);

            if (rawScores[i] > bestScore) {
                bestScore = rawScores[i];
                bestId = candidateId;
            }

            if (candidateId == lastEstimate) {
                threshold = rawScores[i];
            }
        }

        // With the default 2.0, the current estimate is replaced only when beaten by more than
        // 6.0, or by more than 2.0 after steps. A best of -5 against a current -10 stays put at
        // 6.0 but switches at 2.0. A NaN threshold means the current id was not scored, so the
        // best wins.
        double required = config.pathLossExponent
                + (pendingRefresh ? 0.0 : 4.0);
        if (Double.isNaN(threshold) || bestScore > threshold + required) {
            return bestId;
        }
        return lastEstimate;
    }
}
