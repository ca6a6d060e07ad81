/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): the scan manager. There is no Bluetooth
 * radio: what the phone hears is handed to the static inRange/outOfRange (reaching every manager
 * that is scanning), as the radio would report it. A manager passes iBeacons through its
 * IBeaconFilter, groups them into the regions it was given (none given: one region that matches
 * every beacon), turns them into discovered/updated/lost and region entered/abandoned events and
 * sends those through KontaktProximityListener on to the listeners that were set. Everything runs
 * at once on the caller's thread.
 */
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

import com.kontakt.sdk.android.ble.cache.FutureShufflesCache;
import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.configuration.scan.ScanMode;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.ble.discovery.eddystone.EddystoneDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconAdvertisingPacket;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconDeviceEvent;
import com.kontakt.sdk.android.ble.exception.ScanError;
import com.kontakt.sdk.android.ble.filter.ibeacon.IBeaconFilter;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.InternalProximityListener;
import com.kontakt.sdk.android.ble.manager.listeners.KontaktProximityListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProximityManager {

    private static final List<ProximityManager> SCANNING = new CopyOnWriteArrayList<>();
    private static int lastId;

    private final InternalProximityListener listener;
    private final Collection<IBeaconRegion> regions = new ArrayList<>();
    private final Map<IBeaconRegion, Map<String, IBeaconDevice>> inRegions = new LinkedHashMap<>();
    private final Map<String, IEddystoneDevice> eddystones = new LinkedHashMap<>();
    private IBeaconFilter iBeaconFilter;
    private IBeaconListener iBeaconListener;
    private SpaceListener spaceListener;
    private ScanStatusListener scanStatusListener;
    private boolean connected;

    /**
     * The context goes unused in this stub; the SDK's manager needs it to bind its scanning
     * service.
     */
    public ProximityManager(Context context) {
        listener = new KontaktProximityListener(++lastId, new Dispatcher(), new FutureShufflesCache(),
                device -> { });
    }

    /** The radio heard this beacon (first time: discovered; again: updated). */
    public static void inRange(RemoteBluetoothDevice device) {
        for (ProximityManager manager : SCANNING) {
            manager.heard(device);
        }
    }

    /** The radio no longer hears this beacon. */
    public static void outOfRange(RemoteBluetoothDevice device) {
        for (ProximityManager manager : SCANNING) {
            manager.lost(device);
        }
    }

    public Configuration configuration() {
        return new Configuration();
    }

    public Spaces spaces() {
        return new Spaces();
    }

    public Filters filters() {
        return new Filters();
    }

    public void setIBeaconListener(IBeaconListener iBeaconListener) {
        this.iBeaconListener = iBeaconListener;
    }

    public void setSpaceListener(SpaceListener spaceListener) {
        this.spaceListener = spaceListener;
    }

    public void setScanStatusListener(ScanStatusListener scanStatusListener) {
        this.scanStatusListener = scanStatusListener;
    }

    /**
     * This stub calls onServiceReady at once, while the SDK calls it only after its scanning
     * service has connected.
     */
    public void connect(OnServiceReadyListener onServiceReadyListener) {
        connected = true;
        onServiceReadyListener.onServiceReady();
    }

    public void disconnect() {
        stopScanning();
        connected = false;
    }

    public void startScanning() {
        if (connected && !SCANNING.contains(this)) {
            SCANNING.add(this);
            listener.onScanStart();
        }
    }

    public void stopScanning() {
        if (SCANNING.remove(this)) {
            inRegions.clear();
            eddystones.clear();
            listener.onScanStop();
        }
    }

    private void heard(RemoteBluetoothDevice device) {
        if (device.getProfile() == DeviceProfile.EDDYSTONE) {
            boolean isNew = eddystones.put(device.getAddress(), (IEddystoneDevice) device) == null;
            listener.onEvent(new EddystoneDeviceEvent(isNew ? EventType.DEVICE_DISCOVERED : EventType.DEVICES_UPDATE,
                    isNew ? Collections.singletonList((IEddystoneDevice) device) : new ArrayList<>(eddystones.values())));
            return;
        }
        IBeaconDevice beacon = (IBeaconDevice) device;
        if (iBeaconFilter != null && !iBeaconFilter.apply(new IBeaconAdvertisingPacket(beacon))) {
            return;
        }
        Collection<IBeaconRegion> spaces = regions.isEmpty()
                ? Collections.singletonList(EVERYWHERE) : new ArrayList<>(regions);
        for (IBeaconRegion region : spaces) {
            if (!matches(region, beacon)) {
                continue;
            }
            Map<String, IBeaconDevice> seen = inRegions.get(region);
            if (seen == null) {
                seen = new LinkedHashMap<>();
                inRegions.put(region, seen);
                send(EventType.SPACE_ENTERED, region, Collections.<IBeaconDevice>emptyList());
            }
            if (seen.put(beacon.getAddress(), beacon) == null) {
                send(EventType.DEVICE_DISCOVERED, region, Collections.singletonList(beacon));
            } else {
                send(EventType.DEVICES_UPDATE, region, new ArrayList<>(seen.values()));
            }
        }
    }

    private void lost(RemoteBluetoothDevice device) {
        if (device.getProfile() == DeviceProfile.EDDYSTONE) {
            IEddystoneDevice gone = eddystones.remove(device.getAddress());
            if (gone != null) {
                listener.onEvent(new EddystoneDeviceEvent(EventType.DEVICE_LOST, Collections.singletonList(gone)));
            }
            return;
        }
        for (Map.Entry<IBeaconRegion, Map<String, IBeaconDevice>> entry : new ArrayList<>(inRegions.entrySet())) {
            IBeaconDevice gone = entry.getValue().remove(device.getAddress());
            if (gone == null) {
                continue;
            }
            send(EventType.DEVICE_LOST, entry.getKey(), Collections.singletonList(gone));
            if (entry.getValue().isEmpty()) {
                inRegions.remove(entry.getKey());
                send(EventType.SPACE_ABANDONED, entry.getKey(), Collections.<IBeaconDevice>emptyList());
            }
        }
    }

    private static final IBeaconRegion EVERYWHERE = new BeaconRegion.Builder().setIdentifier("Everywhere").build();

    private static boolean matches(IBeaconRegion region, IBeaconDevice beacon) {
        return (region.getProximity() == null || region.getProximity().equals(beacon.getProximityUUID()))
                && (region.getMajor() == BeaconRegion.ANY || region.getMajor() == beacon.getMajor())
                && (region.getMinor() == BeaconRegion.ANY || region.getMinor() == beacon.getMinor());
    }

    private void send(EventType type, IBeaconRegion region, List<IBeaconDevice> devices) {
        listener.onEvent(new IBeaconDeviceEvent(type, region, devices));
    }

    /** The scan settings; there is no radio for them to shape. */
    public class Configuration {
        public Configuration scanMode(ScanMode scanMode) {
            return this;
        }

        public Configuration scanPeriod(ScanPeriod scanPeriod) {
            return this;
        }

        public Configuration activityCheckConfiguration(ActivityCheckConfiguration configuration) {
            return this;
        }

        public Configuration forceScanConfiguration(ForceScanConfiguration configuration) {
            return this;
        }

        public Configuration rssiCalculator(RssiCalculators calculator) {
            return this;
        }
    }

    public class Spaces {
        /** The regions to group iBeacons into, replacing earlier ones. */
        public Spaces iBeaconRegions(Collection<IBeaconRegion> iBeaconRegions) {
            regions.clear();
            regions.addAll(iBeaconRegions);
            return this;
        }
    }

    public class Filters {
        public Filters iBeaconFilter(IBeaconFilter filter) {
            iBeaconFilter = filter;
            return this;
        }
    }

    /** The end of the chain: hands scan status and iBeacon events to the listeners that were set. */
    private final class Dispatcher implements InternalProximityListener {
        @Override
        public void onScanStart() {
            if (scanStatusListener != null) {
                scanStatusListener.onScanStart();
            }
        }

        @Override
        public void onScanStop() {
            if (scanStatusListener != null) {
                scanStatusListener.onScanStop();
            }
        }

        @Override
        public void onScanError(ScanError error) {
            if (scanStatusListener != null) {
                scanStatusListener.onScanError(error);
            }
        }

        @Override
        public void onMonitoringCycleStart() {
            if (scanStatusListener != null) {
                scanStatusListener.onMonitoringCycleStart();
            }
        }

        @Override
        public void onMonitoringCycleStop() {
            if (scanStatusListener != null) {
                scanStatusListener.onMonitoringCycleStop();
            }
        }

        @Override
        public void onEvent(BluetoothDeviceEvent event) {
            // Eddystone events end here: no Eddystone listener can be set on the stand-in.
            if (event.getDeviceProfile() != DeviceProfile.IBEACON) {
                return;
            }
            IBeaconDeviceEvent iBeaconEvent = (IBeaconDeviceEvent) event;
            IBeaconRegion region = iBeaconEvent.getRegion();
            switch (event.getEventType()) {
                case SPACE_ENTERED:
                    if (spaceListener != null) {
                        spaceListener.onRegionEntered(region);
                    }
                    break;
                case SPACE_ABANDONED:
                    if (spaceListener != null) {
                        spaceListener.onRegionAbandoned(region);
                    }
                    break;
                case DEVICE_DISCOVERED:
                    for (IBeaconDevice device : iBeaconEvent.getDeviceList()) {
                        if (iBeaconListener != null) {
                            iBeaconListener.onIBeaconDiscovered(device, region);
                        }
                    }
                    break;
                case DEVICES_UPDATE:
                    if (iBeaconListener != null) {
                        iBeaconListener.onIBeaconsUpdated(iBeaconEvent.getDeviceList(), region);
                    }
                    break;
                case DEVICE_LOST:
                    for (IBeaconDevice device : iBeaconEvent.getDeviceList()) {
                        if (iBeaconListener != null) {
                            iBeaconListener.onIBeaconLost(device, region);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
