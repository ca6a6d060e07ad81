package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.ble.cache.FutureShufflesCache;
import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.device.EddystoneDevice;
import com.kontakt.sdk.android.ble.discovery.AbstractBluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.eddystone.EddystoneDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconDeviceEvent;
import com.kontakt.sdk.android.ble.exception.ScanError;
import com.kontakt.sdk.android.ble.monitoring.IEventCollector;
import com.kontakt.sdk.android.common.log.Logger;
import com.kontakt.sdk.android.common.model.ResolvedId;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice;
import com.kontakt.sdk.android.common.util.SDKPreconditions;

import java.util.LinkedList;
import java.util.List;

/**
 * Sits in front of another listener and resolves shuffled devices through the cache before
 * forwarding them. Scan and monitoring callbacks pass straight through.
 */
public class KontaktProximityListener implements InternalProximityListener {

  private static final String TAG = "KPListener";

  private final IEventCollector eventCollector;
  private final FutureShufflesCache cache;
  private final int parentProximityManagerId;

  private InternalProximityListener internalProximityListener;

  public KontaktProximityListener(final int parentProximityManagerId,
                                  final InternalProximityListener internalProximityListener,
                                  FutureShufflesCache futureShuffleCache,
                                  final IEventCollector eventCollector) {
    this.parentProximityManagerId = parentProximityManagerId;
    this.internalProximityListener = internalProximityListener;
    this.cache = futureShuffleCache;
    this.eventCollector = eventCollector;
  }

  @Override
  public void onScanStart() {
    internalProximityListener.onScanStart();
  }

  @Override
  public void onScanStop() {
    internalProximityListener.onScanStop();
  }

  @Override
  public void onScanError(final ScanError exception) {
    internalProximityListener.onScanError(exception);
  }

  @Override
  public void onMonitoringCycleStart() {
    internalProximityListener.onMonitoringCycleStart();
  }

  @Override
  public void onMonitoringCycleStop() {
    internalProximityListener.onMonitoringCycleStop();
  }

  @Override
  public void onEvent(final BluetoothDeviceEvent event) {

    switch (event.getEventType()) {
      case DEVICE_DISCOVERED:
        handleDiscoverEvent(event);
        break;
      case DEVICES_UPDATE:
        handleUpdateEvent(event);
        break;
      case DEVICE_LOST:
        handleLostEvent(event);
        break;
      // Event types other than discovered, update and lost are forwarded unchanged.
      default:
        internalProximityListener.onEvent(event);
        break;
    }
  }

  private void handleDiscoverEvent(BluetoothDeviceEvent event) {

    List<? extends RemoteBluetoothDevice> devicesList = event.getDeviceList();
    // A discover event must carry exactly one device, otherwise checkArgument fails.
    SDKPreconditions.checkArgument(devicesList.size() == 1, "Only one device can be discovered at once!");

    List<RemoteBluetoothDevice> listToNotify = new LinkedList<>();

    for (RemoteBluetoothDevice bluetoothDevice : devicesList) {

      if (!bluetoothDevice.isShuffled()) {
        Logger.d(TAG + " Discover not shuffled device");
        eventCollector.collect(bluetoothDevice);
        listToNotify.add(bluetoothDevice);
        continue;
      }

      Logger.d(TAG + " Discover shuffled device");

      // A null result means the id is unknown, so the whole event is queued for resolution and
      // nothing is forwarded now. PHANTOM_ENTRY drops the device, and any other value is a
      // resolved id.
      ResolvedId resolved = cache.get(bluetoothDevice);
      if (resolved == null) {
        cache.addResolveRequest(parentProximityManagerId, event);
      } else if (!FutureShufflesCache.PHANTOM_ENTRY.equals(resolved)) {
        // A device with no unique id is replaced by a copy carrying the resolved id. One that
        // already has an id goes out at once in its original event, outside listToNotify.
        if (bluetoothDevice.getUniqueId() == null) {
          RemoteBluetoothDevice resolvedDevice = getBluetoothDevice(bluetoothDevice, resolved);
          eventCollector.collect(resolvedDevice);
          listToNotify.add(resolvedDevice);
        } else {
          eventCollector.collect(bluetoothDevice);
          internalProximityListener.onEvent(event);
        }
      }
    }

    // The forwarded event is rebuilt with only the kept devices. If none were kept, the listener
    // gets no callback.
    if (!listToNotify.isEmpty()) {
      BluetoothDeviceEvent deviceEvent = getBluetoothDeviceEvent(event, listToNotify);
      internalProximityListener.onEvent(deviceEvent);
    }
  }

  private void handleUpdateEvent(BluetoothDeviceEvent event) {

    List<? extends RemoteBluetoothDevice> devicesList = event.getDeviceList();

    List<RemoteBluetoothDevice> listToNotify = new LinkedList<>();

    for (RemoteBluetoothDevice bluetoothDevice : devicesList) {

      // Null entries are skipped. Shuffled devices not yet resolved are dropped from updates
      // without a resolve request.
      if (bluetoothDevice == null) {
        continue;
      }

      if (!bluetoothDevice.isShuffled()) {
        listToNotify.add(bluetoothDevice);
        continue;
      }

      ResolvedId resolved = cache.get(bluetoothDevice);
      if (resolved != null && !FutureShufflesCache.PHANTOM_ENTRY.equals(resolved)) {
        RemoteBluetoothDevice resolvedDevice = getBluetoothDevice(bluetoothDevice, resolved);
        listToNotify.add(resolvedDevice);
      }
    }

    if (!listToNotify.isEmpty()) {
      BluetoothDeviceEvent deviceEvent = getBluetoothDeviceEvent(event, listToNotify);
      internalProximityListener.onEvent(deviceEvent);
    }
  }

  private void handleLostEvent(BluetoothDeviceEvent event) {

    List<? extends RemoteBluetoothDevice> devicesList = event.getDeviceList();
    List<RemoteBluetoothDevice> listToNotify = new LinkedList<>();

    for (RemoteBluetoothDevice bluetoothDevice : devicesList) {

      if (!bluetoothDevice.isShuffled()) {
        listToNotify.add(bluetoothDevice);
        continue;
      }
      ResolvedId resolved = cache.get(bluetoothDevice);
      // A shuffled device lost before its id resolved is marked ignored in the cache.
      if (resolved == null) {
        cache.markIgnored(bluetoothDevice);
      } else if (!FutureShufflesCache.PHANTOM_ENTRY.equals(resolved)) {
        RemoteBluetoothDevice resolvedDevice = getBluetoothDevice(bluetoothDevice, resolved);
        listToNotify.add(resolvedDevice);
      }
    }

    if (!listToNotify.isEmpty()) {
      BluetoothDeviceEvent deviceEvent = getBluetoothDeviceEvent(event, listToNotify);
      internalProximityListener.onEvent(deviceEvent);
    }
  }

  public int getParentProximityManagerId() {
    return parentProximityManagerId;
  }

  /**
   * Only iBeacon and Eddystone profiles can be rebuilt; any other profile throws
   * IllegalArgumentException.
   */
  private static RemoteBluetoothDevice getBluetoothDevice(RemoteBluetoothDevice bluetoothDevice, ResolvedId resolvedId) {
    RemoteBluetoothDevice device;

    switch (bluetoothDevice.getProfile()) {
      case IBEACON:
        IBeaconDevice iBeaconDevice = (IBeaconDevice) bluetoothDevice;
        device = BeaconDevice.of(iBeaconDevice, resolvedId);
        break;
      case EDDYSTONE:
        IEddystoneDevice eddystoneDevice = (IEddystoneDevice) bluetoothDevice;
        device = new EddystoneDevice.Builder()
          .setEddystoneDevice(eddystoneDevice)
          .setResolvedId(resolvedId)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported device profile!");
    }

    return device;
  }

  private static BluetoothDeviceEvent getBluetoothDeviceEvent(BluetoothDeviceEvent bluetoothDeviceEvent,
                                                             List<? extends RemoteBluetoothDevice> devices) {
    AbstractBluetoothDeviceEvent event;

    // The unchecked casts hold because the list only has devices of the event's own profile,
    // either taken from the event or rebuilt with the same profile.
    switch (bluetoothDeviceEvent.getDeviceProfile()) {
      case IBEACON:
        IBeaconDeviceEvent iBeaconDeviceEvent = (IBeaconDeviceEvent) bluetoothDeviceEvent;
        @SuppressWarnings("unchecked")
        List<IBeaconDevice> iBeaconDevices = (List<IBeaconDevice>) devices;
        event = IBeaconDeviceEvent.of(iBeaconDeviceEvent, iBeaconDevices);
        break;
      case EDDYSTONE:
        EddystoneDeviceEvent eddystoneDeviceEvent = (EddystoneDeviceEvent) bluetoothDeviceEvent;
        @SuppressWarnings("unchecked")
        List<IEddystoneDevice> eddystoneDevices = (List<IEddystoneDevice>) devices;
        event = EddystoneDeviceEvent.of(eddystoneDeviceEvent, eddystoneDevices);
        break;
      default:
        throw new IllegalArgumentException("Unsupported device profile!");
    }

    return event;
  }
}
