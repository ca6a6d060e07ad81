/*
 * Keeps a shared map of tracked beacons, fills in their major, minor and proximity from the
 * Kontakt cloud, then monitors one region per beacon and reacts to fresh sightings. onCreate fixes
 * the broadcast action, registers NotificationBroadcastInterceptor for it and calls getDevices,
 * which sends one cloud lookup per map entry; after the last answer, startMonitoring sets up
 * regions, filter and listeners and starts scanning once connected. A discovered beacon whose
 * entry is LOST, other than the one CreateAppApplication.popUpBeaconId names, is either sent to
 * the interceptor by ordered broadcast or has its notification cancelled and a "receive_beacon"
 * broadcast sent; the entry is then marked APPEARED and saved. Leaving a region sets matching
 * entries back to LOST. deviceStatusList and UUIDKey are static and read from onCreate, so they
 * must be filled before the service is created.
 */
package com.seltetix.create.app.v2.kontakt.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.configuration.scan.ScanMode;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconAdvertisingPacket;
import com.kontakt.sdk.android.ble.exception.ScanError;
import com.kontakt.sdk.android.ble.filter.ibeacon.IBeaconFilter;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.cloud.IKontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Access;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.kontakt.receiver.NotificationBroadcastInterceptor;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BackgroundScanService extends Service {

    /**
     * Empty until onCreate sets it; BroadcastBuilder.build reads it when each Intent is built, and
     * the interceptor is registered for the same value.
     */
    public static String BROADCAST = "";
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_REGION = "extra_region";
    public static final String EXTRA_BEACON = "extra_new_beacon";
    /**
     * Values carried under EXTRA_INFO; this class only ever sends INFO_BEACON_APPEARED.
     */
    public static final int INFO_REGION_ENTERED = 100;
    public static final int INFO_REGION_ABANDONED = 121;
    public static final int INFO_BEACON_APPEARED = 144;
    public static final int INFO_SCAN_STARTED = 169;
    public static final int INFO_SCAN_STOPPED = 196;

    private ProximityManager proximityManager;
    private NotificationBroadcastInterceptor notificationInterceptor;

    /**
     * Overwritten by the filter with the parsed distance of each packet's beacon, so it only holds
     * the limit of the last packet checked.
     */
    private double ACCEPT_DISTANCE = 0;
    /**
     * Keyed by beacon unique id: the cloud handler, the filter and the discovery listener all look
     * entries up that way. An entry's major and minor define its monitored region, and its status
     * moves between LOST and APPEARED.
     */
    public static HashMap<String, BeaconDeviceModel> deviceStatusList = new HashMap<>();
    public static String UUIDKey = "";

    public final static String APPEARED = "appeared";
    public final static String LOST = "lost";
    /**
     * Starts at zero per service instance, and getDevices runs once from onCreate, so the count
     * compares directly to the map size.
     */
    private int position = 0;

    public BackgroundScanService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // For a package named a.b this yields "a.b.BackgroundScanService.BROADCAST"; it has to be
        // set before the receiver is registered below and before any broadcast is built.
        BROADCAST = String.format("%s.%s", getPackageName(), "BackgroundScanService.BROADCAST");
        notificationInterceptor = new NotificationBroadcastInterceptor(this);
        // Registered under the same action that BroadcastBuilder uses, so the ordered broadcasts
        // from scheduleBroadcast reach the interceptor; onDestroy unregisters it.
        registerReceiver(notificationInterceptor, new IntentFilter(BROADCAST));
        proximityManager = new ProximityManager(this);

        // The lookups answer through callbacks, so monitoring starts later from there rather than
        // here.
        getDevices();
    }

    /**
     * Sets LOST on every entry whose major and minor equal the region's, so the next discovery of
     * that beacon is acted on again; entries sharing one major and minor pair are reset together.
     */
    private void resetBeaconStatus(IBeaconRegion region) {
        if (deviceStatusList.size() > 0) {
            for (Iterator keySetIterator = deviceStatusList.keySet().iterator(); keySetIterator.hasNext(); ) {
                String key = keySetIterator.next().toString();
                BeaconDeviceModel value = deviceStatusList.get(key);
                if (value.getMajor() == region.getMajor() && value.getMinor() == region.getMinor()) {
                    value.setStatus(LOST);
                    // Replacing the value of an existing key is not a structural change to the
                    // HashMap, so it does not disturb the ongoing key iteration.
                    deviceStatusList.put(key, value);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The system does not recreate the service after killing it, so scanning stays off until
        // the service is started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver and the manager that onCreate set up.
        unregisterReceiver(notificationInterceptor);
        proximityManager.disconnect();
        proximityManager = null;
    }

    private void getDevices() {
        IKontaktCloud cloud = KontaktCloud.newInstance(UUIDKey);
        try {
            for (Iterator keySetIterator = deviceStatusList.keySet().iterator(); keySetIterator.hasNext(); ) {
                final String key = keySetIterator.next().toString();
                // One request per key, filtered by the entry's device id and allowing as many
                // results as there are entries; with three tracked beacons that is three requests
                // of up to three results each, and only the first result is read.
                cloud.devices().iBeacons().maxResult(deviceStatusList.size()).access(Access.OWNER).filter("uniqueId == " + deviceStatusList.get(key).getDeviceId()).execute(new CloudCallback<Devices>() {
                    @Override
                    public void onSuccess(Devices iBeacons, CloudHeaders headers) {
                        // position counts answers across all requests; successes and errors both
                        // count. If deviceStatusList is empty, no request is sent and monitoring
                        // never starts.
                        position += 1;
                        // The first result is used only if its unique id is a key; otherwise the
                        // entry keeps whatever major, minor and proximity it had.
                        if (iBeacons.getContent().size() > 0 && deviceStatusList.containsKey(iBeacons.getContent().get(0).getUniqueId())) {
                            BeaconDeviceModel value = deviceStatusList.get(iBeacons.getContent().get(0).getUniqueId());
                            // These values later define the entry's region in startMonitoring and
                            // are compared against the discovered region in the iBeacon listener.
                            value.setMajor(iBeacons.getContent().get(0).getConfig().getMajor());
                            value.setMinor(iBeacons.getContent().get(0).getConfig().getMinor());
                            value.setProximity(iBeacons.getContent().get(0).getConfig().getProximity().toString());
                            deviceStatusList.put(key, value);
                        }

                        // Start monitoring once every device lookup has answered
                        if (position == deviceStatusList.size()) {
                            startMonitoring();
                        }
                    }
                    @Override
                    public void onError(CloudError error) {
                        Log.d("Error", "Error");
                        position += 1;
                        if (position == deviceStatusList.size()) {
                            startMonitoring();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // An exception while building or sending a request ends the loop, so keys after it get
            // no lookup.
            Log.d("Error", "Error");
        }
    }

    private void startMonitoring() {
        // One region per entry, all on the default Kontakt proximity UUID with the entry's major
        // and minor and the same identifier; an empty map yields an empty list.
        Collection<IBeaconRegion> mList = new ArrayList<>();

        if (deviceStatusList.size() > 0) {
            for (Iterator keySetIterator = deviceStatusList.keySet().iterator(); keySetIterator.hasNext(); ) {
                String key = keySetIterator.next().toString();
                BeaconDeviceModel value = deviceStatusList.get(key);
                BeaconRegion region = new BeaconRegion.Builder()
                        .setProximity(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID)
                        .setMajor(value.getMajor())
                        .setMinor(value.getMinor())
                        .setShuffled(false)
                        .setIdentifier("Everywhere")
                        .build();
                mList.add(region);
            }
        }

        proximityManager.configuration()
                .scanMode(ScanMode.BALANCED)
                .scanPeriod(ScanPeriod.RANGING)
                .activityCheckConfiguration(ActivityCheckConfiguration.MINIMAL)
                .forceScanConfiguration(ForceScanConfiguration.MINIMAL)
                .rssiCalculator(RssiCalculators.DEFAULT);

        proximityManager.spaces().iBeaconRegions(mList);
        proximityManager.setSpaceListener(createSpaceListener());
        proximityManager.setIBeaconListener(createIBeaconListener());

        // Accepts only packets on the default Kontakt proximity UUID whose unique id is a key.
        // When the entry has a non-empty distance string, the packet's distance must also be at
        // most that value: with "2.5", a packet at 1.8 passes and one at 3.1 is dropped.
        proximityManager.filters().iBeaconFilter(new IBeaconFilter() {
            @Override
            public boolean apply(IBeaconAdvertisingPacket iBeaconAdvPacket) {
                UUID proximityUUID = iBeaconAdvPacket.getProximityUUID();

                String uniquesID = iBeaconAdvPacket.getBeaconUniqueId();
                if (deviceStatusList.containsKey(uniquesID)) {
                    if (!TextUtils.isEmpty(deviceStatusList.get(uniquesID).getDistance())) {
                        ACCEPT_DISTANCE = Double.parseDouble(deviceStatusList.get(uniquesID).getDistance());
                        if (proximityUUID.equals(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID) &&
                                deviceStatusList.containsKey(iBeaconAdvPacket.getBeaconUniqueId()) &&
                                iBeaconAdvPacket.getDistance() <= ACCEPT_DISTANCE) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // No distance limit is stored for this beacon, so the proximity UUID and
                        // the key check alone decide.
                        if (proximityUUID.equals(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID) &&
                                deviceStatusList.containsKey(iBeaconAdvPacket.getBeaconUniqueId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    if (proximityUUID.equals(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID) &&
                            deviceStatusList.containsKey(iBeaconAdvPacket.getBeaconUniqueId())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });

        proximityManager.setScanStatusListener(new ScanStatusListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onScanError(ScanError scanError) {

            }

            @Override
            public void onMonitoringCycleStart() {

            }

            @Override
            public void onMonitoringCycleStop() {

            }
        });

        // Scanning starts only once the manager reports its service ready.
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                proximityManager.startScanning();
            }
        });
    }

    /**
     * Only discoveries are acted on; updates and losses are ignored here, and re-arming comes from
     * region abandonment instead.
     */
    private IBeaconListener createIBeaconListener() {
        return new IBeaconListener() {
            @Override
            public void onIBeaconDiscovered(IBeaconDevice iBeacon, IBeaconRegion region) {
                if (deviceStatusList.containsKey(iBeacon.getUniqueId())) {
                    // Acts only on a tracked beacon whose stored major and minor match the region
                    // and whose status is LOST; once set to APPEARED below, further sightings are
                    // ignored until resetBeaconStatus sets LOST again.
                    if (deviceStatusList.get(iBeacon.getUniqueId()).getMajor() == region.getMajor() && deviceStatusList.get(iBeacon.getUniqueId()).getMinor() == region.getMinor()
                        && deviceStatusList.get(iBeacon.getUniqueId()).getStatus().equalsIgnoreCase(LOST)) {
                        // In background mode or with the popup open, the beacon goes to the
                        // interceptor by broadcast; otherwise the app is told directly. For the
                        // beacon named by popUpBeaconId no branch sends anything, yet its entry is
                        // still marked APPEARED and saved below.
                        if(CreateAppApplication.isAppIsInBackGround && !iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)){
                            //BACKGROUND MODE
                            scheduleBroadcast(new BroadcastBuilder().setInfo(INFO_BEACON_APPEARED).setBeaconDevice(iBeacon).setRegion(region).build());
                        }else if(CreateAppApplication.isBeaconPopupOpened && !iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)){
                            //FOREGROUND MODE
                            scheduleBroadcast(new BroadcastBuilder().setInfo(INFO_BEACON_APPEARED).setBeaconDevice(iBeacon).setRegion(region).build());
                        }else if(!iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)) {
                            // Drop any pending notification and hand the beacon to the app directly
                            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // The interceptor posts notifications under the beacon's minor value,
                            // so this removes that beacon's notification.
                            nMgr.cancel(iBeacon.getMinor());

                            Bundle bundle = new Bundle();
                            bundle.putString("beacon_id", iBeacon.getUniqueId());
                            BroadcastUtils.send(BackgroundScanService.this, "receive_beacon", bundle);
                        }

                        // The map holds this same object, so the time set after put is also seen
                        // through the map entry before BeaconTable.insertData receives it.
                        BeaconDeviceModel value = deviceStatusList.get(iBeacon.getUniqueId());
                        value.setStatus(APPEARED);
                        deviceStatusList.put(iBeacon.getUniqueId(), value);

                        value.setTime(new Date().toString());
                        BeaconTable mTable = new BeaconTable();
                        mTable.insertData(value);
                    }
                }
            }

            @Override
            public void onIBeaconsUpdated(List<IBeaconDevice> iBeacons, IBeaconRegion region) {
            }

            @Override
            public void onIBeaconLost(IBeaconDevice iBeacon, IBeaconRegion region) {
            }
        };
    }

    /**
     * Only region abandonment acts; sightings are handled by the iBeacon listener.
     */
    private SpaceListener createSpaceListener() {
        return new SpaceListener() {
            @Override
            public void onRegionEntered(IBeaconRegion region) {
            }

            @Override
            public void onRegionAbandoned(IBeaconRegion region) {
                resetBeaconStatus(region);
            }

            @Override
            public void onNamespaceEntered(IEddystoneNamespace namespace) {
            }

            @Override
            public void onNamespaceAbandoned(IEddystoneNamespace namespace) {
            }
        };
    }

    /**
     * Stops scanning without disconnecting; onDestroy disconnects instead.
     */
    private void stopMonitoring() {
        proximityManager.stopScanning();
    }

    /**
     * Collects the info code, beacon and region, then build packs them into an Intent whose action
     * is the current BROADCAST value.
     */
    private static class BroadcastBuilder {
        private int info;
        private IBeaconDevice beaconDevice;
        private IBeaconRegion region;

        public BroadcastBuilder setInfo(int info) {
            this.info = info;
            return this;
        }

        public BroadcastBuilder setBeaconDevice(IBeaconDevice beaconDevice) {
            this.beaconDevice = beaconDevice;
            return this;
        }

        public BroadcastBuilder setRegion(IBeaconRegion region) {
            this.region = region;
            return this;
        }

        Intent build() {
            Intent intent = new Intent(BROADCAST);
            intent.putExtra(EXTRA_BEACON, beaconDevice);
            intent.putExtra(EXTRA_INFO, info);
            intent.putExtra(EXTRA_REGION, region);
            return intent;
        }
    }

    /**
     * The intent is sent at once; the null permission places no permission requirement on
     * receivers.
     */
    private void scheduleBroadcast(Intent intent) {
        /* Ordered, so receivers get it in order of their priority. */
        sendOrderedBroadcast(intent, null);
    }
}
