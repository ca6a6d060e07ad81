package com.zalsalin.indoors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.indoors.b.ApScan;
import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.LocationEstimator;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.RssiSamples;
import com.zalsalin.indoors.b.ServerConfig;
import com.zalsalin.indoors.fingerprints.BeaconScanner;
import com.zalsalin.indoors.fingerprints.FingerprintModel;
import com.zalsalin.indoors.fingerprints.LogDistanceSignalModel;
import com.zalsalin.indoors.fingerprints.IndoorsBundle;
import com.zalsalin.indoors.motion.HeadingTracker;
import com.zalsalin.indoors.a.FetchCallback;
import com.zalsalin.indoors.a.SiteDataLoader;
import com.zalsalin.indoors.particle.FilterOutput;
import com.zalsalin.indoors.particle.ParticleFilter;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.altbeacon.beacon.Beacon;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engine driving the wifi localization process.
 */
public class LocationEngine {

    private static final LocationEngine instance = new LocationEngine();
    /**
     * Equals Integer.MIN_VALUE + 1, so it differs from the no-level value.
     */
    private static final int DEFAULT_VALUE = -2147483647;
    private static final int LOCATION_TIMEOUT_MS = 4000;
    private static final int STEP_SCAN_THRESHOLD = 3000;
    private static final double STEP_SCAN_MULTIPLIER = 1.5;

    private int wifiScanCount;
    private int beaconScanCount;
    private double lastTrueHeading;
    private long lastNotifyTime;
    private long lastRequestTime;
    private long lastLocationTime;
    private long statusFlags;
    private long startTime;

    private LocatorConfig config;
    private ServerConfig request;
    private IndoorsLocation location;
    private LogDistanceSignalModel signalModel;
    private int levelId;
    private volatile Map<Integer, FingerprintModel> fingerprintsByLevel;

    private ParticleFilter mainFilter;
    private ParticleFilter recoveryFilter;

    protected double logAvgFast;
    protected double logAvgSlow;

    private WifiManager wifiManager;
    private BroadcastReceiver scanReceiver;

    private BeaconScanner beaconScanner = null;

    private int stepCount;
    private int stepsSinceReset;
    private int idleCount;

    private HeadingTracker sensorTracker;
    private RssiSamples scanVector;
    private RssiSamples[] scanBuffers;
    private int bufferIndex;
    private ApScan wifiScans;
    private ApScan beaconScans;
    private LinkedList<String> bssidList;
    private LinkedList<Integer> rssiList;
    private LinkedList<Integer> scanLevels;
    private long lastScanTime;
    private long smoothedScanDelay;
    private boolean suspended;
    private Timer timer;
    private TimerTask tickTask;
    private Context context;
    private volatile State state = State.INSTANTIATED;
    private final List<EngineListener> listeners = new ArrayList<>();
    private final List<FilterListener> filterListeners = new ArrayList<>();
    private SiteDataLoader network = new SiteDataLoader();
    private final Executor executor = Executors.newFixedThreadPool(1);
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            handleEngineMessage(msg);
        }
    };
    private Message tickMessage = handler.obtainMessage(3);
    private Runnable scanTask = new Runnable() {
        public void run() {
            // lastScanTime moves only when the system accepts the scan request, so a refused
            // request does not reset the delay measurements.
            if (wifiManager.startScan()) lastScanTime = System.currentTimeMillis();
        }
    };
    private volatile HashSet<String> knownBssids;
    private volatile ErrorCode error;
    LocationEstimator estimator;

    /**
     * Initializes the object. This constructor made private so that only one instance can be
     * created. The correct way to get an instance is via the
     * {@link com.zalsalin.indoors.LocationEngine#getInstance} method.
     */
    private LocationEngine() {
        timer = new Timer("periodicCheckTimer");
        scanBuffers = new RssiSamples[10];
        for (int n = 0; n < scanBuffers.length; n++) scanBuffers[n] = new RssiSamples();
        bufferIndex = -1;
        wifiScans = new ApScan();
        beaconScans = new ApScan();
        scanVector = new RssiSamples();
        bssidList = new LinkedList<>();
        scanLevels = new LinkedList<>();
        rssiList = new LinkedList<>();

        sensorTracker = new HeadingTracker();
        sensorTracker.addListener(new HeadingTracker.HeadingListener() {
            @Override
            public void onStep(int steps) {
                onStepCount(steps);
            }
        });
        wifiScanCount = 0;
        beaconScanCount = 0;
        scanReceiver = new BroadcastReceiver() {
            // handles results of wifi scan
            public void onReceive(Context context, Intent intent) {
                onScanResults((Collection) wifiManager.getScanResults(), true);
            }
        };
    }

    /**
     * Returns singleton instance of the LocationEngine.
     */
    public static LocationEngine getInstance() {
        return instance;
    }

    /**
     * Starts engine after downloading data from the server.
     */
    public void startFromNetwork(ServerConfig req, LocatorConfig config) {
        // A second start during INITIALIZING is ignored. The state is set before the request
        // is issued, so that a fast download's READY or ERROR stands.
        if (state == State.INITIALIZING) return;
        lastRequestTime = System.currentTimeMillis();
        request = req;
        levelId = DEFAULT_VALUE;
        this.config = config;

        network.setCredentials(request.siteId, request.buildingId);
        network.setBaseUrl(req.baseUrl);

        state = State.INITIALIZING;
        network.fetchNiBundle(request.floorId, GeoMath.join(req.levels, ","),
                new FetchCallback(FetchCallback.ResponseType.BYTE_ARRAY) {
                    final FetchCallback callback = this;

                    // Both outcomes go to onDownloaded on a new thread, because parsing and model
                    // building must stay off the calling thread.
                    protected void onSuccess() {
                        new Thread() {
                            public void run() {
                                onDownloaded(callback);
                            }
                        }.start();
                    }

                    protected void onError() {
                        new Thread() {
                            public void run() {
                                onDownloaded(callback);
                            }
                        }.start();
                    }
                });

        notifyState();
    }

    /**
     * Starts engine with data provided in json format.
     */
    public void startFromJson(ServerConfig req, LocatorConfig config, JSONArray levels, JSONArray fingerprints, JSONArray zones) {
        if (state == State.INITIALIZING) return;
        lastRequestTime = System.currentTimeMillis();
        this.request = req;
        levelId = DEFAULT_VALUE;
        this.config = config;
        this.config.dumpFields();

        // Set before the loading thread starts, so that a fast load's READY or ERROR stands.
        state = State.INITIALIZING;
        new Thread() {
            public void run() {
                loadFromJson(levels, fingerprints, zones);
            }
        }.start();

        notifyState();
    }

    /**
     * Starts seaching for user's location. Engine must either be initialized with
     * {@link #startFromNetwork(ServerConfig, LocatorConfig)} or {@link #startFromJson(ServerConfig, LocatorConfig, JSONArray, JSONArray, JSONArray)},
     * or engine must be in paused state to start searching.
     *
     * @param ctx    application context required for wifi manager
     * @param config LocatorConfig object with configuration settings
     */
    public void start(Context ctx, final LocatorConfig config) {
        // Searching needs data loaded, so it cannot start before initialization completes or after
        // it failed.
        if (state == State.INSTANTIATED || state == State.ERROR || state == State.INITIALIZING) return;

        // A different non-null config forces a full restart. A null config keeps the current one.
        boolean restart = config != null && !(config.equals(this.config));
        context = ctx;

        // check if we should restart
        if (state == State.STOPPED || state == State.READY || restart) {
            location = null;
            if (config != null) this.config = config;
            this.config.dumpFields();

            configureFingerprints();
            // The level estimator is rebuilt for the new config, and levelId takes its last
            // estimate.
            estimator = new LocationEstimator(this.config, fingerprintsByLevel);
            levelId = estimator.getLastEstimate();
        } else if (state == State.PAUSED && this.config.headingSource == LocatorConfig.HeadingSource.GYRO) {
            // skip restart but reshuffle filter
            notifyMessage("reshuffling filter");
            mainFilter.randomizeHeadings();
            if (recoveryFilter != null) recoveryFilter.randomizeHeadings();
        }

        sensorTracker.start(ctx);
        wifiScans.reset();
        beaconScans.reset();
        scanVector.clear();

        startScanning();

        // The timer thread only posts message 3, so onTick always runs on the main looper.
        if (tickTask != null) tickTask.cancel();
        tickTask = new TimerTask() {
            public void run() {
                handler.obtainMessage(3).sendToTarget();
            }
        };
        timer.scheduleAtFixedRate(tickTask, 0, 1000);

        startTime = System.currentTimeMillis();
        lastLocationTime = 0;
        lastNotifyTime = 0;
        statusFlags = 0;
        state = State.RUNNING;
        notifyState();
    }

    /**
     * Stop searching for user's location.
     */
    public void stop() {
        if (state != State.RUNNING && state != State.PAUSED) return;

        sensorTracker.stop();
        stopScanning();
        if (tickTask != null) tickTask.cancel();
        timer.purge();
        context = null;

        state = State.STOPPED;
        notifyState();
    }

    /**
     * Returns error code if status is set to {@link LocationEngine.State#ERROR}.
     */
    public ErrorCode getError() {
        return error;
    }

    /**
     * Returns most recent location estimate, or null if none is available. This method returns
     * immediately and can be used for on-demand location requests. Updates are also sent to the
     * location listener installed with {@link #addListener(EngineListener)}.
     */
    public IndoorsLocation getLocation() {
        return location;
    }

    /**
     * Returns last time of location estimate, or 0 for no estimate.
     */
    public long getLastLocationTime() {
        return lastLocationTime;
    }

    /**
     * Returns bitwise status flags of the location engine.
     */
    public long getStatusFlags() {
        return statusFlags;
    }

    /**
     * Registers listener with location engine.
     */
    public void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes callback listener.
     */
    public void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    /**
     * Registers account key
     */
    public void setAccountKey(String key) {
        network.setUserAgent(key);
    }

    /**
     * Sets beacon scanner
     *
     * @param scanner Beacon scanner
     */
    public void setBeaconScanner(BeaconScanner scanner) {
        beaconScanner = scanner;
    }

    /**
     * Clears beacon scanner
     */
    public void clearBeaconScanner() {
        beaconScanner = null;
    }

    /**
     * Registers listener for debug messages.
     */
    public void addFilterListener(FilterListener listener) {
        filterListeners.add(listener);
    }

    /**
     * Update fingerprints if a new scan is available.
     */
    private void onScanResults(Collection<Object> scanResults, boolean isWifi) {

        // make sure we're still running
        if (state != State.RUNNING) return;

        // prepare buffer
        final int limit = scanResults.size();
        // Ring of ten reusable buffers. The index starts at -1, so the first scan lands in slot 0,
        // and each slot is overwritten ten scans later.
        bufferIndex = (bufferIndex + 1) % scanBuffers.length;
        RssiSamples buffer = scanBuffers[bufferIndex];

        // sort and filter results
        fillScanVector(scanResults, buffer);

        // track scan interval and feed the scan into the matching fingerprint source
        if (isWifi) {
            long delay = 0;
            // A lastScanTime of 0 means no scan has been accepted since scanning started, so no
            // delay is measured.
            if (lastScanTime != 0) {
                delay = System.currentTimeMillis() - lastScanTime;
                // Exponential moving average with factor 0.2, seeded by the first measured delay.
                // For example, smoothed 2000 ms and a new delay of 3000 ms give 2000 + 0.2 × 1000
                // = 2200 ms.
                smoothedScanDelay = smoothedScanDelay == 0 ? delay : (long) (smoothedScanDelay + 0.2 * (delay - smoothedScanDelay));
            }

            wifiScans.addScan(scanResults, buffer);
            wifiScanCount += 1;
            notifyWifiStats(delay, wifiScanCount, scanResults.size());
        } else {
            beaconScans.addScan(scanResults, buffer);
            beaconScanCount += 1;
            notifyBeaconStats(beaconScanner.getScanInterval(), beaconScanCount, scanResults.size());
        }

        // update filter and schedule next wifi scan
        updateFilter();
        if (isWifi) scheduleScan();
    }

    /**
     * Callback when a step is detected by the step counter sensor.
     *
     * @param steps number of steps detected
     */
    private void onStepCount(int steps) {
        if (state != State.RUNNING) return;

        stepCount += steps;
        stepsSinceReset += steps;

        updateFilter();
        if (!config.usesWifi()) return;

        long delay = System.currentTimeMillis() - lastScanTime;
        // A step only forces an early scan when the last one is both at least 3000 ms old and at
        // least 1.5 times the smoothed interval. For example, a smoothed interval of 4000 ms needs
        // 6000 ms to pass.
        if (delay < STEP_SCAN_THRESHOLD || delay < STEP_SCAN_MULTIPLIER * smoothedScanDelay) return;
        scheduleScan();
    }

    public void requestUpdate(String source) {
        handler.obtainMessage(2).sendToTarget();
    }

    public void updateLocation() {
        suspended = false;
        if (state != State.RUNNING) return;
        boolean updateRecovery = true;
        boolean createRecovery = false;

        // merge recovery filter if the main filter is not initialized yet
        boolean mainFilterWasEmpty;
        if (!mainFilter.isInitialized()) {
            mergeRecoveryFilter();
            mainFilterWasEmpty = true;
        } else {
            mainFilterWasEmpty = false;
        }

        // finalize filter output and check quality
        if (mainFilter.isInitialized()) {
            FilterOutput result = mainFilter.getLastResult();
            if (result.scanCount > 0) {
                double log = Math.log(result.effectiveRatio);
                // resetFilter sets both averages to NaN, so the first result after a reset seeds
                // both with the same value and their gap starts at zero.
                if (Double.isNaN(logAvgFast) || Double.isNaN(logAvgSlow)) {
                    logAvgFast = log;
                    logAvgSlow = log;
                }
                // Two moving averages of the log of the filter weight, with different rates. Their
                // gap is compared with config.logBase to decide whether a recovery filter is
                // needed.
                logAvgSlow += config.confidenceWeight * (log - logAvgSlow);
                logAvgFast += config.noiseFloor * (log - logAvgFast);
            }
            double delta = logAvgFast - logAvgSlow;
            if (delta > config.logBase) createRecovery = true;

            if (recoveryFilter != null) {
                // merge recovery filter once enough steps were taken since its last reset
                if (stepsSinceReset > config.kNeighbors) {
                    mergeRecoveryFilter();
                } else {
                    // When the recovery filter is neither merged nor just used to fill an empty
                    // main filter, it is left untouched this round.
                    updateRecovery = mainFilterWasEmpty;
                }

                // update/stop recovery filter if necessary
                if (updateRecovery) {
                    if (createRecovery) {
                        feedRecoveryFilter();
                    } else {
                        stopRecoveryFilter();
                    }
                }
            } else if (createRecovery && config.maxCandidates > 0) {
                startRecoveryFilter();
            }
        } else if (hasValidScan(scanVector)) {
            notifyMessage(String.format("main filter reset, %d scans", scanVector.count));
            mainFilter.initializeFromScan(scanVector);
        }

        if (recoveryFilter != null) {
            notifyFilterUpdate(recoveryFilter.getFilterName(), recoveryFilter.getLastResult());
        } else {
            notifyFilterUpdate("recovery", null);
        }
        notifyFilterUpdate(mainFilter.getFilterName(), mainFilter.getLastResult());

        GeoPoint coords = mainFilter != null ? mainFilter.getEstimate() : null;
        if (coords != null) {
            // request.floorId is passed as the siteId argument and stored as buildingId. z holds
            // the filter's maximum distance.
            location = new IndoorsLocation(request.floorId, levelId, coords.x, coords.y, mainFilter.getMaxDistance());
            lastLocationTime = System.currentTimeMillis();
            notifyLocation();
        }
    }

    // method executes on background thread
    private void loadFromJson(JSONArray levels, JSONArray fingerprints, JSONArray zones) {

        // check for errors
        if (levels.length() == 0 || levels.length() != fingerprints.length() || levels.length() != zones.length()) {
            state = State.ERROR;
            error = ErrorCode.INVALID_JSON_DATA;
            notifyState();
            return;
        }

        // extract messages
        HashMap<Integer, JSONArray> fpMessages = new HashMap<>();
        HashMap<Integer, JSONArray> zoneMessages = new HashMap<>();
        LocationEstimator currentEstimator = estimator;
        try {
            for (int index = 0; index < levels.length(); index++) {
                Integer levelId = levels.getInt(index);
                fpMessages.put(levelId, fingerprints.getJSONArray(index));
                JSONArray zonesArray = new JSONArray();
                Object obj = zones.get(index);
                // A JSON null zone entry becomes an empty zone array.
                if (obj != JSONObject.NULL) zonesArray = zones.getJSONArray(index);
                zoneMessages.put(levelId, zonesArray);
            }
        } catch (Exception e) {

        }

        buildFingerprints(fpMessages, zoneMessages);
        // READY is set even if reading an entry failed partway. Levels read before the failure are
        // still built.
        state = State.READY;
        notifyState();
    }

    /**
     * Builds the fingerprint model from the downloaded bundle and notifies listeners. This
     * method is invoked on completion of the network request.
     */
    private void onDownloaded(FetchCallback callback) {

        // parse data
        Wire wire = new Wire();
        IndoorsBundle bundle = null;
        if (callback.isSuccessful()) {
            try {
                bundle = wire.parseFrom(callback.body, IndoorsBundle.class);
            } catch (IOException e) {
                bundle = null;
                callback.error = e.getMessage();
            }
        }

        if (bundle == null) {
            state = State.ERROR;
            error = ErrorCode.NETWORK_ERROR;
            if (callback.response != null) {
                // HTTP 401, 404 and 400 map to specific codes; any other status stays
                // NETWORK_ERROR.
                switch (callback.response.getStatusLine().getStatusCode()) {
                    case 401:
                        error = ErrorCode.INVALID_ACCOUNT;
                        break;
                    case 404:
                        error = ErrorCode.LEVEL_NOT_FOUND;
                        break;
                    case 400:
                        error = ErrorCode.INVALID_REQUEST;
                        break;
                }
            }
            notifyState();
        } else {
            HashMap<Integer, IndoorsBundle.LevelBundle> levels = new HashMap<>();
            // Duplicate level ids collapse to one entry, so the size check below also fails when
            // the bundle repeats a level.
            for (IndoorsBundle.LevelBundle lb : bundle.levelBundle) {
                levels.put(lb.levelId.intValue(), lb);
            }
            // Every requested level must come back in the bundle; otherwise the engine enters the
            // ERROR state with MISSING_TRAINING.
            if (levels.size() != request.levels.size()) {
                state = State.ERROR;
                error = ErrorCode.MISSING_TRAINING;
                notifyState();
            } else {
                try {
                    buildFingerprints(levels);
                    state = State.READY;
                } catch (IllegalStateException e) {
                    // a level whose bundle part is missing or malformed
                    state = State.ERROR;
                    error = ErrorCode.MISSING_TRAINING;
                }
                notifyState();
            }
        }
    }

    /**
     * Initiates wifi and beacon scanning. Updates are handled by {@link #onScanResults(Collection, boolean)}.
     */
    private void startScanning() {
        if (config.usesWifi()) startWifiScan();
        if (config.usesIbeacon()) startBeaconScan();
    }

    private void startWifiScan() {
        if (wifiManager == null) wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiScanCount = 0;
        lastScanTime = 0;
        scheduleScan();

        // disconnect from network while scanning
        if (config.smoothing) wifiManager.disconnect();
    }

    private void startBeaconScan() {
        if (beaconScanner != null) {
            beaconScanCount = 0;
            beaconScanner.start(new BeaconScanner.ScanCallback<Collection<Beacon>>() {
                @Override
                public void onScan(Collection<Beacon> beacons) {
                    assertMainThread();
                    onScanResults((Collection) beacons, false);
                }
            });

        }
    }

    /**
     * Stops wifi and beacon scanning.
     */
    private void stopScanning() {
        // context is null once stopped, so this also keeps receivers from being unregistered
        // twice.
        if (context == null) return;
        if (config.usesWifi()) stopWifiScan();
        if (config.usesIbeacon()) stopBeaconScan();
    }

    private void stopWifiScan() {
        context.unregisterReceiver(scanReceiver);
        if (config.smoothing) wifiManager.reconnect();
        lastScanTime = 0;
        wifiScanCount = 0;
    }

    private void stopBeaconScan() {
        if (beaconScanner != null) beaconScanner.stop();
    }

    /**
     * Runs once a second: updates the status flags, updates the filter again when the last
     * location is too old, and broadcasts the location when it is new or when the last
     * broadcast is older than the timeout.
     */
    private void onTick() {
        if (state != State.RUNNING) return;

        long now = System.currentTimeMillis();

        // if the last location obtained is too old, update the filter again
        updateStatus();
        // If no location has been produced for more than 4 s, the filter is run again.
        if (now - lastLocationTime > LOCATION_TIMEOUT_MS) {
            updateFilter();
        }
        if (lastLocationTime > 0) {
            // The location is broadcast when it is newer than the last broadcast, or repeated
            // every 4 s even if unchanged.
            boolean updateFlag = lastLocationTime > lastNotifyTime;
            boolean refreshFlag = now - lastNotifyTime > LOCATION_TIMEOUT_MS;
            if (updateFlag || refreshFlag) notifyLocation();
        }
    }

    /**
     * Sets status flag 2 and clears the location when neither wifi nor beacon data has arrived
     * within a timeout after the engine has started, indicating the user is outside of the
     * venue network and no location is possible.
     */
    private void updateStatus() {
        long now = System.currentTimeMillis();
        // Status is judged only after a grace period since start: 60 s when wifi is used,
        // otherwise 10 s. Wifi data counts as stale after 60 s and beacon data after 10 s.
        long timeoutWifi = config.usesWifi() ? 60000 : 10000;
        long timeoutBeacon = 10000;
        if (now - startTime > timeoutWifi) {
            boolean wifiExpired = now - wifiScans.getLastUpdateTime() > 60000;
            boolean beaconExpired = now - beaconScans.getLastUpdateTime() > timeoutBeacon;
            if (wifiExpired && beaconExpired) {
                // Bit 2 means there is no recent signal data. While it is set, updateFilter does
                // nothing and the location is cleared.
                statusFlags |= 2;
                location = null;
                // lastLocationTime is set to now so onTick's timeout does not keep triggering
                // while the location is null.
                lastLocationTime = now;
            } else {
                statusFlags &= ~2;
            }
        }
    }

    /**
     * Updates the level estimate and, once a level is known, runs the particle filters on the
     * latest scan data.
     */
    private void updateFilter() {
        if (suspended || (statusFlags & 2) != 0) return;

        // estimate the current level
        switch (estimator.locate(stepCount, wifiScans, beaconScans)) {
            case 1:
                levelId = estimator.getLastEstimate();
                // Integer.MIN_VALUE means the estimator found no level, which sets bit 1.
                // DEFAULT_VALUE, one above it, marks a level not yet estimated since start.
                if (levelId != Integer.MIN_VALUE) {
                    statusFlags &= ~1;
                    // Each new level estimate replaces the main filter and drops the recovery
                    // filter, because both are bound to one level's fingerprints.
                    resetFilter();
                } else {
                    statusFlags |= 1;
                    location = null;
                    lastLocationTime = System.currentTimeMillis();
                }

                // report scores
                if (estimator.getScores().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (Integer level : estimator.getScores().keySet()) {
                        builder.append(String.format("%d: %.2f, ", level, estimator.getScores().get(level)));
                    }
                    notifyMessage(builder.toString());
                }
                break;
        }

        // optimize filter
        if (levelId != Integer.MIN_VALUE && levelId != DEFAULT_VALUE) {

            boolean wifi = wifiScans.hasRecentSamples();
            boolean beacon = beaconScans.hasRecentSamples();
            boolean consensus = wifi || beacon;
            // The filter runs once enough steps have accumulated, or while fewer than minAps
            // stepless updates have occurred and new samples exist.
            boolean threshold = stepCount >= config.minBeacons || (idleCount < config.minAps && consensus);

            if (threshold) {
                scanVector.clear();
                if (consensus) {
                    // The recent samples are consumed here, so each sample feeds the filter only
                    // once.
                    RssiSamples.mergeSamples(wifiScans.getRecentSamples(), beaconScans.getRecentSamples(), scanVector, config.minSamples);
                    fingerprintsByLevel.get(levelId).resolveApIndices(scanVector);
                    wifiScans.clearRecentSamples();
                    beaconScans.clearRecentSamples();
                }

                // count filter updates without any steps
                idleCount += stepCount == 0 ? 1 : 0;

                // apply filter
                double headingChange = getHeadingChange();
                // The single-thread executor keeps filter runs in order and off the main thread.
                executor.execute(new ParticleFilter.FilterRunnable(mainFilter, recoveryFilter, scanVector, stepCount, getAzimuth(), headingChange));
            }

            // reset step count in either case
            stepCount = 0;
        }
    }

    private void buildFingerprints(HashMap<Integer, JSONArray> messages, HashMap<Integer, JSONArray> zones) {
        // The maps are replaced, not cleared, so readers of the volatile fields see either the old
        // set or the new one.
        fingerprintsByLevel = new HashMap<>();
        knownBssids = new HashSet<>();
        for (Integer id : messages.keySet()) {
            FingerprintModel model = new FingerprintModel(messages.get(id), zones.get(id), config);
            fingerprintsByLevel.put(id, model);
            knownBssids.addAll(model.getMacIndex().keySet());
        }
    }

    private void buildFingerprints(HashMap<Integer, IndoorsBundle.LevelBundle> levels) {
        fingerprintsByLevel = new HashMap<>();
        knownBssids = new HashSet<>();
        for (Integer id : levels.keySet()) {
            FingerprintModel model = new FingerprintModel(levels.get(id), config);
            fingerprintsByLevel.put(id, model);
            knownBssids.addAll(model.getMacIndex().keySet());
        }
    }

    /**
     * Configures the fingerprints by current settings.
     */
    private void configureFingerprints() {
        for (Integer id : fingerprintsByLevel.keySet()) {
            fingerprintsByLevel.get(id).setSettings(config);
        }
    }

    /**
     * Creates a new main filter for the current level and resets the filter state.
     */
    private void resetFilter() {
        mainFilter = new ParticleFilter("regular", config, fingerprintsByLevel.get(levelId), signalModel);
        recoveryFilter = null;
        logAvgSlow = Double.NaN;
        logAvgFast = Double.NaN;
        idleCount = 0;
        stepCount = 0;
        lastTrueHeading = 0;
    }

    /**
     * Filters incoming signals relative to the current fingerprints and constructs the scan
     * vector from known access points in decreasing strength, skipping entries with a similar
     * id and rssi. Beyond the first {@code config.minSamples} entries, samples weaker than
     * {@code config.rssiThreshold} are dropped.
     */
    private void fillScanVector(Collection<Object> scanResults, RssiSamples buffer) {
        // load samples
        bssidList.clear();
        rssiList.clear();
        String bssid = "";
        int rssi = 0;
        int index = -1;
        for (Object scanResult : scanResults) {
            index++;
            int freq = 0;
            String ssid = "";
            if (scanResult instanceof ScanResult) {
                ScanResult sr = (ScanResult) scanResult;
                bssid = sr.BSSID;
                // BSSIDs are normalized to uppercase hex without colons so they match the ids in
                // the fingerprint index.
                bssid = bssid.replace(":", "");
                bssid = bssid.toUpperCase();
                rssi = sr.level;
                ssid = sr.SSID;
                freq = sr.frequency;
            } else if (scanResult instanceof Beacon) {
                Beacon sr = (Beacon) scanResult;
                bssid = beaconScanner.getBeaconId(sr);
                bssid = bssid.toUpperCase();
                rssi = sr.getRssi();
            }
            // Only ids present in some level's fingerprints are kept; everything else is ignored
            // before sorting.
            if (!knownBssids.contains(bssid)) continue;

            // find correct index to insert value
            int indexToInsert = -1;
            boolean found = false;

            for (int bssidIndex = 0; bssidIndex < rssiList.size(); bssidIndex++) {

                // find index corresponding to rssi value less than current one
                if (indexToInsert == -1 && rssi >= rssiList.get(bssidIndex)) {
                    indexToInsert = bssidIndex;
                }

                // filter rssi & bssid similarity
                int similarity = countSimilarity(bssid, bssidList.get(bssidIndex));
                // An entry is treated as a duplicate of one already kept when at least 10
                // characters match position by position and the RSSI values are within 10. The
                // entry already in the list wins and the new one is dropped.
                if (similarity >= 10 && Math.abs(rssi - rssiList.get(bssidIndex)) <= 10) {
                    found = true;
                    break;
                }
            }

            if (indexToInsert == -1) indexToInsert = rssiList.size();
            if (!found) {
                rssiList.add(indexToInsert, rssi);
                bssidList.add(indexToInsert, bssid);
            }
        }

        // apply rssi filtering
        int index2 = 0;
        while (index2 < rssiList.size()) {
            // Because the list is sorted in descending order, the first sample beyond minSamples
            // that is below the threshold ends the vector; all later ones are weaker. A minSamples
            // of 0 or less keeps everything.
            if (config.minSamples > 0 && index2 >= config.minSamples && rssiList.get(index2) < config.rssiThreshold) {
                break;
            }
            index2++;
        }

        // Only the first index2 entries are loaded into the buffer.
        buffer.load(bssidList, rssiList, index2);
    }

    /**
     * Returns the similarity of the two strings in terms of the count of equal corresponding
     * characters.
     */
    private int countSimilarity(String string1, String string2) {
        int count = 0;
        int length = Math.min(string1.length(), string2.length());
        for (int index = 0; index < length; index++) {
            count += string1.charAt(index) == string2.charAt(index) ? 1 : 0;
        }
        return count;
    }

    /**
     * Schedules continuous wifi scan.
     */
    private void scheduleScan() {
        long delay = System.currentTimeMillis() - lastScanTime;
        // If the last scan is younger than the sample interval, the next one waits a full interval
        // rather than the remainder; otherwise it runs immediately. After a reset, lastScanTime is
        // 0, so the delay is large and the scan starts at once.
        long duration = delay < config.sampleIntervalMillis ? config.sampleIntervalMillis : 0;
        handler.postDelayed(scanTask, duration);
    }

    private double getAzimuth() {
        return sensorTracker.getAzimuth();
    }

    private double getHeadingChange() {
        double trueHeading = sensorTracker.getTrueHeading();
        // Returns the change in heading since the previous call, not the absolute heading.
        // resetFilter sets the reference to 0.
        double delta = GeoMath.angleDifference(trueHeading, lastTrueHeading);
        lastTrueHeading = trueHeading;
        return delta;
    }

    private void startRecoveryFilter() {
        if (recoveryFilter != null) stopRecoveryFilter();
        // The recovery filter gets no fingerprint store, unlike the main filter.
        recoveryFilter = new ParticleFilter("recovery", config, fingerprintsByLevel.get(levelId), null);
        feedRecoveryFilter();
        notifyMessage("Recovery filter instantiated");
    }

    private void stopRecoveryFilter() {
        if (recoveryFilter != null) {
            recoveryFilter = null;
        }
    }

    private void feedRecoveryFilter() {
        if (recoveryFilter != null && hasValidScan(scanVector)) {
            recoveryFilter.initializeFromScan(scanVector);
            stepsSinceReset = 0;
        }
    }

    private void mergeRecoveryFilter() {
        if (recoveryFilter != null) {
            mainFilter.mergeFrom(recoveryFilter);
            stepsSinceReset = 0;
        }
    }

    //========================================================================================
    // CALLBACK METHODS
    //========================================================================================

    private void notifyState() {
        handler.obtainMessage(1).sendToTarget();
    }

    private void notifyLocation() {

        assertMainThread();

        lastNotifyTime = System.currentTimeMillis();
        for (EngineListener listener : listeners) {
            listener.onLocation(location);
        }
    }

    private void notifyFilterUpdate(String name, FilterOutput result) {
        assertMainThread();
        for (FilterListener listener : filterListeners) {
            listener.onFilterUpdate(name, result);
        }
    }

    private void notifyMessage(String message) {
        assertMainThread();
        for (FilterListener listener : filterListeners) {
            listener.onMessage(message);
        }
    }

    private void notifyWifiStats(long delta, int count, int total) {
        assertMainThread();
        for (FilterListener listener : filterListeners) {
            listener.onWifiScan(delta, count, total);
        }
    }

    private void notifyBeaconStats(long delta, int count, int total) {
        assertMainThread();
        for (FilterListener listener : filterListeners) {
            listener.onBeaconScan(delta, count, total);
        }
    }

    private void handleEngineMessage(Message msg) {
        switch (msg.what) {
            case 1:
                for (EngineListener listener : listeners) {
                    listener.onStateChanged(state);
                }
                break;

            case 2:
                updateLocation();
                break;

            case 3:
                onTick();
                break;
        }
    }

    /**
     * Listener callbacks must run on the main thread. Calls from other threads throw
     * AssertionError.
     */
    private void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AssertionError("Not on main thread");
        }
    }

    /**
     * The argument is not read. This rebuilds the shared scanVector from all samples and returns
     * true only if some entry has an age other than -1. It returns false while the level is
     * unknown.
     */
    boolean hasValidScan(RssiSamples mScanVector) {
        if (levelId == DEFAULT_VALUE || levelId == Integer.MIN_VALUE) return false;
        scanVector.clear();
        RssiSamples.mergeSamples(wifiScans.getSamples(), beaconScans.getSamples(), scanVector, config.minSamples);
        fingerprintsByLevel.get(levelId).resolveApIndices(scanVector);
        for (int index = 0; index < scanVector.size(); index++) {
            if (scanVector.ages[index] != -1) return true;
        }
        return false;
    }

    /**
     * Defines callback for indoor location requests. All calls will occur on the main thread.
     */
    public interface EngineListener {

        public void onLocation(IndoorsLocation location);

        public void onStateChanged(State newState);
    }

    public interface FilterListener {
        public void onFilterUpdate(String name, FilterOutput result);

        public void onMessage(String message);

        public void onBeaconScan(long interval, int count, int total);

        public void onWifiScan(long interval, int count, int total);
    }

    /**
     * Represents estimate of location in the engine: building, level, x and y coordinates and
     * the filter's maximum distance in z.
     */
    public static class IndoorsLocation {

        public final String buildingId;
        public final Integer levelNumber;
        public final Double x;
        public final Double y;
        public final Double z;

        public IndoorsLocation(String siteId, int levelNumber, double x, double y, double z) {
            this.buildingId = siteId;
            this.levelNumber = levelNumber;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Location with only an id; the other fields are null.
         */
        public IndoorsLocation(String siteId) {
            this.buildingId = siteId;
            this.levelNumber = null;
            this.x = null;
            this.y = null;
            this.z = null;
        }

        public String toString() {
            return String.format(Locale.US, "IndoorsLocation: %s, %s, %s, %s, %s", buildingId, levelNumber, x, y, z);
        }

    }

    public static enum State {
        INSTANTIATED,
        INITIALIZING,
        READY,
        RUNNING,
        PAUSED,
        STOPPED,
        ERROR
    }

    public enum ErrorCode {
        NETWORK_ERROR,
        INVALID_ACCOUNT,
        MISSING_TRAINING,
        LEVEL_NOT_FOUND,
        INVALID_REQUEST,
        INVALID_JSON_DATA
    }
}
