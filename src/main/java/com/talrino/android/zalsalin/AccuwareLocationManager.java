/*
 * Turns Wi-Fi and beacon scans, optional camera uploads and accelerometer motion into indoor
 * positions, delivered to a standard LocationListener. A lazily created singleton is set up by
 * init, which stores settings, the scan manager and the engine config; requestLocationUpdates then
 * creates one ProviderSession for either the "tracking" or the "navigation" provider. Tracking
 * runs its own loop: scheduleUpdate, then scheduleScan, then requestPosition, then a result
 * callback, then scheduleUpdate again, asking a location server for each scan. Navigation hands
 * scanning and positioning to the LocationEngine singleton and reacts to its callbacks. Both paths
 * post locations and status bundles through a Handler, so listener calls happen on the session's
 * looper thread, and both feed shared counters that go to the optional add-on.
 */
package com.talrino.android.zalsalin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.altbeacon.beacon.Beacon;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrino.android.zalsalin.AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode;
import com.talrino.android.zalsalin.AccuwareIndoorsSettings.AccuwareIndoorsImageStorageOptions;
import com.zalsalin.indoors.LocationEngine;
import com.zalsalin.indoors.LocationEngine.EngineListener;
import com.zalsalin.indoors.LocationEngine.ErrorCode;
import com.zalsalin.indoors.LocationEngine.FilterListener;
import com.zalsalin.indoors.LocationEngine.IndoorsLocation;
import com.zalsalin.indoors.LocationEngine.State;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.ServerConfig;
import com.zalsalin.indoors.fingerprints.AbstractBeaconScanner;
import com.zalsalin.indoors.particle.FilterOutput;

public class AccuwareLocationManager
{
    /**
     * Error code reported by the navigation engine path; it sits apart from the NAVIGATION_* and
     * TRACKING_* ranges below.
     */
    public static final int V2_ERROR_NETWORK = 0;

    /**
     * Values stored under BUNDLE_INFO_SOURCE in a location's extras; navigation fixes use
     * LOCATION_SOURCE_V2, while tracking fixes carry whatever "source" string the server or upload
     * returned.
     */
    public static final String LOCATION_SOURCE_V2 = "v2";
    public static final String LOCATION_SOURCE_ITS = "its";
    public static final String LOCATION_SOURCE_N3 = "n3";

    /**
     * Keys of the status bundle passed to onStatusChanged and of the extras attached to each
     * Location; error details sit in a nested bundle under BUNDLE_EXTRAS.
     */
    public static final String BUNDLE_INFO_PROVIDER = "provider";
    public static final String BUNDLE_INFO_STATUS = "status";
    public static final String BUNDLE_INFO_SOURCE = "source";
    public static final String BUNDLE_INFO_SITE_ID = "siteID";
    public static final String BUNDLE_INFO_LEVEL_ID = "levelID";
    public static final String BUNDLE_EXTRAS = "extras";
    public static final String BUNDLE_EXTRAS_ERROR_TEXT = "errorText";
    public static final String BUNDLE_EXTRAS_ERROR_STATE = "errorState";

    /**
     * Status values put under BUNDLE_INFO_STATUS; LOCATION_OUT_OF_SERVICE always comes with an
     * error state and text in the extras.
     */
    public static final int LOCATION_OUT_OF_SERVICE = 0;
    public static final int LOCATION_AVAILABLE = 2;
    public static final int LOCATION_PAUSED = 3;

    /**
     * Navigation error states; the values 20 to 23 are picked in sendLocation from the engine's
     * status flag bits when no fix is available.
     */
    public static final int NAVIGATION_ERROR_NETWORK = 0;
    public static final int NAVIGATION_ERROR_ACCOUNT = 1;
    public static final int NAVIGATION_MISSING_TRAINING = 2;
	public static final int NAVIGATION_LEVEL_NOT_FOUND = 3;
	public static final int NAVIGATION_INVALID_REQUEST = 4;
	public static final int NAVIGATION_INVALID_JSON_DATA = 5;
	public static final int NAVIGATION_LOCATION_UNAVAILABLE = 20;
	public static final int NAVIGATION_SCANNING_TIMEOUT = 21;
	public static final int NAVIGATION_OUTSIDE_TRAINED_AREA = 22;
	public static final int NAVIGATION_OUTSIDE_AND_TIMEOUT = 23;
	
    /**
     * Tracking error states, kept at 100 and above so they do not overlap the navigation codes.
     */
    public static final int TRACKING_ERROR_SCAN = 100;
    public static final int TRACKING_ERROR_NETWORK = 101;
    public static final int TRACKING_ERROR_CANNOT_RESOLVE = 102;
    public static final int TRACKING_ERROR_SERVER_ERROR = 103;
    public static final int TRACKING_ERROR_LOCATION_UNAVAILABLE = 104;
    
    /**
     * The only two provider names accepted by requestLocationUpdates; they are compared ignoring
     * case everywhere.
     */
    public static final String INDOORS_PROVIDER_TRACKING = "indoors_tracking";
    public static final String INDOORS_PROVIDER_NAVIGATION = "indoors_navigation";
    
    /**
     * Codes returned by getIBeaconAvailablility; IBEACON_OK is 0 and the problem codes are
     * negative.
     */
    public static final int IBEACON_OK = 0;
    public static final int IBEACON_BTLE_NOT_AVAILABLE = -1;
    public static final int IBEACON_BT_DISABLED = -2;
    public static final int IBEACON_BTLE_WIFI_DISRUPTION_POSSIBLE = -4;

    /**
     * Keys of the statistics map passed to AccuwareLocationManagerAddOn.onDebugEvent; each key
     * holds one of the integer counters below.
     */
    public static final String STAT_L_UPDATE_COUNT = "luc";
    public static final String STAT_L_UPDATE_DURATION = "lud";
    public static final String STAT_L_UPDATE_FAIL = "luf";
    public static final String STAT_I_SCAN_COUNT = "isc";
    public static final String STAT_I_SCAN_DURATION = "isd";
    public static final String STAT_I_SCAN_NR_BEACONS = "isn";
    public static final String STAT_W_SCAN_COUNT = "wsc";
    public static final String STAT_W_SCAN_DURATION = "wsd";
    public static final String STAT_W_SCAN_NR_BEACONS = "wsn";
    public static final String STAT_C_ATTEMPTS = "csa";
    public static final String STAT_C_ATTEMPTS_OK = "cso";
    public static final String STAT_C_ATTEMPTS_NOT_OK = "csn";
    
	/**
	 * Optional hook set through init: it receives statistics snapshots and can supply a JSON
	 * document so navigation starts from local data instead of the network.
	 */
	public static interface AccuwareLocationManagerAddOn
    {
        /**
         * Called on debug events to be stored
         * @param debugInfo hash map containing attributes to be logged.
         */
    	public void onDebugEvent(HashMap<String, Integer> debugInfo);

        /**
         * Returns local initialization file as json string.
         * @return the file content as string
         */
		public abstract String getLocalInitParams();
	}
	
	/**
	 * Set by init; requestLocationUpdates refuses to run while it is still null.
	 */
	private Context context = null;
	
	/**
	 * The one running session, if any; a new request stops the previous one first.
	 */
	private ProviderSession activeSession = null;
	
	private ScanManager scanManager = null;
	
	/**
	 * Adapter handed to the navigation engine so it scans beacons through scanManager.
	 */
	private BeaconScanner beaconScanner = null;
	
    /**
     * Static, so a later init call replaces the add-on for every user of the singleton.
     */
    private static AccuwareLocationManagerAddOn addOn = null;
	
	/**
	 * The delayed scan posted by scheduleUpdate, kept so it can be cancelled before a new one is
	 * posted or when tracking stops.
	 */
	private Runnable pendingUpdate = null;
	
	/**
	 * Reassigned by scheduleUpdate and set to null by stopSensors; it uses the looper of whichever
	 * thread created it.
	 */
	private Handler updateHandler = new Handler();

    private LocationApi locationApi = null;

	/**
	 * Base time for the elapsed-seconds prefix in debugLog; it stays 0 until logStartupInfo runs.
	 */
	private long startTimeMillis = 0;

	/**
	 * Wall-clock time at which the latest tracking scan started; 0 means no scan yet, so
	 * scheduleUpdate scans right away.
	 */
	private long lastUpdateTime = 0;
	
	/**
	 * Tracking interval in milliseconds, taken from the settings in startTracking.
	 */
	private long updatePeriodMillis = 0;
	
	/**
	 * Sorted level list from parseLevelIds; it is never empty, because it falls back to [0].
	 */
	private List<Integer> levelIds = null;
	
	/**
	 * Statistics counters shared by the scan listener, the engine callbacks and the tracking loop;
	 * resetStats zeroes them and sendDebugStats reports them.
	 */
	private int ibeaconScanDuration;
	private int ibeaconScanCount;
	private int ibeaconScanBeacons;
	private int wifiScanDuration;
	private int wifiScanCount;
	private int wifiScanBeacons;
	private int locationUpdateDuration;
	private int locationUpdateCount;
	private int locationUpdateFail;
	private long wifiDurationTotal;
	private long ibeaconDurationTotal;
	private int attemptCount;
	private int okCount;
	private int notOkCount;
	/**
	 * Smoothed interval between location updates, in milliseconds, maintained by smoothElapsed.
	 */
	private long smoothedUpdateTime;
	
	/**
	 * Most recent tracking result with its source and time; triggerUpdate resends it on demand.
	 */
	private IndoorsLocation lastResult = null;
	private String lastSource = null;
	private long lastResultTime = 0;
	
	/**
	 * Obtained from LocationApi in init and sent with uploads and the engine account key.
	 */
	private String deviceId = null;
	
	private static AccuwareLocationManager instance = null;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance; init must be
	 * called on it before requesting updates.
	 */
	public static synchronized AccuwareLocationManager getInstance()
	{
		if (AccuwareLocationManager.instance == null)
		{
			AccuwareLocationManager.instance = new AccuwareLocationManager();
		}
		return AccuwareLocationManager.instance;
	}

	/**
	 * Sends a snapshot of all twelve counters as boxed integers; it does nothing without an
	 * add-on, so counting costs nothing more than field updates.
	 */
	private void sendDebugStats()
	{
		if (addOn != null)
		{
			HashMap<String, Integer> map = new HashMap<>();
			map.put(STAT_L_UPDATE_COUNT, this.locationUpdateCount);
			map.put(STAT_L_UPDATE_DURATION, this.locationUpdateDuration);
			map.put(STAT_L_UPDATE_FAIL, this.locationUpdateFail);
			map.put(STAT_I_SCAN_COUNT, this.ibeaconScanCount);
			map.put(STAT_I_SCAN_DURATION, this.ibeaconScanDuration);
			map.put(STAT_I_SCAN_NR_BEACONS, this.ibeaconScanBeacons);
			map.put(STAT_W_SCAN_COUNT, this.wifiScanCount);
			map.put(STAT_W_SCAN_DURATION, this.wifiScanDuration);
			map.put(STAT_W_SCAN_NR_BEACONS, this.wifiScanBeacons);
			map.put(STAT_C_ATTEMPTS, this.attemptCount);
			map.put(STAT_C_ATTEMPTS_OK, this.okCount);
			map.put(STAT_C_ATTEMPTS_NOT_OK, this.notOkCount);
			addOn.onDebugEvent(map);
		}
	}

    /**
     * Measures the time since timeStamp and blends it into the previous value with weight 0.2. For
     * example, previous 1000 ms and a new gap of 2000 ms give 1000 + 0.2 * 1000 = 1200 ms. With no
     * previous value the raw gap is returned, and with no timestamp the result is 0, so the first
     * update of a session reports 0.
     */
    private static long smoothElapsed(long timeStamp, long previous)
    {
        if (timeStamp != 0)
        {
            long delta = System.currentTimeMillis() - timeStamp;
            if (previous != 0)
            {
                delta = (long) (previous + 0.2 * (delta - previous));
            }
            return delta;
        }
        return 0;
    }

    /**
     * Shared continuation for the tracking pipeline, so server, upload and empty-scan outcomes all
     * end in the same handling.
     */
    private interface ResultCallback
    {
        void onResult(IndoorsLocation location, String source);
    }

    /**
     * State and callbacks of one location request. As a SensorEventListener it counts motion, as
     * FilterListener and EngineListener it receives navigation engine events, and it drives the
     * tracking loop itself. Everything meant for the app's listener is posted to uiHandler rather
     * than called directly.
     */
    private class ProviderSession implements SensorEventListener, LocationListener, FilterListener, EngineListener
    {
    	private String providerName = null;
    	private LocationListener locationListener;
    	private boolean stopped = false;
    	private LocationEngine core = null;
    	private SensorManager sensorManager = null;
    	/**
    	 * Previous accelerometer vector and its length; the start value (0, 0, -1) with length 1
    	 * gives the first sample something to compare against.
    	 */
    	private float lastX = 0, lastY = 0, lastZ = -1, lastNorm = 1;
    	/**
    	 * -1 means movement detection is off; otherwise it counts motion events, and lastStepCount
    	 * is the count seen at the last position request.
    	 */
    	private int stepCount = -1;
    	private int lastStepCount = -1;
    	/**
    	 * Time of the last delivered update, used to measure update intervals; 0 until the first
    	 * one.
    	 */
    	private long lastFixTimestamp = 0;
    	/**
    	 * scanPending is true while a beacon scan runs. resumePending marks a request waiting for
    	 * the first non-empty beacon batch in beacon-only mode.
    	 */
    	private boolean scanPending = false;
    	private boolean resumePending = false;
    	/**
    	 * Beacons collected since the last request; startTracking creates it and requestPosition
    	 * empties it.
    	 */
    	private Collection<Beacon> beacons = null;
    	private final Handler uiHandler;
    	
    	ProviderSession(LocationListener locationListener)
    	{
    		this.locationListener = locationListener;
    		// The forwarder holds the session only weakly, so pending messages do not keep a
    		// stopped session alive.
    		this.uiHandler = new MessageForwarder(this);
    	}

        /**
         * Updates the smoothed interval before moving lastFixTimestamp, so the interval is
         * measured from the previous update; the fail count is passed through unchanged.
         */
        private void recordUpdateStats()
        {
            AccuwareLocationManager.this.smoothedUpdateTime = AccuwareLocationManager.smoothElapsed(this.lastFixTimestamp, AccuwareLocationManager.this.smoothedUpdateTime);
            this.lastFixTimestamp = System.currentTimeMillis();
            this.updateLocationStats(AccuwareLocationManager.this.smoothedUpdateTime, ++AccuwareLocationManager.this.locationUpdateCount, AccuwareLocationManager.this.locationUpdateFail);
        }

        /**
         * Builds the scan string and sends it to the server, or goes straight to the camera upload
         * or failure path when there is nothing to send. Each branch ends in scheduleUpdate,
         * directly or through locationCallback, which keeps the tracking loop running. The one
         * exception is an upload that reports failure: its callback is empty.
         */
        private void requestPosition(final String provider)
        {
            String wifiScans = AccuwareLocationManager.this.scanManager.getWifiScanString();
            String beaconScans = AccuwareLocationManager.this.scanManager.getBeaconScanString(this.beacons);
            String scans;
            // Joins non-empty parts with ";". For example, wifi "W" and beacons "" give "W", while
            // "W" and "B" give "W;B". If both are null, scans stays null.
            if (beaconScans == null || beaconScans.length() == 0)
            {
                scans = wifiScans;
            }
            else if (wifiScans == null || wifiScans.length() == 0)
            {
                scans = beaconScans;
            }
            else
            {
                scans = wifiScans + ";" + beaconScans;
            }
            // Emptied only after the beacon string is built, so each request uses exactly the
            // beacons gathered since the previous one.
            this.beacons.clear();
            // A camera mode makes every result go through the image upload before it is reported.
            final boolean doUpdate = AccuwareLocationManager.this.settings.indoorsBeaconMode
                    .contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_REAR)
                    || AccuwareLocationManager.this.settings.indoorsBeaconMode
                    .contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_FRONT);
            final ResultCallback locationCallback = new ResultCallback()
            {
                @Override
                public void onResult(IndoorsLocation indoorsLocation, String source)
                {
                    // Only the first result after startTracking posts the AVAILABLE status; even a
                    // null result clears the flag.
                    if (AccuwareLocationManager.this.awaitingStart)
                    {
                        AccuwareLocationManager.this.awaitingStart = false;
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString(BUNDLE_INFO_PROVIDER, INDOORS_PROVIDER_TRACKING);
                        infoBundle.putInt(BUNDLE_INFO_STATUS, AccuwareLocationManager.LOCATION_AVAILABLE);
                        msg.obj = infoBundle;
                        ProviderSession.this.uiHandler.sendMessage(msg);
                    }
                    // The result is cached before sending, so triggerUpdate can resend it later
                    // with the same timestamp.
                    ProviderSession.this.recordUpdateStats();
                    AccuwareLocationManager.this.lastResult = indoorsLocation;
                    AccuwareLocationManager.this.lastSource = source;
                    AccuwareLocationManager.this.lastResultTime = ProviderSession.this.lastFixTimestamp;
                    ProviderSession.this.sendLocation(AccuwareLocationManager.this.lastSource, AccuwareLocationManager.this.lastResult, AccuwareLocationManager.this.lastResultTime);
                    // Schedules the next cycle, timed from when this cycle's scan started.
                    ProviderSession.this.scheduleUpdate(provider);
                }
            };
            ResultCallback uploadLocationCallback = new ResultCallback()
            {
                @Override
                public void onResult(final IndoorsLocation indoorsLocation, final String source)
                {
                    // Counts every upload attempt; okCount and notOkCount split them by outcome,
                    // and failed calls count in neither.
                    AccuwareLocationManager.this.attemptCount++;
                    new ScanUploader(AccuwareLocationManager.this.context, AccuwareLocationManager.this.locationApi).upload(indoorsLocation,
                            AccuwareLocationManager.this.settings.indoorsUsername,
                            AccuwareLocationManager.this.settings.indoorsPassword, AccuwareLocationManager.this.deviceId,
                            AccuwareLocationManager.this.settings.indoorsBeaconMode,
                            AccuwareLocationManager.this.settings.indoorsImageStorageOptions,
                            (AccuwareLocationManager.this.settings.indoorsLevelID != null && AccuwareLocationManager.this.settings.indoorsLevelID
                                    .length() != 0) ? AccuwareLocationManager.this.levelIds : null, ProviderSession.this.computeStatus(), new AsyncCallback<Void, ScanUploader.UploadResult>()
                    {
                        @Override
                        public void onFailure(Void aVoid)
                        {

                        }

                        @Override
                        public void onSuccess(ScanUploader.UploadResult uploadResult)
                        {
                            // A null providerName means the session was stopped, so late results
                            // are dropped.
                            if (ProviderSession.this.providerName != null)
                            {
                                // A rejected upload still reports the position it was given; a
                                // successful one reports the uploaded result, tagged with source
                                // "cam".
                                if (!uploadResult.success)
                                {
                                    AccuwareLocationManager.this.notOkCount++;
                                    locationCallback.onResult(indoorsLocation, source);
                                }
                                else
                                {
                                    AccuwareLocationManager.this.okCount++;
                                    locationCallback.onResult(uploadResult.location, "cam");
                                }
                            }
                        }
                    });
                }
            };
            // No scan data: camera modes still upload, with a position that only names the site,
            // while other modes count a failure and send null, which sendLocation reports as
            // TRACKING_ERROR_LOCATION_UNAVAILABLE.
            if (scans == null || scans.length() == 0)
            {
                if (doUpdate)
                {
                    uploadLocationCallback.onResult(new IndoorsLocation(AccuwareLocationManager.this.settings.indoorsSiteID), null);
                }
                else
                {
                    AccuwareLocationManager.this.locationUpdateFail++;
                    locationCallback.onResult(null, null);
                }
            }
            else
            {
                // Copied into a final local so the anonymous callback below can read it.
                final boolean encodeImage = doUpdate;
                AccuwareLocationManager.this.locationApi.requestLocation(AccuwareLocationManager.this.settings.indoorsServerURL, scans,
                        AccuwareLocationManager.this.locationApi.getDeviceId(),
                        AccuwareLocationManager.this.settings.indoorsUsername, AccuwareLocationManager.this.settings.indoorsPassword,
                        AccuwareLocationManager.this.settings.indoorsSiteID,
                        (AccuwareLocationManager.this.settings.indoorsLevelID != null && AccuwareLocationManager.this.settings.indoorsLevelID
                                .length() != 0) ? AccuwareLocationManager.this.levelIds : new ArrayList<Integer>(), this.computeStatus(), new AsyncCallback<String, String>()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        if (ProviderSession.this.providerName != null)
                        {
                            try
                            {
                                // Expects levelId, lat, lng and prec as string fields; a missing
                                // field or a non-numeric value ends up in the catch below.
                                JSONObject responseObject = new JSONObject(response);
                                IndoorsLocation indoorsLocation = new IndoorsLocation(AccuwareLocationManager.this.settings.indoorsSiteID,
                                        Integer.parseInt(responseObject.getString("levelId")),
                                        Double.parseDouble(responseObject.getString("lat")),
                                        Double.parseDouble(responseObject.getString("lng")),
                                        Double.parseDouble(responseObject.getString("prec")));
                                String source = responseObject.getString("source");
                                if (encodeImage)
                                {
                                    uploadLocationCallback.onResult(indoorsLocation, source);
                                }
                                else
                                {
                                    locationCallback.onResult(indoorsLocation, source);
                                }
                            }
                            catch (Exception e)
                            {
                                // On a bad response, camera modes fall back to an upload without a
                                // position. Other modes count a failure and record the interval
                                // before reporting the error.
                                if (encodeImage)
                                {
                                    uploadLocationCallback.onResult(new IndoorsLocation(AccuwareLocationManager.this.settings.indoorsSiteID), null);
                                }
                                else
                                {
                                    AccuwareLocationManager.this.locationUpdateFail++;
                                    ProviderSession.this.recordUpdateStats();
                                    ProviderSession.this.sendErrorStatus(provider, TRACKING_ERROR_CANNOT_RESOLVE, "Could not retrieve position."
                                            + (response == null ? " Network or certificate problem" : (response.equals("{}") ? " Server could not resolve your scans" : " Response decoding problem")));
                                    ProviderSession.this.scheduleUpdate(provider);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error)
                    {
                        // A transport failure is handled like an unreadable response, but its
                        // error text comes from the server call.
                        if (encodeImage)
                        {
                            uploadLocationCallback.onResult(new IndoorsLocation(AccuwareLocationManager.this.settings.indoorsSiteID), null);
                        }
                        else
                        {
                            AccuwareLocationManager.this.locationUpdateFail++;
                            ProviderSession.this.recordUpdateStats();
                            ProviderSession.this.sendErrorStatus(provider, TRACKING_ERROR_NETWORK, error);
                            ProviderSession.this.scheduleUpdate(provider);
                        }
                    }
                });
            }
        }

        /**
         * Starts one tracking cycle. The condition reads (no camera) or Wi-Fi or iBeacon, so only
         * a camera-only mode skips scanning and goes straight to requestPosition. When Wi-Fi is
         * on, its completed scan triggers the request and any beacons gathered so far ride along.
         * Beacons alone trigger a request only in iBeacon-only mode.
         */
        private void scheduleScan(final String provider)
        {
            // Marks the start of this cycle; scheduleUpdate measures the next wait from here, so
            // time spent scanning and waiting for the server counts toward the period.
            AccuwareLocationManager.this.lastUpdateTime = System.currentTimeMillis();
            if (!AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_REAR) &&
                    !AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_FRONT) ||
                    AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI) ||
                    AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON))
            {
                if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI))
                {
                    // A running Wi-Fi scan is stopped first, so each cycle gets a fresh scan.
                    AccuwareLocationManager.this.scanManager.stopWifiScan();
                    AccuwareLocationManager.this.scanManager.startWifiScan(new AsyncCallback<Integer, Void>()
                    {
                        @Override
                        public void onFailure(Integer errorCode)
                        {
                            AccuwareLocationManager.this.scanManager.stopWifiScan();
                            ProviderSession.this.sendErrorStatus(provider, TRACKING_ERROR_SCAN, "Could not initiate Wifi scan");
                            ProviderSession.this.scheduleUpdate(provider);
                        }

                        @Override
                        public void onSuccess(Void aVoid)
                        {
                            AccuwareLocationManager.this.scanManager.stopWifiScan();
                            ProviderSession.this.requestPosition(provider);
                        }
                    });
                }
                if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON))
                {
                    // A beacon scan keeps running across cycles and keeps adding batches, so a new
                    // one starts only when none is pending.
                    if (!this.scanPending)
                    {
                        this.scanPending = AccuwareLocationManager.this.scanManager.startBeaconScan(new AsyncCallback<Integer, Collection<Beacon>>()
                        {
                            @Override
                            public void onFailure(Integer errorCode)
                            {

                            }

                            @Override
                            public void onSuccess(Collection<Beacon> collection)
                            {
                                AccuwareLocationManager.this.ibeaconScanCount++;
                                // Empty batches are ignored; a request waiting on beacons fires on
                                // the first non-empty batch and clears resumePending, so it fires
                                // once per cycle.
                                if (collection != null && collection.size() > 0)
                                {
                                    ProviderSession.this.beacons.addAll(collection);
                                    if (ProviderSession.this.resumePending)
                                    {
                                        ProviderSession.this.resumePending = false;
                                        ProviderSession.this.requestPosition(provider);
                                    }
                                }
                            }
                        });
                    }
                    // In iBeacon-only mode nothing else would drive the loop. If the scan did not
                    // start, the next cycle is scheduled; if it started, the request waits for
                    // beacons through resumePending.
                    if (!this.scanPending)
                    {
                        if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON) &&
                                !AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI))
                        {
                            this.scheduleUpdate(provider);
                        }
                    }
                    else
                    {
                        if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON) &&
                                !AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI))
                        {
                            this.resumePending = true;
                        }
                    }
                }
            }
            else
            {
                this.requestPosition(this.providerName);
            }
        }

        /**
         * Maps the beacon mode set to the engine's sensor mode. {IBEACON} gives IBEACON_ONLY,
         * {WIFI, IBEACON} gives WIFI_AND_IBEACON, and every other set, including camera-only sets,
         * gives WIFI_ONLY.
         */
        private LocatorConfig buildScanConfig()
        {
            LocatorConfig.SensorMode sensorMode = LocatorConfig.SensorMode.WIFI_ONLY;
            if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON) &&
                !AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI))
            {
                sensorMode = LocatorConfig.SensorMode.IBEACON_ONLY;
            }
            if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON) &&
                AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_WIFI))
            {
                sensorMode = LocatorConfig.SensorMode.WIFI_AND_IBEACON;
            }
            // The Wi-Fi disassociation setting is passed as the engine's smoothing option.
            return new LocatorConfig.Builder().setSmoothing(AccuwareLocationManager.this.settings.indoorsDisassociateWifi).setSensorMode(sensorMode).build();
        }

        /**
         * Sets up the session for the named provider. Navigation only prepares the engine and
         * starts loading its data; scanning begins once the engine reports READY to
         * onStateChanged. An unknown name leaves providerName set but starts nothing.
         */
        public void startProvider(final String provider, long minTime, float minDistance)
    	{
            this.providerName = provider;
    		this.resetStats();
    		if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(provider))
    		{
                // Tracking mode is off for navigation, and startTracking turns it on for tracking.
                AccuwareLocationManager.this.scanManager.setTrackingMode(false);
    			this.core = LocationEngine.getInstance();
    			this.core.addListener(this);
                this.core.addFilterListener(this);
                this.core.setBeaconScanner(AccuwareLocationManager.this.beaconScanner);

                PackageManager manager = AccuwareLocationManager.this.context.getPackageManager();
                PackageInfo info;
                try
                {
                    info = manager.getPackageInfo(AccuwareLocationManager.this.context.getPackageName(), 0);
                    // Engine account key built from the app's version code, brand, model, OS
                    // release and device id; if the package lookup fails, no key is set.
                    String accountKey = String.format("PositioningSdk v.%s, %s %s, Android %s, Dev %s",
                            Integer.toString(info.versionCode), Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                            AccuwareLocationManager.this.deviceId);
                    this.core.setAccountKey(accountKey);
                }
                catch (PackageManager.NameNotFoundException ignored)
                {

                }
                if (AccuwareLocationManager.addOn != null)
                {
                    // With an add-on, a non-null local JSON document replaces the network start.
                    // Its "levelIds", "fingerPrints" and "metaData" fields are strings, each
                    // holding a JSON array.
                    String json = AccuwareLocationManager.addOn.getLocalInitParams();
                    if (json != null)
                    {
                        try
                        {
                            JSONObject data = new JSONObject(json);
                            this.core.startFromJson(AccuwareLocationManager.this.coreConfig,
                                buildScanConfig(),
                                new JSONArray(data.getString("levelIds")),
                                new JSONArray(data.getString("fingerPrints")),
                                new JSONArray(data.getString("metaData")));
                        }
                        catch(JSONException ignored)
                        {
                            // Any missing field or malformed array in the local data still starts
                            // the engine, just with empty arrays.
                            this.core.startFromJson(AccuwareLocationManager.this.coreConfig, buildScanConfig(),
                                    new JSONArray(), new JSONArray(), new JSONArray());
                        }
                    }
                    else
                    {
                        this.core.startFromNetwork(AccuwareLocationManager.this.coreConfig, buildScanConfig());
                    }
                }
                else
                {
                    this.core.startFromNetwork(AccuwareLocationManager.this.coreConfig, buildScanConfig());
                }
    		}
    		else if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(provider))
    		{
                this.startTracking(provider);
    		}
    	}

        /**
         * Returns true for a known provider and false otherwise. Navigation stops the engine;
         * tracking stops scans and sensors and posts PAUSED itself.
         */
        public boolean pauseProvider()
        {
            boolean result = true;
            if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(this.providerName))
            {
                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
                {
                    AccuwareLocationManager.this.debugLog("PAUSE");
                }
                this.core.stop();

            }
            else if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(this.providerName))
            {
                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
                {
                    AccuwareLocationManager.this.debugLog("PAUSE");
                }
                this.stopSensors();
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle infoBundle = new Bundle();
                infoBundle.putString(BUNDLE_INFO_PROVIDER, INDOORS_PROVIDER_TRACKING);
                infoBundle.putInt(BUNDLE_INFO_STATUS, AccuwareLocationManager.LOCATION_PAUSED);
                msg.obj = infoBundle;
                this.uiHandler.sendMessage(msg);
            }
            else
            {
                result = false;
            }
            return result;
        }

        /**
         * Navigation restarts the engine with a freshly built sensor config. Tracking runs
         * startTracking again, which zeroes the statistics, re-arms the AVAILABLE status and scans
         * right away.
         */
        public boolean resumeProvider()
        {
            boolean result = true;
            if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(this.providerName))
            {
                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
                {
                    AccuwareLocationManager.this.debugLog("RESUME");
                }
                this.core.start(AccuwareLocationManager.this.context, this.buildScanConfig());
            }
            else if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(this.providerName))
            {
                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
                {
                    AccuwareLocationManager.this.debugLog("RESUME");
                }
                this.startTracking(this.providerName);
            }
            else
            {
                result = false;
            }
            return result;
        }

        /**
         * Sends an update on demand without scanning. Navigation asks the engine for its current
         * location and time, and tracking resends the cached last result. Either way it counts an
         * update, plus a failure when the location is null.
         */
        public void triggerUpdate()
        {
            if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(this.providerName))
            {
                IndoorsLocation location = this.core.getLocation();
                long counter = this.core.getLastLocationTime();
                AccuwareLocationManager.this.smoothedUpdateTime = AccuwareLocationManager.smoothElapsed(this.lastFixTimestamp, AccuwareLocationManager.this.smoothedUpdateTime);
                this.lastFixTimestamp = System.currentTimeMillis();
                this.updateLocationStats(AccuwareLocationManager.this.smoothedUpdateTime, ++AccuwareLocationManager.this.locationUpdateCount, location == null ? ++AccuwareLocationManager.this.locationUpdateFail : AccuwareLocationManager.this.locationUpdateFail);
                this.sendLocation(LOCATION_SOURCE_V2, location, counter);
            }
            else if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(this.providerName))
            {
                AccuwareLocationManager.this.smoothedUpdateTime = AccuwareLocationManager.smoothElapsed(this.lastFixTimestamp, AccuwareLocationManager.this.smoothedUpdateTime);
                this.lastFixTimestamp = System.currentTimeMillis();
                this.updateLocationStats(AccuwareLocationManager.this.smoothedUpdateTime, ++AccuwareLocationManager.this.locationUpdateCount, AccuwareLocationManager.this.lastResult == null ? ++AccuwareLocationManager.this.locationUpdateFail : AccuwareLocationManager.this.locationUpdateFail);
                this.sendLocation(AccuwareLocationManager.this.lastSource, AccuwareLocationManager.this.lastResult, AccuwareLocationManager.this.lastResultTime);
            }
        }

        /**
         * Waits out the rest of the period since the last scan started, or scans at once. For
         * example, with a 5000 ms period and a scan that started 2000 ms ago, a scan is posted for
         * 3000 ms later; if 6000 ms have passed, it starts immediately. Nothing happens after
         * stopSensors has set stopped.
         */
        private void scheduleUpdate(final String provider)
        {
            if (!this.stopped)
            {
                long elapsed;
                if (AccuwareLocationManager.this.lastUpdateTime == 0)
                {
                    // Without a previous scan, elapsed is set to the full period, which always
                    // passes the check below.
                    elapsed = AccuwareLocationManager.this.updatePeriodMillis;
                }
                else
                {
                    elapsed = Math.abs(System.currentTimeMillis() - AccuwareLocationManager.this.lastUpdateTime);
                }
                if (elapsed >= AccuwareLocationManager.this.updatePeriodMillis)
                {
                    this.scheduleScan(provider);
                }
                else
                {
                    if (AccuwareLocationManager.this.updateHandler != null)
                    {
                        // Cancels any earlier delayed scan, so at most one is pending.
                        AccuwareLocationManager.this.updateHandler.removeCallbacks(AccuwareLocationManager.this.pendingUpdate);
                    }
                    // A new Handler is needed because stopSensors sets the field to null; it binds
                    // to the current thread's looper.
                    AccuwareLocationManager.this.updateHandler = new Handler();
                    AccuwareLocationManager.this.pendingUpdate = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ProviderSession.this.scheduleScan(provider);
                        }
                    };
                    if (AccuwareLocationManager.this.updateHandler != null)
                    {
                        AccuwareLocationManager.this.updateHandler.postDelayed(AccuwareLocationManager.this.pendingUpdate, AccuwareLocationManager.this.updatePeriodMillis - elapsed);
                    }
                }
            }
        }
    	
        /**
         * Resets all tracking state and starts the loop. updatePeriodMillis is set to 0 first and
         * to the real period only at the end. Because lastUpdateTime is 0, the closing
         * scheduleUpdate scans at once.
         */
        private void startTracking(final String provider)
        {
            this.stopped = false;
            AccuwareLocationManager.this.updatePeriodMillis = 0;
            AccuwareLocationManager.this.lastUpdateTime = 0;
            this.scanPending = false;
            this.resumePending = false;
            this.beacons = new ArrayList<Beacon>();
            AccuwareLocationManager.this.awaitingStart = true;
            this.resetStats();
            AccuwareLocationManager.this.scanManager.setTrackingMode(true);
            if (this.sensorManager != null)
            {
                // Removes a listener left over from an earlier start before registering again, so
                // motion is never counted twice.
                this.sensorManager.unregisterListener(this);
            }
            this.sensorManager = null;
            this.resetStepCounter();
            if (AccuwareLocationManager.this.settings.indoorsMovementDetectionEnabled)
            {
                this.sensorManager = ((SensorManager) AccuwareLocationManager.this.context.getSystemService(Context.SENSOR_SERVICE));
                this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                // Restores the starting reference vector, so the first sample is compared against
                // (0, 0, -1).
                this.lastX = this.lastY = 0;
                this.lastZ = -1;
                this.lastNorm = 1;
                this.startStepCounter();
            }
            if (AccuwareLocationManager.this.settings.indoorsDisassociateWifi)
            {
                AccuwareLocationManager.this.scanManager.disassociateWifi();
            }
            // The period setting is in seconds, so 5.0 becomes 5000 ms.
            AccuwareLocationManager.this.updatePeriodMillis = (long) (AccuwareLocationManager.this.settings.indoorsLocationUpdatePeriod * 1000.0);
            this.scheduleUpdate(provider);
        }
        
        /**
         * Undoes everything startTracking turned on and sets stopped, so callbacks still in flight
         * do not schedule another cycle.
         */
        private void stopSensors()
        {
        	if (AccuwareLocationManager.this.updateHandler != null)
            {
                AccuwareLocationManager.this.updateHandler.removeCallbacks(AccuwareLocationManager.this.pendingUpdate);
                AccuwareLocationManager.this.updateHandler = null;
            }
            AccuwareLocationManager.this.scanManager.stopWifiScan();
            if (AccuwareLocationManager.this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_IBEACON))
            {
                AccuwareLocationManager.this.scanManager.stopBeaconScan();
                this.scanPending = false;
            }
            if (AccuwareLocationManager.this.settings.indoorsDisassociateWifi)
            {
                AccuwareLocationManager.this.scanManager.reassociateWifi();
            }
            if (this.sensorManager != null)
            {
                this.sensorManager.unregisterListener(this);
                this.resetStepCounter();
            }
            this.sensorManager = null;
            this.stopped = true;
        }
    	
    	/**
    	 * Navigation detaches from the engine; every other name, tracking or none, goes through
    	 * stopSensors. Clearing providerName makes late server and upload callbacks drop their
    	 * results.
    	 */
    	public void stopProvider()
    	{
    		if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(this.providerName))
    		{
    			this.core.stop();
                this.core.clearBeaconScanner();
    			this.core.removeListener(this);
    		}
    		else
    		{
                this.stopSensors();
    		}
    		this.providerName = null;
    	}
    	
    	/**
    	 * Zeroes every shared counter and the smoothed interval. Clearing lastFixTimestamp makes
    	 * the next smoothElapsed return 0.
    	 */
    	private void resetStats()
    	{
            AccuwareLocationManager.this.wifiScanDuration = AccuwareLocationManager.this.wifiScanCount = AccuwareLocationManager.this.wifiScanBeacons = 0;
            AccuwareLocationManager.this.ibeaconScanDuration = AccuwareLocationManager.this.ibeaconScanCount = AccuwareLocationManager.this.ibeaconScanBeacons = 0;
            AccuwareLocationManager.this.locationUpdateDuration = AccuwareLocationManager.this.locationUpdateCount = AccuwareLocationManager.this.locationUpdateFail = 0;
            AccuwareLocationManager.this.attemptCount = AccuwareLocationManager.this.okCount = AccuwareLocationManager.this.notOkCount = 0;
    		AccuwareLocationManager.this.wifiDurationTotal = AccuwareLocationManager.this.ibeaconDurationTotal = AccuwareLocationManager.this.smoothedUpdateTime = 0;
            this.lastFixTimestamp = 0;
    	}
    	
    	/**
    	 * Posts an OUT_OF_SERVICE status; the code and text go in a nested extras bundle so
    	 * listeners can tell the error kinds apart.
    	 */
    	private void sendErrorStatus(String provider, int errorState, String errorText)
    	{
    		Message msg = Message.obtain();
    		msg.what = 2;
    		Bundle infoBundle = new Bundle();
    		infoBundle.putString(BUNDLE_INFO_PROVIDER, provider);
    		infoBundle.putInt(BUNDLE_INFO_STATUS, AccuwareLocationManager.LOCATION_OUT_OF_SERVICE);
    		Bundle extraBundle = new Bundle();
    		extraBundle.putInt(BUNDLE_EXTRAS_ERROR_STATE, errorState);
    		extraBundle.putString(BUNDLE_EXTRAS_ERROR_TEXT, errorText);
    		infoBundle.putBundle(BUNDLE_EXTRAS, extraBundle);
    		msg.obj = infoBundle;
    		this.uiHandler.sendMessage(msg);
    	}
    	
    	/**
    	 * Runs on the forwarder's looper thread. Messages: 1 carries a Location, 2 a status
    	 * bundle, 3 and 4 a provider name for enabled and disabled.
    	 */
    	public void dispatchMessage(Message msg)
    	{
    		switch (msg.what)
            {
	            case 1:
	                // Copies the Location so the listener gets an object separate from the one
	                // that was posted.
	                Location location = new Location((Location) msg.obj);
	                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
	                {
	                	Bundle debugBundle = location.getExtras();
	                    AccuwareLocationManager.this.debugLog("P, %s, %d, %d, %.6f, %.6f, %.2f, %s",
                                debugBundle.get(BUNDLE_INFO_SITE_ID), debugBundle.getInt(BUNDLE_INFO_LEVEL_ID),
                                location.getTime(),
	                            location.getLatitude(), location.getLongitude(), location.getAccuracy(), debugBundle);
	                }
	                this.locationListener.onLocationChanged(location);
	                break;
	                
	            case 2:
	            	Bundle infoBundle = (Bundle) msg.obj;
	            	String provider = infoBundle.getString(BUNDLE_INFO_PROVIDER);
	                int status = infoBundle.getInt(BUNDLE_INFO_STATUS);
	                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
	                {
	                    AccuwareLocationManager.this.debugLog("STATUS, %s, %d, %s", provider, status, infoBundle);
	                }
	                this.locationListener.onStatusChanged(provider, status, infoBundle);
	                break;
	                
	            case 3:
	                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
	                {
	                    AccuwareLocationManager.this.debugLog("ENABLED");
	                }
	                this.locationListener.onProviderEnabled((String) msg.obj);
	                break;
	                
	            case 4:
	                if (AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
	                {
	                    AccuwareLocationManager.this.debugLog("DISABLED");
	                }
	                this.locationListener.onProviderDisabled((String) msg.obj);
	                break;
            }
    	}
    	
    	/**
    	 * Sends an error status when the source, the result or any coordinate is missing, and
    	 * otherwise a Location. Its time is the given counter, and site, level and source go in
    	 * the extras.
    	 */
    	private void sendLocation(String source, IndoorsLocation result, long counter)
    	{
			if (source == null || result == null || result.x == null || result.y == null || result.z == null)
			{
                if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(this.providerName))
                {
                    this.sendErrorStatus(this.providerName, TRACKING_ERROR_LOCATION_UNAVAILABLE, "Indoors Core error");
                }
                else if (INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(this.providerName))
                {
                    // bit 1: scanning timed out, bit 0: outside the trained area
                    long flags = this.core.getStatusFlags();
                    // Flags 3 give NAVIGATION_OUTSIDE_AND_TIMEOUT (23), 2 give
                    // NAVIGATION_SCANNING_TIMEOUT (21), 1 give NAVIGATION_OUTSIDE_TRAINED_AREA
                    // (22), and 0 leave NAVIGATION_LOCATION_UNAVAILABLE (20).
                    int error = NAVIGATION_LOCATION_UNAVAILABLE;
                    if ((flags & 2L) != 0)
                    {
                        if ((flags & 1L) != 0)
                        {
                            error = NAVIGATION_OUTSIDE_AND_TIMEOUT;
                        }
                        else
                        {
                            error = NAVIGATION_SCANNING_TIMEOUT;
                        }
                    }
                    else if ((flags & 1L) != 0)
                    {
                        error = NAVIGATION_OUTSIDE_TRAINED_AREA;
                    }
                    this.sendErrorStatus(this.providerName, error, "Indoors Core error");
                }
			}
			else
			{
				Location location = new Location(this.providerName);
			    // The result's x, y and z become latitude, longitude and accuracy in metres.
			    location.setLatitude(result.x);
			    location.setLongitude(result.y);
			    location.setAccuracy((float) result.z.doubleValue());
                location.setTime(counter);
			    Bundle infoBundle = new Bundle();
			    infoBundle.putString(BUNDLE_INFO_SITE_ID, result.buildingId);
			    infoBundle.putInt(BUNDLE_INFO_LEVEL_ID, result.levelNumber);
			    infoBundle.putString(BUNDLE_INFO_SOURCE, source);
			    location.setExtras(infoBundle);
			    
			    Message msg = Message.obtain();
			    msg.what = 1;
			    msg.obj = location;
			    this.uiHandler.sendMessage(msg);
			}
    	}

		/**
		 * Treats a change in the direction of acceleration as movement. It takes the cosine
		 * between this sample and the last one, and a value below 0.987 (an angle over about 9
		 * degrees) counts one step. A zero-length vector makes the cosine NaN, and NaN comparisons
		 * are false, so no step is counted.
		 */
		@Override
		public void onSensorChanged(SensorEvent event)
		{
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float norm = (float) Math.sqrt(x * x + y * y + z * z);
            // Only the direction matters: both vectors are scaled by their lengths, so shaking
            // harder along the same axis does not count.
            float dot = (this.lastX * x + this.lastY * y + this.lastZ * z) / (this.lastNorm * norm);
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
            this.lastNorm = norm;
            if (dot < 0.987)
            {
                this.incrementStep();
            }
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{

		}
		
		/**
		 * Reports movement since the previous request: 2 when detection is off, 1 when the step
		 * count changed, 0 when it did not. Returning 1 also saves the current count, so movement
		 * is reported once.
		 */
		private int computeStatus()
		{
		    int status;
		    if (this.stepCount == -1)
		    {
		        // movement detection not active
		        status = 2;
		    }
		    else if (Math.abs(this.stepCount - this.lastStepCount) != 0)
		    {
		        // moved since the last request
		        this.lastStepCount = this.stepCount;
		        status = 1;
		    }
		    else
		    {
		        // no movement
		        status = 0;
		    }
		    return status;
		}

		private void resetStepCounter()
		{
		    this.stepCount = -1;
		    this.lastStepCount = -1;
		}
		
		/**
		 * The -1 guard stops counting while detection is off, so the counter cannot leave the
		 * "off" value through a stray sensor event.
		 */
		private void incrementStep()
		{
			if (this.stepCount != -1)
		    {
		        this.stepCount++;
		    }
		}

		/**
		 * Both values start equal, so the first request reports no movement until a step is
		 * counted.
		 */
		private void startStepCounter()
		{
		    this.stepCount = 0;
		    this.lastStepCount = 0;
		}

		@Override
		public void onMessage(String message)
		{
			
		}

		@Override
		public void onFilterUpdate(String source, FilterOutput filterOutput)
		{
			
		}

		/**
		 * Engine scan reports replace the Wi-Fi counters and report them right away.
		 */
		@Override
		public void onWifiScan(long duration, int totalCount, int scanCount)
		{
			AccuwareLocationManager.this.wifiScanDuration = (int) duration;
			AccuwareLocationManager.this.wifiScanBeacons = scanCount;
			AccuwareLocationManager.this.wifiScanCount = totalCount;
			AccuwareLocationManager.this.sendDebugStats();
		}

		@Override
		public void onBeaconScan(long duration, int totalCount, int scanCount)
		{
			AccuwareLocationManager.this.ibeaconScanDuration = (int) duration;
			AccuwareLocationManager.this.ibeaconScanBeacons = scanCount;
			AccuwareLocationManager.this.ibeaconScanCount = totalCount;
			AccuwareLocationManager.this.sendDebugStats();
		}
		
		/**
		 * Stores the values and reports them right away; callers pre-increment the counters they
		 * pass, so they always send the updated value.
		 */
		private void updateLocationStats(long duration, int totalCount, int failCount)
		{
			AccuwareLocationManager.this.locationUpdateDuration = (int) duration;
			AccuwareLocationManager.this.locationUpdateCount = totalCount;
			AccuwareLocationManager.this.locationUpdateFail = failCount;
			AccuwareLocationManager.this.sendDebugStats();
		}

		/**
		 * Engine fix for navigation. Here the smoothed interval is computed before
		 * lastFixTimestamp moves, as in recordUpdateStats. The time sent is the moment of arrival,
		 * not the engine's timestamp.
		 */
		@Override
		public void onLocation(IndoorsLocation iLocation)
		{
            if (this.providerName != null)
            {
                AccuwareLocationManager.this.smoothedUpdateTime = AccuwareLocationManager.smoothElapsed(this.lastFixTimestamp, AccuwareLocationManager.this.smoothedUpdateTime);
                this.updateLocationStats(AccuwareLocationManager.this.smoothedUpdateTime, ++AccuwareLocationManager.this.locationUpdateCount, iLocation == null ? ++AccuwareLocationManager.this.locationUpdateFail : AccuwareLocationManager.this.locationUpdateFail);
                this.lastFixTimestamp = System.currentTimeMillis();
                if (iLocation == null && AccuwareLocationManager.this.settings.indoorsDebugLogEnabled)
                {
                    AccuwareLocationManager.this.debugLog("P, null, null, null, null, null, null, null");
                }

                this.sendLocation(LOCATION_SOURCE_V2, iLocation, System.currentTimeMillis());
            }
        }

        /**
         * READY means the engine's data has loaded and starts scanning. ERROR stops the engine and
         * sends the error code's ordinal as the error state. PAUSED and RUNNING become status
         * messages.
         */
        @Override
        public void onStateChanged(State state)
        {
            if (state == State.READY)
            {
                this.core.start(AccuwareLocationManager.this.context, this.buildScanConfig());
            }
            else if (state == State.ERROR)
            {
                final ErrorCode code = this.core.getError();
                this.core.stop();
                this.sendErrorStatus(this.providerName, code.ordinal(), "Indoors Core error");
            }
            else if (state == State.PAUSED)
            {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle infoBundle = new Bundle();
                infoBundle.putString(BUNDLE_INFO_PROVIDER, INDOORS_PROVIDER_NAVIGATION);
                infoBundle.putInt(BUNDLE_INFO_STATUS, AccuwareLocationManager.LOCATION_PAUSED);
                msg.obj = infoBundle;
                this.uiHandler.sendMessage(msg);
            }
            else if (state == State.RUNNING)
            {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle infoBundle = new Bundle();
                infoBundle.putString(BUNDLE_INFO_PROVIDER, INDOORS_PROVIDER_NAVIGATION);
                infoBundle.putInt(BUNDLE_INFO_STATUS, AccuwareLocationManager.LOCATION_AVAILABLE);
                msg.obj = infoBundle;
                this.uiHandler.sendMessage(msg);
            }
        }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			
		}

		@Override
		public void onLocationChanged(Location location)
		{
			
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			
		}
    }

    /**
     * Static with a weak reference, so a queued message cannot keep a stopped session in memory;
     * messages for a collected session are dropped.
     */
    private static class MessageForwarder extends Handler
    {
        private final WeakReference<ProviderSession> sessionRef;

        public MessageForwarder(ProviderSession session)
        {
            this.sessionRef = new WeakReference<ProviderSession>(session);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ProviderSession session = this.sessionRef.get();
            if (session != null)
            {
                session.dispatchMessage(msg);
            }
        }
    }

    /**
     * Lets the navigation engine scan beacons through the shared ScanManager. It delivers each
     * batch on the main thread and names beacons by computeBeaconId.
     */
    private class BeaconScanner extends AbstractBeaconScanner
    {
        /**
         * Lets stopScan stop only a scan that this adapter started, and report whether it did.
         */
        private boolean scanActive = false;

        public BeaconScanner(Context context)
        {
            this.scanActive = false;
        }

        @Override
        public boolean stopScan()
        {
            boolean result = false;
            if (this.scanActive)
            {
                AccuwareLocationManager.this.scanManager.stopBeaconScan();
                this.scanActive = false;
                result = true;
            }
            return result;
        }

        @Override
        public long getScanPeriod()
        {
            return AccuwareLocationManager.this.scanManager.getScanPeriod();
        }

        @Override
        public boolean startScan(final AbstractBeaconScanner.ScanCallback<Collection<Beacon>> callback)
        {
            boolean result = true;
            if (AccuwareLocationManager.this.scanManager.startBeaconScan(new AsyncCallback<Integer, Collection<Beacon>>()
            {
                @Override
                public void onFailure(Integer integer)
                {

                }

                @Override
                public void onSuccess(final Collection<Beacon> collection)
                {
                    // Batches from the scan manager are passed to the engine's callback on the
                    // main thread.
                    AccuwareLocationManager.this.mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onScanResult(collection);
                        }
                    });
                }
            }))
            {
                this.scanActive = true;
            }
            else
            {
                result = false;
            }
            return result;
        }

        @Override
        public String getFingerprint(Beacon beacon)
        {
            // Returns null when the hash algorithm behind the beacon id is not available.
            String fingerPrint = null;
            try
            {
                fingerPrint = AccuwareLocationManager.this.scanManager.computeBeaconId(beacon);
            }
            catch (NoSuchAlgorithmException ignored)
            {

            }
            return fingerPrint;
        }
    }
    /**
     * Main-thread handler created in init, used to deliver beacon batches.
     */
    private Handler mainHandler = null;
    /**
     * Set by startTracking and cleared by the first tracking result, which then posts AVAILABLE.
     */
    private boolean awaitingStart = false;
    /**
     * Server settings for the navigation engine, rebuilt by each init from the credentials, site,
     * levels and server URL.
     */
    private ServerConfig coreConfig = null;

    /**
     * Builds a temporary ScanManager only to check beacon support, and releases it. The result is
     * compared with the IBEACON_* codes.
     */
    public static int getIBeaconAvailablility(Context context)
    {
        ScanManager scanManager = new ScanManager(context, null);
        int code = scanManager.getBeaconAvailability().getCode();
        scanManager.release();
        return code;
    }
    
    /**
     * Creates a throwaway LocationApi just to read the device id.
     */
    public static String getDeviceIdentifier(Context context)
    {
    	return new LocationApi(context).getDeviceId();
    }
    
    public AccuwareLocationManager init(Context context, AccuwareIndoorsSettings settings)
    {
    	return this.init(context, settings, null);
    }
    
    /**
     * Rebuilds all collaborators and applies setting defaults. Defaults are filled in only when a
     * settings object is passed; with null, a new default AccuwareIndoorsSettings is used as it
     * is. Init must come before requestLocationUpdates.
     */
    public AccuwareLocationManager init(Context context, AccuwareIndoorsSettings settings, AccuwareLocationManagerAddOn addOnIfc)
    {
        this.context = context;
        locationApi = new LocationApi(this.context);
        // A repeated init replaces the scan manager, so the previous one is released.
        if (this.scanManager != null)
        {
            this.scanManager.release();
        }
        // Scan manager statistics overwrite the Wi-Fi and beacon counters and are reported right
        // away.
        this.scanManager = new ScanManager(this.context, new ScanManager.ScanListener()
        {
            @Override
            public void onScanData(ScanManager.ScanStats result)
            {
            	AccuwareLocationManager.this.ibeaconScanCount = result.beaconScanCount;
            	AccuwareLocationManager.this.ibeaconScanDuration = result.beaconScanDuration;
            	AccuwareLocationManager.this.ibeaconScanBeacons = result.beaconResultCount;
            	AccuwareLocationManager.this.wifiScanCount = result.wifiScanCount;
            	AccuwareLocationManager.this.wifiScanDuration = result.wifiScanDuration;
            	AccuwareLocationManager.this.wifiScanBeacons = result.wifiResultCount;
            	AccuwareLocationManager.this.sendDebugStats();
            }
        });
        this.scanManager.setTrackingMode(false);
        this.deviceId = AccuwareLocationManager.getDeviceIdentifier(this.context);
        this.beaconScanner = new BeaconScanner(this.context);
        AccuwareLocationManager.addOn = addOnIfc;
        this.mainHandler = new Handler(Looper.getMainLooper());
    	this.settings = settings;
    	if (this.settings == null)
    	{
    		this.settings = new AccuwareIndoorsSettings();
    	}
    	else
    	{
            if (this.settings.indoorsServerURL == null)
            {
                this.settings.indoorsServerURL = "https://location-server.example";
            }
    		if (this.settings.indoorsDisassociateWifi == null)
    		{
    			this.settings.indoorsDisassociateWifi = false;
    		}
            if (this.settings.indoorsDebugLogEnabled == null)
            {
                this.settings.indoorsDebugLogEnabled = false;
            }
            if (this.settings.indoorsMovementDetectionEnabled == null)
            {
                this.settings.indoorsMovementDetectionEnabled = false;
            }
            if (this.settings.indoorsBeaconMode == null)
            {
                this.settings.indoorsBeaconMode = EnumSet.of(AccuwareIndoorsBeaconMode.BEACONS_WIFI);
            }
            if (this.settings.indoorsImageStorageOptions == null)
            {
                this.settings.indoorsImageStorageOptions = EnumSet.noneOf(AccuwareIndoorsImageStorageOptions.class);
            }
            // Periods up to 5 seconds are raised to 5.0; for example 2.5 becomes 5.0, and 10.0 is
            // kept.
            if (this.settings.indoorsLocationUpdatePeriod == null || this.settings.indoorsLocationUpdatePeriod <= 5.0)
            {
                this.settings.indoorsLocationUpdatePeriod = 5.0;
            }
    	}
    	// The same level list goes into the engine config and into tracking requests.
    	this.levelIds = this.parseLevelIds(this.settings.indoorsLevelID);
        this.coreConfig = new ServerConfig(this.settings.indoorsUsername, this.settings.indoorsPassword,
                this.settings.indoorsSiteID, this.levelIds, this.settings.indoorsServerURL);
    	if (this.settings.indoorsDebugLogEnabled)
    	{
    		this.logStartupInfo();
    		this.debugLog("I, %s, %s, %s, %s\n", this.settings.indoorsUsername, this.settings.indoorsSiteID, this.settings.indoorsLevelID, this.settings.indoorsBeaconMode);
    	}
    	return this;
    }
    
    private AccuwareIndoorsSettings settings = null;
    
    /**
     * Checks that init ran, that a listener is given, that the provider is known and that username
     * and site id are set, then replaces any running session. minTime and minDistance are only
     * passed through to startProvider. A stopped previous session is not restored if the new
     * request throws.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener)
    {
    	if (this.context == null)
		{
			throw new IllegalArgumentException("context==null not allowed");
		}
    	if (listener == null)
    	{
    		throw new IllegalArgumentException("listener==null");
    	}
    	if (this.activeSession != null) //only one update session at a time can be active
    	{
    		this.removeUpdates(null);
    	}
    	if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(provider) || INDOORS_PROVIDER_NAVIGATION.equalsIgnoreCase(provider))
    	{
    		if (this.settings != null && this.settings.indoorsUsername != null && this.settings.indoorsSiteID != null) //parameter input errors
    		{
                // Tracking accepts at most one camera, so a mode with both rear and front cameras
                // is rejected.
                if (INDOORS_PROVIDER_TRACKING.equalsIgnoreCase(provider) &&
                        this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_REAR) &&
                        this.settings.indoorsBeaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_FRONT))
                {
                    throw new IllegalArgumentException("Simultaneous usage of rear and front cam  for tracking not supported");
                }
                // The session's handler binds to this thread's looper, so the listener runs on the
                // thread that called this method.
                this.activeSession = new ProviderSession(listener);
	    		this.activeSession.startProvider(provider, minTime, minDistance);
	    		if (this.settings.indoorsDebugLogEnabled)
	    		{
	    			this.debugLog("START, %s", provider);
	    		}
    		}
    		else
    		{
    			throw new IllegalArgumentException("username and/or siteID must not be null");
    		}
    	}
    	else
        {
            throw new IllegalArgumentException("invalid provider chosen");
        }
    }

    /**
     * Returns false without a session, otherwise whatever the session reports.
     */
    public boolean pauseLocationUpdates()
    {
        boolean result = false;
        if (this.activeSession != null)
        {
            result = this.activeSession.pauseProvider();
        }
        return result;
    }

    public boolean resumeLocationUpdates()
    {
        boolean result = false;
        if (this.activeSession != null)
        {
            result = this.activeSession.resumeProvider();
        }
        return result;
    }

    /**
     * Does nothing before init has set settings. The running session is stopped, and any later
     * results are dropped by the providerName checks.
     */
    public void removeUpdates(LocationListener listener)
    {
    	if (this.settings != null)
    	{
	    	if (this.activeSession != null)
			{
	    		this.activeSession.stopProvider();
			}
    		this.activeSession = null;
    		if (this.settings.indoorsDebugLogEnabled)
        	{
        		this.debugLog("STOP");
        	}
    	}
    }
    
    /**
     * Sends an update at once from the engine or the last cached result, without scanning.
     */
    public void triggerLocationUpdate()
    {
    	if (this.activeSession != null)
    	{
    		this.activeSession.triggerUpdate();
    	}
    }

	public String getVersion()
    {
    	return "3.1.0";
    }
    
    /**
     * Parses space-separated level ids, sorted and without duplicates. Any character other than a
     * digit, space or '-' gives [0]. For example "3 1 3" gives [1, 3], "1  2" gives [1, 2] because
     * the empty token fails to parse and is skipped, and "-" gives [0] because nothing parses.
     */
    private List<Integer> parseLevelIds(String input)
    {
    	if (input == null || input.equals(""))
    	{
    		return Collections.unmodifiableList(Arrays.asList(new Integer[] { 0 }));
    	}
    	for (char c : input.toCharArray())
    	{
    		if (c != ' ' && c != '-' && (c < '0' || c > '9'))
    		{
    			return Collections.unmodifiableList(Arrays.asList(new Integer[] { 0 }));
    		}
    	}
    	ArrayList<Integer> levelIDs = new ArrayList<Integer>();
    	String[] levelIDStrings = input.split(" ");
    	for (String levelIDString : levelIDStrings)
    	{
    		try
    		{
	    		Integer levelID = Integer.parseInt(levelIDString);
	    		if (!levelIDs.contains(levelID))
	    		{
	    			levelIDs.add(levelID);
	    		}
    		}
    		catch(NumberFormatException e)
	    	{
	    		
	    	}
    	}
    	// Sorting makes the order of the input irrelevant, so "2 1" and "1 2" give the same list.
    	Collections.sort(levelIDs);
    	if (levelIDs.size() == 0)
    	{
    		return Collections.unmodifiableList(Arrays.asList(new Integer[] { 0 }));
    	}
    	return Collections.unmodifiableList(levelIDs);
    }
    
    /**
     * Sets the time base for debugLog and logs the time, version, beacon support, device, OS and
     * motion sensor details.
     */
    private void logStartupInfo()
    {
    	this.startTimeMillis = System.currentTimeMillis();
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        this.debugLog("TIME, " + sdf.format(new Date()));
        this.debugLog("SDK, " + this.getVersion());
        this.debugLog("IBEACON, avail " + this.scanManager.getBeaconAvailability().getCode());
        ActivityManager actManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        String device = String.format(Locale.US, "DEV, %s, %s, %s, %d cores, %.3f MHz, %d MB",
        		Build.MANUFACTURER,
        		Build.BRAND,
        		Build.MODEL,
        		Runtime.getRuntime().availableProcessors(),
        		this.readCpuMaxMhz(),
        		actManager.getMemoryClass());
        String os = String.format(Locale.US, "OS, Android %s, SDK %d",
        		Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        String acc = null;
        String gyro = null;
        SensorManager sensManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accSensor = sensManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accSensor != null)
        {
        	acc = String.format(Locale.US, "ACC, %s, %s, %f, %f",
        			accSensor.getName(),
        			accSensor.getVendor(),
        			accSensor.getMaximumRange(),
        			accSensor.getResolution());
        }
        else
        {
        	acc = "Acc, not found";
        }
        Sensor gyroSensor = sensManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroSensor != null)
        {
        	gyro = String.format(Locale.US, "GYRO, %s, %s, %f, %f",
        			gyroSensor.getName(),
        			gyroSensor.getVendor(),
        			gyroSensor.getMaximumRange(),
        			gyroSensor.getResolution());
        }
        else
        {
        	gyro = "GYRO, not found";
        }
        this.debugLog(device);
        this.debugLog(os);
        this.debugLog(acc);
        this.debugLog(gyro);
    }
    
    /**
     * Reads the first line of the CPU's maximum frequency file, which the kernel gives in kHz, and
     * divides it by 1000 to get MHz. Any error, such as a missing file or bad text, leaves NaN.
     */
    private double readCpuMaxMhz()
    {
    	double result = Double.NaN;
    	File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    	try
    	{
    		BufferedReader reader = new BufferedReader(new FileReader(file));
    		double uHz = Double.parseDouble(reader.readLine().trim());
    		reader.close();
    		result = uHz / 1000.0;
    	}
    	catch (Exception e)
		{
    		
		}
    	return result;
    }
    
    /**
     * Adds seconds since startTimeMillis with three decimals; for example 1500 ms gives "1.500,
     * ...". Before logStartupInfo runs, the base is 0, so the prefix is epoch seconds.
     */
    private void debugLog(String format, Object ... args)
	{
		Log.d("AccuwareLocationManager", String.format(Locale.US, "%.3f, %s", (System.currentTimeMillis() - this.startTimeMillis) / 1000.0, String.format(format, args)));
	}

	/**
	 * Public entry points that replace the scan counters and report them, in the same way as the
	 * session's engine callbacks.
	 */
	public void onWifiScan(long duration, int totalCount, int nrOfScans)
	{
		this.wifiScanDuration = (int) duration;
		this.wifiScanBeacons = nrOfScans;
		this.wifiScanCount = totalCount;
		this.sendDebugStats();
	}

	public void onIBeaconScan(long duration, int totalCount, int nrOfScans)
	{
		this.ibeaconScanDuration = (int) duration;
		this.ibeaconScanBeacons = nrOfScans;
		this.ibeaconScanCount = totalCount;
		this.sendDebugStats();
	}
}
