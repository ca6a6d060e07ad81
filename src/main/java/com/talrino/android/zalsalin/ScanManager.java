package com.talrino.android.zalsalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Runs Wi-Fi scans and iBeacon ranging and keeps per-source counters and smoothed intervals. These
 * are reported to the listener on the main thread.
 */
public class ScanManager implements BeaconConsumer {
    static public interface ScanListener {
        void onScanData(ScanStats results);
    }
    class ScanStats {
        public int beaconScanDuration;
        public int beaconResultCount;
        public int beaconScanCount;
        public int wifiScanDuration;
        public int wifiResultCount;
        public int wifiScanCount;
    }

    private Context context = null;
    private ScanListener listener = null;
    private boolean reportingEnabled = false;

    private PhoneStateListener phoneStateListener = null;
    /**
     * Holds 99 until the first callback; an unknown GSM reading also stays 99.
     */
    private int signalStrength = 99;

    private WifiManager wifiManager = null;
    private BroadcastReceiver scanReceiver = null;
    private List<ScanEntry> wifiScanResults = null;
    /**
     * In milliseconds: if no results broadcast arrives within 10 s, onError(1) is reported.
     */
    private int wifiScanTimeout = 10*1000;
    private Handler handler = null;
    private Runnable scanTimeoutTask = null;
    private long lastWifiScanTime = 0;
    private long lastBeaconRangeTime = 0;

    private int wifiScanDuration;
    private int wifiResultCount;
    private int wifiScanCount;
    private long wifiSmoothedInterval;

    private int beaconScanDuration;
    private int beaconResultCount;
    private int beaconScanCount;
    private long beaconSmoothedInterval;

    private BeaconManager beaconManager = null;
    /**
     * Null identifiers make the region match every beacon.
     */
    private Region region = new Region("zalsalin", null, null, null);
    private boolean rangingPending = false;
    private boolean serviceBound = false;

    public ScanManager(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;

        // Get/update the cell signal strength
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);  // Always call the superclass method first

                if (signalStrength.isGsm()) {
                    // GSM strength in ASU converts to dBm as 2*asu-113, so asu 20 gives -73 dBm.
                    int asu = signalStrength.getGsmSignalStrength();
                    if (asu == 99)
                        ScanManager.this.signalStrength = asu;
                    else
                        ScanManager.this.signalStrength = asu * 2 - 113;
                } else
                    ScanManager.this.signalStrength = signalStrength.getCdmaDbm(); // CDMA sigstr is already 'dBm'
            }
        };
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION);

        // Get the wifi manager
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Stops the cell signal updates that the constructor asked for, once this manager is no longer
     * used.
     */
    public void release() {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Counters are read when the runnable runs on the main thread, not when it is posted, so a
     * later update may already show.
     */
    private void notifyListener() {
        if (listener  != null && reportingEnabled) {
            (new Handler(context.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    ScanStats result = new ScanStats();
                    result.beaconScanCount = beaconScanCount;
                    result.beaconScanDuration = beaconScanDuration;
                    result.beaconResultCount = beaconResultCount;
                    result.wifiScanCount = wifiScanCount;
                    result.wifiScanDuration = wifiScanDuration;
                    result.wifiResultCount = wifiResultCount;
                    listener.onScanData(result);
                }
            });
        }
    }

    /**
     * All counters are reset on both enabling and disabling.
     */
    public void setTrackingMode(boolean reportingEnabled) {
        this.reportingEnabled = reportingEnabled;
        this.wifiScanCount = 0;
        this.wifiResultCount = 0;
        this.wifiScanDuration = 0;
        this.beaconScanCount = 0;
        this.beaconResultCount = 0;
        this.beaconScanDuration = 0;
    }

    private void updateWifiScanStats(long duration, int scanCount, int resultCount) {
        wifiScanDuration = (int)duration;
        wifiResultCount = resultCount;
        wifiScanCount = scanCount;
        notifyListener();
    }

    public void updateBeaconRangeStats(long duration, int scanCount, int resultCount) {
        beaconScanDuration = (int)duration;
        beaconResultCount = resultCount;
        beaconScanCount = scanCount;
        notifyListener();
    }

    private String buildWifiResultString() {
        // Results older than 120 s, compared as an absolute difference, count as stale and yield
        // null, the same as an empty scan.
        if (wifiScanResults == null
                || wifiScanResults.size() == 0
                || Math.abs(System.currentTimeMillis() - lastWifiScanTime) > 1000*120)
            return null;

        StringBuilder sb = new StringBuilder();
        for (ScanEntry ls : wifiScanResults)
            sb.append(ls.toString() + ";");
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public long getScanPeriod() {
        return beaconSmoothedInterval;
    }

    /*~~~WI-FI CONNECTIONS~~~*/

    public void disassociateWifi() {
        if (wifiManager != null)
            wifiManager.disconnect();
    }
    public void reassociateWifi() {
        if (wifiManager != null)
            wifiManager.reconnect();
    }

    public void stopWifiScan() {
        // The receiver is nulled after unregistering so a second call does not unregister it
        // again, which Android rejects with an exception.
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        if (handler != null)
            handler.removeCallbacks(scanTimeoutTask);
    }

    public void startWifiScan(final ScanCallback<Void, Integer> callback) {
        // Start a timer so we can detect a lack of callbacks
        handler = new Handler();
        scanTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Scan timed out
                callback.onError(1);
            }
        };

        lastWifiScanTime = System.currentTimeMillis();

        // Register a receiver to get the results, then issue scan
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wifiSmoothedInterval = smoothInterval(lastWifiScanTime, wifiSmoothedInterval);
                lastWifiScanTime = System.currentTimeMillis();
                updateWifiScanStats(wifiSmoothedInterval, ++wifiScanCount, (wifiManager.getScanResults() != null ? wifiManager.getScanResults().size() : 0));

                wifiScanResults = new ArrayList<ScanEntry>();
                lastWifiScanTime = System.currentTimeMillis();
                // Cancels the timeout so onError(1) cannot follow a delivered result.
                handler.removeCallbacks(scanTimeoutTask);

                List<ScanResult> results = wifiManager.getScanResults();
                if (results != null)
                    for (ScanResult result : results)
                        wifiScanResults.add(new ScanEntry(result.BSSID, 0, result.level));
                callback.onResult(null);
            }
        };
        // The receiver is registered before startScan so a fast broadcast is not missed.
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Short-circuits: the timeout is posted only after startScan succeeds. Any failure
        // unregisters the receiver and reports onError(0).
        if (wifiManager == null || wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED || !wifiManager.startScan() || !handler.postDelayed(scanTimeoutTask, wifiScanTimeout)) {
            stopWifiScan();
            // Scan could not be started
            callback.onError(0);
        }
    }

    public String getWifiScanString() {

        // Construct the list of wi-fi access points
        String wifiList = null;
        String wifi = buildWifiResultString();
        if (wifi != null)
            if (wifiList != null)
                wifiList = wifiList + ";" + wifi;
            else
                wifiList = wifi;

        return wifiList;
    }

    /*~~~~~~~~IBEACONS~~~~~~~~*/

    /**
     * Generate a hash ID for an iBeacon from its identifiers
     * @param beacon the beacon to identify
     * @return the beacon id
     * @throws NoSuchAlgorithmException if MD5 is not available
     */
    public String computeBeaconId(Beacon beacon) throws NoSuchAlgorithmException {
        // The UUID is upper-cased so the same beacon hashes the same whatever the case of its
        // text.
        String theString = String.format("%s%d%dwxyz", beacon.getId1().toString().toUpperCase(), beacon.getId2().toInt(), beacon.getId3().toInt());
        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        byte[] theDigest = digest.digest(theString.getBytes());
        BigInteger bigInt = new BigInteger(1,theDigest);
        // The MD5 value is written in base 36, and the id is "i" plus its first 11 characters.
        String hash = bigInt.toString(36);  // Big int value in an alphanumeric
        return "i" + hash.substring(0,11);
    }

    /**
     * Build a summary string for a collection of beacons, one entry with the average RSSI per beacon id
     * @param beacons the ranged beacons
     * @return the summary, or null if there are no beacons
     */
    public String getBeaconScanString(Collection<Beacon> beacons) {
        String results = null;

        // Null or empty input gives null. If computeBeaconId fails for every beacon, the result is
        // an empty string instead.
        if (beacons != null && beacons.size() != 0) {
            // Get a list of all the RSSI values for each found beacon
            HashMap<String, ArrayList<Integer>> rssiList = new HashMap<String, ArrayList<Integer>>();
            for (Beacon beacon : beacons) {
                try {
                    String id = computeBeaconId(beacon);
                    // Several readings of one beacon in a callback share one list.
                    ArrayList<Integer> rssi = rssiList.containsKey(id) ? rssiList.get(id) : null;
                    if (rssi == null)
                        rssi = new ArrayList<Integer>();
                    rssi.add(beacon.getRssi());
                    rssiList.put(id, rssi);
                }
                catch (Exception exc) {
                    // Beacons whose id can't be computed are skipped
                }
            }

            // Average the RSSI values per beacon
            StringBuilder sb = new StringBuilder();
            // HashMap order is unspecified, so entry order can differ between calls.
            for (String id : rssiList.keySet()) {
                int total = 0;
                for (int rssi : rssiList.get(id))
                    total += rssi;
                // Integer division truncates toward zero, so -70 and -73 average to -143/2 = -71.
                int avgRssi = (total / rssiList.get(id).size());
                sb.append(new ScanEntry(id, 0, avgRssi).toString() + ";");
            }
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
            results = sb.toString();

        }
        return results;

    }

    /**
     * Exponentially smooth the interval since the previous event
     * @param previousTime time of the previous event, 0 if none
     * @param smoothedInterval the current smoothed interval, 0 if none
     * @return the new smoothed interval
     */
    private static long smoothInterval(long previousTime, long smoothedInterval) {
        // With no previous event there is no interval yet, so 0 is returned and the next call
        // starts from the raw value.
        if (previousTime == 0)
            return 0;

        // Get the raw duration
        long rawInterval = System.currentTimeMillis() - previousTime;

        // Update the smoothed interval if required
        double alpha = 0.2;
        if (smoothedInterval != 0)
            rawInterval = (long)(alpha * (rawInterval - smoothedInterval) + smoothedInterval);

        return rawInterval;
    }

    /**
     * Every problem has a negative code; only IBEACON_OK is 0.
     */
    public enum BeaconAvailability {
        IBEACON_BT_WIFI_DISRUPTION_POSSIBLE (-4),
        IBEACON_BT_UNDEFINED (-3),
        IBEACON_BT_DISABLED (-2),
        IBEACON_BTLE_NOT_AVAILABLE (-1),
        IBEACON_OK (0);
        private int code;
        public int getCode() {
            return code;
        }
        private BeaconAvailability(int code) {
            this.code = code;
        }
    }

    public BeaconAvailability getBeaconAvailability() {

        BeaconAvailability availability;

        // BLE ranging needs API 18 (JELLY_BEAN_MR2) or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            availability = BeaconAvailability.IBEACON_BTLE_NOT_AVAILABLE;
        else {
            // These models still allow ranging but get their own code.
            availability = (Build.MODEL.equals("Nexus 4") || Build.MODEL.equals("Nexus 7") || Build.MODEL.startsWith("XT102") || Build.MODEL.startsWith("XT103") || Build.MODEL.startsWith("XT104") || Build.MODEL.startsWith("XT105") || Build.MODEL.startsWith("XT106")) ? BeaconAvailability.IBEACON_BT_WIFI_DISRUPTION_POSSIBLE : BeaconAvailability.IBEACON_OK;
            // checkAvailability false means Bluetooth is off. A RuntimeException is taken as no
            // BLE support.
            try {
                if (!BeaconManager.getInstanceForApplication(context).checkAvailability())
                    availability = BeaconAvailability.IBEACON_BT_DISABLED;
            }
            catch (RuntimeException exc) {
                availability = BeaconAvailability.IBEACON_BTLE_NOT_AVAILABLE;
            }
        }

        return availability;
    }

    public boolean startBeaconScan(final ScanCallback<Collection<Beacon>, Integer> callback) {
        boolean success = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            if (getBeaconAvailability() == BeaconAvailability.IBEACON_OK
                    || getBeaconAvailability() == BeaconAvailability.IBEACON_BT_WIFI_DISRUPTION_POSSIBLE) {

                beaconManager = BeaconManager.getInstanceForApplication(context);

                // Bind to the listener then start scanning
                assert !beaconManager.isBound(this);
                // The i: fields of this layout become the three identifiers that computeBeaconId
                // reads.
                beaconManager.getBeaconParsers().add(new BeaconParser().
                        setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
                // Binding completes asynchronously, so starting ranging below may fail until
                // onBeaconServiceConnect.
                beaconManager.bind(this);

                lastBeaconRangeTime = System.currentTimeMillis();

                beaconManager.setRangeNotifier(new RangeNotifier() {
                    @Override
                    public void didRangeBeaconsInRegion(Collection<Beacon> calloutBeacons, Region calloutRegion) {

                        // The first interval is measured from when ranging started.
                        beaconSmoothedInterval = smoothInterval(lastBeaconRangeTime, beaconSmoothedInterval);
                        lastBeaconRangeTime = System.currentTimeMillis();

                        updateBeaconRangeStats(beaconSmoothedInterval, ++beaconScanCount, calloutBeacons.size());

                        if (callback != null)
                            callback.onResult(calloutBeacons);
                    }
                });

                try {
                    beaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException exc) {
                    // Retried once the beacon service is connected
                    rangingPending = true;
                }
                // Returns true even when ranging is only pending on the service connection.
                success = true;
            }
        }

        return success;
    }

    public boolean stopBeaconScan() {
        boolean success = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Clearing the flag stops a later service connection from restarting ranging.
            rangingPending = false;

            if (beaconManager != null) {
                try {
                    beaconManager.stopRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    // Do nothing
                }
                if (beaconManager.isBound(this))
                    beaconManager.unbind(this);
                beaconManager = null;
            }
            success = true;
        }

        return success;
    }

    /*
    BeaconConsumer delegate methods
     */
    @Override
    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Records whether binding succeeded so unbindService only unbinds a live binding.
        serviceBound = context.bindService(intent, conn, flags);
        return serviceBound;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        if (serviceBound) {
            context.unbindService(conn);
            serviceBound = false;
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        // Retries a ranging start that failed before the service connected. A second failure is
        // dropped.
        if (rangingPending) {
            rangingPending = false;

            try {
                beaconManager.startRangingBeaconsInRegion(region);
            } catch (RemoteException exc) {
                // Ignored
            }
        }
    }

}
