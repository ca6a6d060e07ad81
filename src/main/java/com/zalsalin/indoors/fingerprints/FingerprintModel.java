/*
 * Builds a radio-fingerprint model for one level and scores positions against scans of received
 * signal strength (RSS). The model comes either from a prebuilt bundle or from raw JSON samples
 * plus zone shapes. Both paths fill the same state: a fine and a coarse grid, a map from
 * identifier string to a dense AP index, per-AP statistics for each coarse cell, the trained fine
 * cells of each coarse cell, and one validity bit per fine cell. At query time, resolveApIndices
 * must run on a scan first, because computeLikelihood and collectNearbyCells read scan.ages as AP
 * indices. estimateRss turns the stored statistics into an expected RSS at any fine cell, and
 * isCellValid filters cells by include and exclude zones.
 */
package com.zalsalin.indoors.fingerprints;

import android.util.SparseIntArray;

import com.zalsalin.indoors.util.LruCache;
import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.RssiSamples;
import com.zalsalin.indoors.metadata.Area;
import com.zalsalin.indoors.metadata.MetadataElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Queries write to shared state: isCellValid sets bits lazily and estimateRss fills valueCache.
 * Concurrent callers therefore share those writes.
 */
public class FingerprintModel {
    private static final String TAG = "nvz_indoors/" + FingerprintModel.class.getSimpleName();

    /**
     * Only parseSamples assigns this. The bundle path builds one projection per grid inside
     * initGrids instead.
     */
    private GeoProjection projection;

    /**
     * Maps each identifier to an index in 0..apCount-1. That index is the first dimension of
     * cellProfiles and the value stored in scan.ages.
     */
    private Map<String, Integer> macIndexMap;
    /**
     * Read-only wrapper over macIndexMap, handed out by getMacIndex.
     */
    private Map<String, Integer> macIndexView;

    private FingerprintPoint.Grid fineGrid;
    private FingerprintPoint.Grid coarseGrid;

    /**
     * Number of AP rows allocated in cellProfiles.
     */
    private int apCount;
    private int[] trainedCells;
    private int[] trainedMacroCells;

    /**
     * Indexed by coarse cell. Each entry lists the trained fine cells inside that coarse cell, and
     * it is an empty array, not null, when the coarse cell has none.
     */
    private int[][] fineCellsByMacro;
    /**
     * Indexed as [apIndex][coarseIndex]. An entry is null where that AP was never observed in that
     * coarse cell.
     */
    private CellStats[][] cellProfiles;
    /**
     * Per coarse cell, the AP indices observed there. An entry is null where no AP was observed.
     */
    private HashSet<Integer>[] apsByMacro;
    private ArrayList<Area> zones;

    /**
     * One bit per fine cell: index n lives in byte n/8 at bit n%8. A validBits bit only counts
     * once the matching checkedBits bit is set.
     */
    private byte[] validBits;
    private byte[] checkedBits;
    private boolean hasIncludeZones;

    private volatile LocatorConfig settings;
    /**
     * Holds 2σ² for the Gaussian kernel in estimateRss. Both this and searchRadius are recomputed
     * whenever settings change.
     */
    private volatile double twoSigmaSq;
    /**
     * The distance at which exp(-d²/2σ²) falls to 0.05. For σ=4: twoSigmaSq=32, -32·ln(0.05)≈95.9,
     * so the radius is about 9.79.
     */
    private volatile double searchRadius;

    /**
     * Keys have the form "apIndex,cellIndex". Values are the estimated RSS ×100, with
     * Short.MIN_VALUE marking a cell that has no estimate. The cache holds up to 5000 entries.
     */
    private LruCache<String, Short> valueCache;

    /**
     * The grids are built first because every later step sizes arrays by coarseGrid.cellCount() or
     * maps fine cells to coarse cells. Any failure is rethrown as IllegalStateException.
     */
    public FingerprintModel(IndoorsBundle.LevelBundle bundle, LocatorConfig settings) {
        try {
            this.settings = settings;
            twoSigmaSq = 2.0 * settings.sigma * settings.sigma;
            searchRadius = Math.sqrt(-twoSigmaSq * Math.log(0.05));
            valueCache = new LruCache<String, Short>(5000);

            initGrids(bundle);
            loadTrainedCells(bundle);
            loadCellProfiles(bundle);
            loadValidCells(bundle);
        }
        catch (Exception err) {
            throw new IllegalStateException(err);
        }
    }

    /**
     * The steps run in a fixed order. parseSamples fixes the grids, which buildTrainedCells and
     * accumulateStats need. buildMacIndex must precede buildCellProfiles, because profiles are
     * keyed by AP index and sized by apCount. This path does not wrap exceptions.
     */
    public FingerprintModel(JSONArray data, JSONArray levelZones, LocatorConfig settings) {

        this.settings = settings;
        twoSigmaSq = 2.0 * settings.sigma * settings.sigma;
        searchRadius = Math.sqrt(-twoSigmaSq * Math.log(0.05));
        valueCache = new LruCache<String, Short>(5000);

        Map<String, Double> bssidMinRssMap = new HashMap<String, Double>();
        Map<String, Double> bssidMaxRssMap = new HashMap<String, Double>();
        Map<String, SparseIntArray> bssidCellCountMap = new HashMap<String, SparseIntArray>();
        Map<String, SparseIntArray> bssidRssCellSumMap = new HashMap<String, SparseIntArray>();
        List<FingerprintSample> samples;

        samples = parseSamples(data);
        buildTrainedCells(samples);
        accumulateStats(samples, bssidMinRssMap, bssidMaxRssMap, bssidCellCountMap, bssidRssCellSumMap);
        buildMacIndex(bssidMinRssMap, bssidMaxRssMap);
        buildCellProfiles(bssidCellCountMap, bssidRssCellSumMap);
        parseZones(levelZones);

        // Both bit arrays start at zero, so isCellValid evaluates each cell against the zones on
        // first use. For 1000 cells, the size is 1000/8+1 = 126 bytes.
        validBits = new byte[(fineGrid.cellCount() / 8)+1];
        checkedBits = new byte[(fineGrid.cellCount() / 8)+1];
    }

    /**
     * Only the derived kernel values are refreshed. Entries already in valueCache keep the
     * estimates computed under the previous sigma.
     */
    public void setSettings(LocatorConfig settings) {
        this.settings = settings;
        this.twoSigmaSq = 2.0 * settings.sigma * settings.sigma;
        this.searchRadius = Math.sqrt(-this.twoSigmaSq * Math.log(0.05));
    }

    /**
     * Picks a uniform random trained fine cell within the coarse cell. For a coarse cell with no
     * trained cells the array has length zero, so the access throws.
     */
    public GeoPoint randomCell(int macroIndex) {
        int fineIndex = (int)(Math.random() * fineCellsByMacro[macroIndex].length);
        return fineGrid.cellCenter(fineCellsByMacro[macroIndex][fineIndex]);
    }

    /**
     * The likelihood is the product, over scan entries with a resolved AP index, of each AP's
     * probability at pos. offset is added to every reading before scoring. Each factor is floored
     * at 1e-4 by rssProbability. With no resolved entries, score stays 1 and count is 0.
     */
    public void computeLikelihood(RssiSamples scan, byte offset, FingerprintPoint pos, ScoreResult result, int[] idxBuffer) {
        double likelihood = 1;
        int overlap = 0;

        for (int i = 0; i < scan.count; ++i) {
            if (scan.ages[i] != -1) {
                likelihood *= rssProbability(scan.ages[i], scan.rssi[i] + offset, pos.index, idxBuffer);
                overlap++;
            }
        }

        result.score = likelihood;
        result.count = overlap;
    }

    /**
     * Overwrites scan.ages in place, storing the AP index for known identifiers and -1 for unknown
     * ones. Returns how many identifiers were known.
     */
    public int resolveApIndices(RssiSamples scan) {
        int t=0;
        for (int i=0; i < scan.count; ++i) {
            Integer ind = macIndexMap.get(scan.bssids[i]);
            if (ind != null) {
                scan.ages[i] = ind.intValue();
                ++t;
            }
            else {
                scan.ages[i] = -1;
            }
        }
        return t;
    }

    public Map<String, Integer> getMacIndex() {
        return macIndexView;
    }

    /**
     * Searches coarse cells at neighbor levels 0, 1 and 2 around point for the closest trained
     * fine cell. A coarse cell is skipped when its lower-bound distance from cellDistance already
     * exceeds the best found or settings.headingTolerance. If nothing lies within the tolerance,
     * the result is NaN, and nearestPoint may receive index -1.
     */
    public float findNearestDistance(FingerprintPoint point, FingerprintPoint nearestPoint, int[] idxBuffer) {
        float dist = Float.POSITIVE_INFINITY;
        final FingerprintPoint macroCell = toMacroCell(point);
        final FingerprintPoint mCellPos = new FingerprintPoint(coarseGrid);
        final FingerprintPoint fineCellPos = new FingerprintPoint(fineGrid);
        // Index -1 marks that no fine cell has been found yet.
        final FingerprintPoint nearestFinePoint = new FingerprintPoint(fineGrid, -1);

        for (int s = 0; s < 3; s++) {
            int mCells = macroCell.collectNeighbors(s, idxBuffer);
            for (int i = 0; i < mCells; i++) {
                if (fineCellsByMacro[idxBuffer[i]] == null || fineCellsByMacro[idxBuffer[i]].length == 0) {
                    // Macro cell has no trained cells in the model
                    continue;
                }

                mCellPos.setIndex(idxBuffer[i]);
                final float mDist = cellDistance(point, mCellPos);
                // Skip macro cells farther than the current best or the distance limit
                if (mDist > dist || mDist > settings.headingTolerance)
                    continue;
                final int[] macroCellFineCells = fineCellsByMacro[idxBuffer[i]];
                for (int j = 0; j < macroCellFineCells.length; j++) {
                    fineCellPos.setIndex(macroCellFineCells[j]);
                    final float fineDist = point.distanceTo(fineCellPos);
                    if (fineDist < dist) {
                        nearestFinePoint.setIndex(fineCellPos.index);
                        dist = fineDist;
                    }
                }
            }
        }

        nearestPoint.setIndex(nearestFinePoint.index);
        // A nearest cell exists but lies farther than headingTolerance still yields NaN.
        return nearestFinePoint.index != -1 && dist <= settings.headingTolerance ? dist : Float.NaN;
    }

    public FingerprintPoint cellAt(double lat, double lng) {
        return new FingerprintPoint(fineGrid, lat, lng);
    }

    public FingerprintPoint createFineCell() {
        return new FingerprintPoint(fineGrid);
    }

    /**
     * Returns a buffer of 24 entries (max(2,3)·8). Both findNearestDistance and estimateRss write
     * collectNeighbors output into it.
     */
    public int[] newBuffer() {
        return new int[Math.max(2, 3) * 8];
    }

    /**
     * For each trained coarse cell, counts the scan's APs observed there and writes the cell and
     * count into parallel arrays. Only cells with a count above zero are written. Both arrays need
     * room for trainedMacroCells.length entries, and scan.ages must already be resolved.
     */
    public int collectNearbyCells(RssiSamples scan, int[] cells, int[] score) {
        FingerprintPoint macroPos = new FingerprintPoint(coarseGrid);
        int t = 0;
        for (int i = 0; i < trainedMacroCells.length; i++) {
            macroPos.setIndex(trainedMacroCells[i]);
            final int s = countMatchingAps(macroPos.index, scan);
            if (s > 0) {
                cells[t] = macroPos.index;
                score[t] = s;
                ++t;
            }
        }

        return t;
    }

    /**
     * Returns the best summed log-density over all trained coarse cells, using each entry flagged
     * in inModel. An AP with no index or no stats in a cell is scored against mean -100 with sigma
     * settings.sigmaLimit. With no trained coarse cells the result is negative infinity.
     */
    public double logLikelihoodForCell(int cellIndex, RssiSamples scan, boolean[] inModel) {
        double max = Double.NEGATIVE_INFINITY;
        for (int macroIndex = 0; macroIndex < trainedMacroCells.length; macroIndex++) {
            int mCellIndex = trainedMacroCells[macroIndex];
            double ll = 0;
            for (int j = 0; j < scan.count; j++) {
                if (inModel[j]) {
                    final Integer apIndex = macIndexMap.get(scan.bssids[j]);
                    double rss = -100;
                    double sigma = settings.sigmaLimit;
                    if (apIndex != null) {
                        CellStats cellStat = cellProfiles[apIndex][mCellIndex];
                        if (cellStat != null) {
                            rss = cellStat.meanRss;
                            // stdRss is stored ×10, and values above 127 wrap negative. The & 0xFF
                            // reads it back unsigned: a stored (byte)200 is -56, which becomes 200
                            // and then 20.0.
                            sigma = (cellStat.stdRss & 0xFF) / 10.0d;
                        }
                    }

                    // The 1e-8 floor caps each entry's penalty at about -18.42, so one far-off
                    // reading cannot drive the sum to negative infinity.
                    ll += Math.log(Math.max(1e-8, GeoMath.gaussianPdf(scan.rssi[j], rss, sigma)));
                }
            }

            max = ll > max ? ll : max;
        }

        return max;
    }

    public int coarseCellCount() {
        return coarseGrid.cellCount();
    }

    /**
     * With no zones, every point is inside. A point in any EXCLUDE zone is outside, whatever its
     * position in the list. When INCLUDE zones exist, the point must lie in at least one of them.
     * For example, a point in both an INCLUDE and an EXCLUDE zone returns false.
     */
    public boolean isInsideZones(double lat, double lng) {
        if (zones == null || zones.size() == 0) {
            return true;
        }

        boolean valid = false;

        for (Area z : zones) {
            if (z.behavior == Area.Behavior.EXCLUDE && z.containsPoint(lat, lng)) {
                return false;
            } else {
                if (!valid && z.behavior == Area.Behavior.INCLUDE && z.containsPoint(lat, lng)) {
                    valid = true;
                }
            }
        }

        // Without INCLUDE zones, only the EXCLUDE test decides.
        if (!hasIncludeZones) {
            valid = true;
        }

        return valid;
    }

    /**
     * Memoises isInsideZones per fine cell. In the bundle path every checked bit is preset, so the
     * stored bits are returned without any zone test.
     */
    public boolean isCellValid(FingerprintPoint fPoint) {
        final int byteIndex = fPoint.index / 8;
        // This equals index % 8. For example, index 21 gives byte 2, bit 5.
        final int bitPosition = fPoint.index - (byteIndex * 8);

        // checkedBits marks cells already evaluated, validBits holds their result
        if ((checkedBits[byteIndex] & (1 << bitPosition)) >  0) {
            // The byte is sign-extended in the & with an int, but bit 7 stays set. So 1 << 7 = 128
            // still yields a positive result.
            return ((validBits[byteIndex] & (1 << bitPosition)) > 0);
        }
        else {
            GeoPoint point = fPoint.getPosition();
            final boolean  valid = isInsideZones(point.lat, point.lng);
            // The checked bit is set for both outcomes, so invalid cells are not re-evaluated
            // either.
            checkedBits[byteIndex] |= (1 << bitPosition);
            if (valid)
                validBits[byteIndex] |= (1 << bitPosition);

            return valid;
        }
    }

    /**
     * Gaussian density of rss around the estimated mean, with sigma settings.sigmaLimit. A cell
     * with no estimate uses mean -100, and the result is floored at 1e-4.
     */
    protected double rssProbability(int apIndex, float rss, int cellIndex, int[] idxBuffer) {
        float avg = estimateRss(apIndex, cellIndex, idxBuffer);
        return Math.max(GeoMath.gaussianPdf(rss, Float.isNaN(avg) ? -100f : avg, settings.sigmaLimit), 1e-4);
    }

    /**
     * Estimates the AP's RSS at a fine cell as a kernel-weighted mean of the stored per-fine-cell
     * means. The sources are the coarse cells at neighbor levels 0 and 1 of the cell's coarse
     * cell. Each source is weighted by exp(-d²/2σ²) times its sample count, and the result is
     * rounded to a whole value. Results, including "no estimate", are cached.
     */
    protected float estimateRss(int apIndex, int cellIndex, int[] idxBuffer) {
        String key = String.format("%d,%d", apIndex, cellIndex);
        final Short res = valueCache.get(key);
        final float estimate;
        if (res != null) {
            // Short.MIN_VALUE is reserved for "no estimate", so no estimate is ever stored as that
            // value.
            if (res == Short.MIN_VALUE)
                estimate = Float.NaN;
            else
                estimate = res / 100f;
        }
        else {
            final FingerprintPoint cell = new FingerprintPoint(fineGrid, cellIndex);
            final FingerprintPoint macroCell = toMacroCell(cell);
            float sum = 0;
            float weight = 0;
            FingerprintPoint mCell = new FingerprintPoint(coarseGrid);
            FingerprintPoint fCell = new FingerprintPoint(fineGrid);
            for (int v = 0; v < 2; ++v) {
                final int mCellCount = macroCell.collectNeighbors(v, idxBuffer);

                for (int i = 0; i < mCellCount; ++i) {
                    mCell.setIndex(idxBuffer[i]);
                    CellStats stats = cellProfiles[apIndex][mCell.index];
                    if (stats == null || stats.cellCount == 0) {
                        continue;
                    }

                    // cellDistance gives the smallest distance from the cell to any cell in mCell.
                    // Past searchRadius, every kernel weight in that coarse cell is below 0.05, so
                    // the whole coarse cell can be skipped.
                    if (cellDistance(cell, mCell) > searchRadius)
                        continue;

                    for (int sCellInd = 0; sCellInd < stats.cellCount; ++sCellInd) {
                        final int otherCell = stats.cellIndices[sCellInd];
                        fCell.setIndex(otherCell);
                        float dist = cell.distanceTo(fCell);
                        // For σ=4 (twoSigmaSq 32) and a distance of 4, w = exp(-0.5) ≈ 0.607. With
                        // 3 samples, the source then contributes weight 1.82.
                        float w = dist == 0 ? 1f : (float) Math.exp(-dist * dist / twoSigmaSq);
                        // For σ=4 and a distance of 10, w ≈ 0.0439. One sample falls under 0.05
                        // and is dropped, while two samples give 0.088 and are kept.
                        if (w * stats.sampleCounts[sCellInd] < 0.05) {
                            // Skip too low density weights
                            continue;
                        }
                        sum += stats.rssValues[sCellInd] * w * stats.sampleCounts[sCellInd];
                        weight += w * stats.sampleCounts[sCellInd];
                    }
                }
            }

            if (weight > 0) {
                // The rounded estimate is a whole number, so ×100 is exact and fits a short for
                // byte-range means. For example, -128 becomes -12800.
                estimate = (float) Math.round(sum / weight);
            } else {
                estimate = Float.NaN;
            }

            // Cache value
            valueCache.put(key, Float.isNaN(estimate) ? Short.MIN_VALUE : (short) (100 * estimate));
        }

        return estimate;
    }

    /**
     * Parses the samples, skipping any that fail to parse, and tracks their latitude and longitude
     * bounds. Both corners of the bounds are offset by 30 along opposite diagonals (225 and 45
     * degrees). The offset lower corner becomes the projection origin, and the offset upper corner
     * sets the grid extent. With no valid samples, the bounds stay at zero.
     */
    private List<FingerprintSample> parseSamples(JSONArray jBundle) {
        List<FingerprintSample> samples = new ArrayList<FingerprintSample>(jBundle.length());

        double lat, lng;
        double minLat = 0;
        double minLng = 0;
        double maxLat = 0;
        double maxLng = 0;
        // True until the first sample, which seeds all four bounds.
        boolean corner = true;
        int totalObs = 0;
        for (int i = 0; i < jBundle.length(); i++) {
            FingerprintSample f = FingerprintSample.fromJson(jBundle.optJSONObject(i));
            if (f == null)
                continue;
            samples.add(f);
            totalObs += f.rssByMac.size();

            lat = f.latitude;
            lng = f.longitude;

            if (corner || (lat < minLat)) {
                minLat = lat;
            }
            if (corner || (lat > maxLat)) {
                maxLat = lat;
            }
            if (corner || (lng < minLng)) {
                minLng = lng;
            }
            if (corner || (lng > maxLng)) {
                maxLng = lng;
            }
            corner = false;
        }
        samples.size();

        final GeoPoint origin = GeoMath.offsetPoint(new GeoPoint(minLat, minLng),
                Math.toRadians(225), 30);
        projection = new GeoProjection(origin.lat, origin.lng);
        final GeoPoint maxGridPoint = GeoMath.offsetPoint(new GeoPoint(maxLat, maxLng),
                Math.toRadians(45), 30.0);
        final double maxX = projection.lngToX(maxGridPoint.lng);
        final double maxY = projection.latToY(maxGridPoint.lat);

        // Fine cells are 1.0 and coarse cells 10.0 in projection units. That 10:1 ratio is what
        // cellDistance assumes.
        fineGrid = new FingerprintPoint.Grid(projection, maxX, maxY, 1.0);
        coarseGrid = new FingerprintPoint.Grid(projection, maxX, maxY, 10.0);

        return samples;
    }

    /**
     * Per identifier, this records the min and max RSS, and per fine cell the sample count and the
     * summed RSS. intValue truncates toward zero, so -67.8 adds -67. SparseIntArray.get returns 0
     * for a missing key, so the first increment starts from zero.
     */
    private void accumulateStats(List<FingerprintSample> samples, Map<String, Double> bssidMinRssMap, Map<String, Double> bssidMaxRssMap, Map<String, SparseIntArray> bssidCellCountMap, Map<String, SparseIntArray> bssidRssCellSumMap) {
        for (FingerprintSample sample : samples) {
            FingerprintPoint cell = cellAt(sample.latitude, sample.longitude);

            for (String bssid : sample.rssByMac.keySet()) {
                Double rssi = sample.rssByMac.get(bssid);

                if (bssidMinRssMap.get(bssid) == null) {
                    bssidMinRssMap.put(bssid, rssi);
                    bssidMaxRssMap.put(bssid, rssi);
                } else {
                    if (rssi < bssidMinRssMap.get(bssid)) {
                        bssidMinRssMap.put(bssid, rssi);
                    }

                    if (rssi > bssidMaxRssMap.get(bssid)) {
                        bssidMaxRssMap.put(bssid, rssi);
                    }
                }

                SparseIntArray cellCountMap = bssidCellCountMap.get(bssid);
                SparseIntArray rssCellSumMap = bssidRssCellSumMap.get(bssid);
                if (cellCountMap == null || rssCellSumMap == null) {
                    cellCountMap = new SparseIntArray();
                    bssidCellCountMap.put(bssid, cellCountMap);
                    rssCellSumMap = new SparseIntArray();
                    bssidRssCellSumMap.put(bssid, rssCellSumMap);
                }

                cellCountMap.put(cell.index, cellCountMap.get(cell.index) + 1);
                rssCellSumMap.put(cell.index, rssCellSumMap.get(cell.index) + rssi.intValue());
            }
        }
    }

    /**
     * An identifier is kept when it starts with "I" or "i", or when its max-min RSS spread reaches
     * settings.maxRangeMeters. With a threshold of 10, a spread from -60 to -75 (15) is kept,
     * while a single observation (spread 0) is dropped. Indices follow HashMap iteration order,
     * which is unspecified.
     */
    private void buildMacIndex(Map<String, Double> bssidMinRssMap, Map<String, Double> bssidMaxRssMap) {
        macIndexMap = new HashMap<String, Integer>();
        int i = 0;
        for (String bssid : bssidMinRssMap.keySet()) {
            boolean valid = false;
            double aux = bssidMaxRssMap.get(bssid) - bssidMinRssMap.get(bssid);

            if (bssid.startsWith("I") || bssid.startsWith("i")) {
                valid = true;
            }

            if (valid || (aux >= settings.maxRangeMeters)) {
                macIndexMap.put(bssid, i++);
            }
        }

        macIndexView = Collections.unmodifiableMap(macIndexMap);

        apCount = i;
    }

    /**
     * Derives the trained fine cells, the trained coarse cells and the per-coarse-cell lists of
     * fine cells from the sample positions. Each sample adds its cell once, since duplicates
     * collapse in the sets.
     */
    private void buildTrainedCells(List<FingerprintSample> samples) {
        FingerprintPoint cell = new FingerprintPoint(fineGrid);
        FingerprintPoint macroCell = new FingerprintPoint(coarseGrid);
        HashSet<Integer>[] fineCellsByMCell = new HashSet[coarseGrid.cellCount()];
        HashSet<Integer> fineCells = new HashSet<Integer>();
        int macroCellCount = 0;
        for (FingerprintSample sample : samples) {
            cell.setPosition(sample.latitude, sample.longitude);
            fineCells.add(cell.index);
            macroCell.setPosition(sample.latitude, sample.longitude);

            HashSet<Integer> macroCellSet = fineCellsByMCell[macroCell.index];
            if (macroCellSet == null) {
                macroCellSet = new HashSet<Integer>();
                fineCellsByMCell[macroCell.index] = macroCellSet;
                macroCellCount++;
            }
            macroCellSet.add(cell.index);
        }

        // Scanning by index leaves trainedMacroCells in ascending order. trainedCells follows
        // HashSet order instead.
        trainedMacroCells = new int[macroCellCount];
        int j = 0;
        for (int i = 0; i < fineCellsByMCell.length; i++) {
            if (fineCellsByMCell[i] != null) {
                trainedMacroCells[j++] = i;
            }
        }
        trainedCells = new int[fineCells.size()];
        j = 0;
        for (Integer cellIndex : fineCells) {
            trainedCells[j++] = cellIndex;
        }

        int moreFineCells = 0;
        // Every coarse cell gets an array, empty when no sample fell in it, so lookups need no
        // null check.
        fineCellsByMacro = new int[coarseGrid.cellCount()][];
        for (int i = 0; i < coarseGrid.cellCount(); i++) {
            int[] fineCellArray;
            HashSet<Integer> fineCellPerMacro = fineCellsByMCell[i];
            if (fineCellPerMacro == null) {
                fineCellArray = new int[0];
            } else {
                fineCellArray = new int[fineCellPerMacro.size()];
                int fineIndex = 0;
                for (Integer cellIndex : fineCellPerMacro) {
                    fineCellArray[fineIndex++] = cellIndex.intValue();
                }
            }

            fineCellsByMacro[i] = fineCellArray;
            moreFineCells += fineCellArray.length;
        }
    }

    /**
     * Builds one CellStats per kept AP and coarse cell, and records which APs each coarse cell
     * has. Identifiers dropped by buildMacIndex have no index and are skipped.
     */
    private void buildCellProfiles(Map<String, SparseIntArray> bssidCellCountMap, Map<String, SparseIntArray> bssidRssCellSumMap) {
        cellProfiles = new CellStats[apCount][coarseGrid.cellCount()];
        apsByMacro = new HashSet[coarseGrid.cellCount()];
        long srcCells = 0;
        long teardrops = 0;
        for (String bssid : bssidCellCountMap.keySet()) {
            Integer bssidIndex = macIndexMap.get(bssid);
            if (bssidIndex == null) {
                continue;
            }

            HashMap<Integer, List<CellStats>> cellObsByMacroCell = groupByMacroCell(bssidCellCountMap.get(bssid), bssidRssCellSumMap.get(bssid));
            for (Integer mCellIndex : cellObsByMacroCell.keySet()) {
                teardrops += 1;
                cellProfiles[bssidIndex][mCellIndex] = summarizeCell(cellObsByMacroCell.get(mCellIndex));
                srcCells += cellProfiles[bssidIndex][mCellIndex].cellCount;

                // Prepare macro cell AP index
                HashSet<Integer> macroApSet = apsByMacro[mCellIndex];
                if (macroApSet == null) {
                    macroApSet = new HashSet<Integer>();
                    apsByMacro[mCellIndex] = macroApSet;
                }
                macroApSet.add(bssidIndex);
            }
        }
    }

    /**
     * Wraps each fine cell of one AP in a single-cell CellStats holding its count and rounded mean
     * RSS. The results are grouped by containing coarse cell. A count of 4 with a sum of -262
     * gives -65.5, and Math.round yields -65.
     */
    private HashMap<Integer, List<CellStats>> groupByMacroCell(SparseIntArray cellCount, SparseIntArray rssCellSum) {
        HashMap<Integer, List<CellStats>> ret = new HashMap<Integer, List<CellStats>>();
        FingerprintPoint cell = new FingerprintPoint(fineGrid);
        for (int i = 0; i < cellCount.size(); i++) {
            cell.setIndex(cellCount.keyAt(i));
            int macroCellIndex = macroCellIndex(cell);

            List<CellStats> cells = ret.get(macroCellIndex);
            if (cells == null) {
                cells = new ArrayList<CellStats>();
                ret.put(macroCellIndex, cells);
            }

            CellStats source = new CellStats(1);
            source.cellIndices[0] = cell.index;
            source.sampleCounts[0] = (short) cellCount.get(cell.index);
            source.rssValues[0] = (byte) Math.round(rssCellSum.get(cell.index) / (double) source.sampleCounts[0]);

            cells.add(source);
        }

        return ret;
    }

    /**
     * Merges the one-cell entries into a single CellStats. meanRss and stdRss are unweighted over
     * the cells and ignore the sample counts. std is clamped to 3 to 20 dB and stored ×10, so 20
     * dB becomes 200, which is read back as an unsigned byte.
     */
    private CellStats summarizeCell(List<CellStats> source) {
        CellStats val = new CellStats(source.size());
        double rssSum = 0;
        double rssSqSum = 0;
        int countSum = 0;
        for (int i = 0; i < source.size(); i++) {
            CellStats srcStats = source.get(i);
            val.cellIndices[i] = srcStats.cellIndices[0];
            val.sampleCounts[i] = srcStats.sampleCounts[0];
            val.rssValues[i] = srcStats.rssValues[0];
            countSum += val.sampleCounts[i];
            rssSum += val.rssValues[i];
            rssSqSum += val.rssValues[i] * val.rssValues[i];
        }

        double avg = rssSum / source.size();
        // The cast truncates toward zero, so an average of -65.5 is stored as -65.
        val.meanRss = (byte) avg;
        // Population variance as E[x²] minus the squared mean. For cell means -60 and -70:
        // (3600+4900)/2 - 4225 = 25, std 5, stored as 50.
        double std = Math.sqrt(rssSqSum / source.size() - (avg * avg));
        if (std < 3.0D) {
            std = 3.0D;
        } else if (std > 20.0D) {
            std = 20.0D;
        }
        val.stdRss = (byte) (int) (std * 10.0D);
        return val;
    }

    /**
     * Returns a lower bound, in fine-cell units, on the distance from cellA to the nearest fine
     * cell of coarse cell macroCellB. It assumes 10 fine cells per coarse side. For the same row,
     * cellA column 23 and coarse column 4 give 10-3+10·1 = 17, which matches fine column 40. For
     * diagonal coarse cells, it measures to the nearest corner fine cell.
     */
    private float cellDistance(FingerprintPoint cellA, FingerprintPoint macroCellB) {
        float distance;
        final int mCellRow = cellA.row / 10;
        final int mCellColumn = cellA.column / 10;
        if (macroCellB.row == mCellRow && macroCellB.column == mCellColumn) {
            distance = 0f;
        } else if (macroCellB.row == mCellRow) {
            final int aPos = cellA.column - mCellColumn * 10;
            if (macroCellB.column < mCellColumn) {
                // Measures to the last fine column of macroCellB. For cellA column 23 and coarse
                // column 0: 3+1+10·1 = 14, which is 23-9.
                distance = aPos + 1 + 10 * (mCellColumn - macroCellB.column - 1);
            } else {
                distance = 10 - aPos + 10 * (macroCellB.column - mCellColumn - 1);
            }
        } else if (macroCellB.column == mCellColumn) {
            final int aPos = cellA.row - mCellRow * 10;
            if (macroCellB.row < mCellRow) {
                distance = aPos + 1 + 10 * (mCellRow - macroCellB.row - 1);
            } else {
                distance = 10 - aPos + 10 * (macroCellB.row - mCellRow - 1);
            }
        } else {
            // Picks the fine cell in macroCellB at the corner facing cellA.
            int cellRow;
            int cellColumn;
            if (macroCellB.row < mCellRow && macroCellB.column < mCellColumn) {
                cellRow = ((macroCellB.row + 1) * 10) - 1;
                cellColumn = (macroCellB.column + 1) * 10 - 1;
            } else if (macroCellB.row < mCellRow && macroCellB.column > mCellColumn) {
                cellRow = ((macroCellB.row + 1) * 10) - 1;
                cellColumn = macroCellB.column * 10;
            } else if (macroCellB.row > mCellRow && macroCellB.column < mCellColumn) {
                cellRow = macroCellB.row * 10;
                cellColumn = (macroCellB.column + 1) * 10 - 1;
            } else {
                cellRow = macroCellB.row * 10;
                cellColumn = macroCellB.column * 10;
            }

            distance = cellA.distanceToCell(cellRow, cellColumn);
        }

        return distance;
    }

    /**
     * Divides row and column by the coarse/fine size ratio. With a ratio of 10, fine cell (37, 5)
     * maps to coarse cell (3, 0).
     */
    private FingerprintPoint toMacroCell(FingerprintPoint cell) {
        double scale = coarseGrid.cellSize / fineGrid.cellSize;
        return new FingerprintPoint(coarseGrid, (int) (cell.row / scale), (int) (cell.column / scale));
    }

    private int macroCellIndex(FingerprintPoint cell) {
        double scale = coarseGrid.cellSize / fineGrid.cellSize;
        return coarseGrid.indexOf((int) (cell.row / scale), (int) (cell.column / scale));
    }

    /**
     * Counts scan entries whose resolved AP index was observed in the coarse cell. Entries of -1
     * never match, and a repeated identifier in the scan counts once per entry.
     */
    private int countMatchingAps(int macroCellIndex, RssiSamples scan) {
        int count = 0;
        HashSet<Integer> cellApSet = apsByMacro[macroCellIndex];
        if (cellApSet != null && !cellApSet.isEmpty()) {
            for (int i = 0; i < scan.count; i++) {
                if (cellApSet.contains(scan.ages[i])) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Keeps only Area elements with EXCLUDE or INCLUDE behavior. A null or empty array leaves an
     * empty list with hasIncludeZones false.
     */
    private void parseZones(JSONArray jZones) {
        zones = new ArrayList<Area>();
        hasIncludeZones = false;
        if (jZones == null || jZones.length() == 0) {
            return;
        }

        for (int i = 0; i < jZones.length(); i++) {
            MetadataElement meta = MetadataElement.parse(jZones.optJSONObject(i));
            if (meta != null && meta instanceof Area) {
                Area zone = (Area) meta;
                if (zone.behavior == Area.Behavior.EXCLUDE || zone.behavior == Area.Behavior.INCLUDE) {
                    zones.add(zone);
                    hasIncludeZones |= zone.behavior == Area.Behavior.INCLUDE;
                }
            }
        }
    }

    /**
     * Each grid gets its own projection origin from the bundle, given as column count, row count
     * and cell size.
     */
    private void initGrids(IndoorsBundle.LevelBundle bundle) {
        IndoorsBundle.GridSystem sysBase = bundle.baseGrid;
        GeoProjection baseProj = new GeoProjection(sysBase.lat0, sysBase.lng0);
        fineGrid = new FingerprintPoint.Grid(baseProj, sysBase.cols.intValue(), sysBase.rows.intValue(), sysBase.size.doubleValue());

        IndoorsBundle.GridSystem sysMacro = bundle.macroGrid;
        GeoProjection macroProj = new GeoProjection(sysMacro.lat0, sysMacro.lng0);
        coarseGrid = new FingerprintPoint.Grid(macroProj, sysMacro.cols.intValue(), sysMacro.rows.intValue(), sysMacro.size.doubleValue());
    }

    /**
     * The bundle's trained lists are copied as given. fineCellsByMacro is then rebuilt by mapping
     * each trained fine cell to its coarse cell.
     */
    private void loadTrainedCells(IndoorsBundle.LevelBundle bundle) {
        trainedCells = new int[bundle.trainedCells.size()];

        int j = 0;
        for (Integer cellIndex : bundle.trainedCells) {
            trainedCells[j++] = cellIndex;
        }

        trainedMacroCells = new int[bundle.trainedMCells.size()];
        j = 0;
        for (Integer cellIndex : bundle.trainedMCells) {
            trainedMacroCells[j++] = cellIndex;
        }

        HashSet<Integer>[] fineCellsByMCell = new HashSet[coarseGrid.cellCount()];
        FingerprintPoint cell = new FingerprintPoint(fineGrid);
        for (int i = 0; i < trainedCells.length; i++) {
            cell.setIndex(trainedCells[i]);
            int macroCellIndex = macroCellIndex(cell);

            HashSet<Integer> macroCellSet = fineCellsByMCell[macroCellIndex];
            if (macroCellSet == null) {
                macroCellSet = new HashSet<Integer>();
                fineCellsByMCell[macroCellIndex] = macroCellSet;
            }
            macroCellSet.add(cell.index);
        }

        fineCellsByMacro = new int[coarseGrid.cellCount()][];
        for (int i = 0; i < coarseGrid.cellCount(); i++) {
            int[] fineCellArray;
            HashSet<Integer> fineCellPerMacro = fineCellsByMCell[i];
            if (fineCellPerMacro == null) {
                fineCellArray = new int[0];
            } else {
                fineCellArray = new int[fineCellPerMacro.size()];
                int fineIndex = 0;
                for (Integer cellIndex : fineCellPerMacro) {
                    fineCellArray[fineIndex++] = cellIndex;
                }
            }

            fineCellsByMacro[i] = fineCellArray;
        }
    }

    /**
     * AP indices come from the bundle rather than being assigned in order, while apCount is the
     * entry count. Each index must therefore fall in 0..apCount-1. A repeated identifier keeps the
     * index of its last entry.
     */
    private void loadCellProfiles(IndoorsBundle.LevelBundle bundle) {
        macIndexMap = new HashMap<String, Integer>();
        apCount = bundle.data.size();
        cellProfiles = new CellStats[apCount][coarseGrid.cellCount()];
        apsByMacro = new HashSet[coarseGrid.cellCount()];
        for (IndoorsBundle.ApData apData : bundle.data) {
            int bssidIndex = apData.index;
            macIndexMap.put(apData.mac, bssidIndex);
            for (IndoorsBundle.ApMacroCellInfo mCellData : apData.mCells) {
                int mCellIndex = mCellData.ind;
                CellStats stats = new CellStats(mCellData.cells.size());
                stats.meanRss = mCellData.globalRssAvg.byteValue();
                // Uses the same ×10 byte encoding as summarizeCell, so a std of 12.5 is stored as
                // 125.
                stats.stdRss = (byte) (int) (mCellData.globalRssStd * 10.0f);
                for (int j = 0; j < mCellData.cells.size(); j++) {
                    stats.cellIndices[j] = mCellData.cells.get(j).intValue();
                    stats.rssValues[j] = mCellData.rssAvg.get(j).byteValue();
                    stats.sampleCounts[j] = mCellData.rssCnt.get(j).shortValue();
                }
                cellProfiles[bssidIndex][mCellIndex] = stats;

                // Prepare macro cell AP index
                HashSet<Integer> macroApSet = apsByMacro[mCellIndex];
                if (macroApSet == null) {
                    macroApSet = new HashSet<Integer>();
                    apsByMacro[mCellIndex] = macroApSet;
                }
                macroApSet.add(bssidIndex);
            }
        }
        macIndexView = Collections.unmodifiableMap(macIndexMap);
    }

    /**
     * By the BitSet contract, toByteArray is little-endian: bit n lands in byte n/8 at bit n%8.
     * That is the layout isCellValid reads.
     */
    private void loadValidCells(IndoorsBundle.LevelBundle bundle) {
        // The validity bits come straight from the BitSet. Its byte array covers only up to the
        // highest set bit, so it is padded to cover every fine cell.
        validBits = Arrays.copyOf(bundle.validCells.toByteArray(), (fineGrid.cellCount() / 8)+1);
        checkedBits = new byte[validBits.length];

        // Validity of every cell comes from the bundle, so all cells count as checked
        for (int i=0; i < validBits.length; ++i)
            checkedBits[i] = (byte)0xFF;
    }

    /**
     * Statistics for one AP in one coarse cell. It holds parallel arrays over the fine cells where
     * the AP was seen, plus the coarse-cell mean RSS and std ×10.
     */
    private static class CellStats {
        public final int cellCount;
        public final int[] cellIndices;
        public final short[] sampleCounts;
        public final byte[] rssValues;
        public volatile byte meanRss;
        public volatile byte stdRss;

        private CellStats(int cellCount) {
            this.cellCount = cellCount;
            cellIndices = new int[cellCount];
            sampleCounts = new short[cellCount];
            rssValues = new byte[cellCount];
        }

        @Override
        public String toString() {
            return String.format("%d cells", cellCount);
        }
    }

    /**
     * Output of computeLikelihood: the score is the likelihood product and count is the number of
     * factors. Score stays NaN until that method fills it.
     */
    public static class ScoreResult {
        public double score = Double.NaN;
        public int count = 0;
    }

}
