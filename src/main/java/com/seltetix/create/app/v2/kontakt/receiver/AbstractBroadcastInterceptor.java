package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

/**
 * Receiver of BackgroundScanService's BROADCAST: hands the beacon or region the broadcast carries
 * to the method of its info code (EXTRA_INFO); other codes are ignored.
 */
public abstract class AbstractBroadcastInterceptor extends BroadcastReceiver {

    /**
     * The context given at construction, kept apart from the one onReceive receives.
     */
    private final Context context;

    public AbstractBroadcastInterceptor(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing info extra reads as -1.
        int info = intent.getIntExtra(BackgroundScanService.EXTRA_INFO, -1);
        // Both extras are read for every code; either is null when absent, and the casts below
        // pass null through.
        Parcelable beacon = intent.getParcelableExtra(BackgroundScanService.EXTRA_BEACON);
        Parcelable region = intent.getParcelableExtra(BackgroundScanService.EXTRA_REGION);
        switch (info) {
            case BackgroundScanService.INFO_BEACON_APPEARED:
                // The cast throws ClassCastException if the extra is not an IBeaconDevice.
                onBeaconAppeared(info, (IBeaconDevice) beacon);
                break;
            case BackgroundScanService.INFO_REGION_ENTERED:
                onRegionEntered(info, (IBeaconRegion) region);
                break;
            case BackgroundScanService.INFO_REGION_ABANDONED:
                onRegionAbandoned(info, (IBeaconRegion) region);
                break;
            case BackgroundScanService.INFO_SCAN_STARTED:
                onScanStarted(info);
                break;
            case BackgroundScanService.INFO_SCAN_STOPPED:
                onScanStopped(info);
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses also get the info code, which always equals the case that chose the method.
     */
    protected abstract void onBeaconAppeared(int info, IBeaconDevice beaconDevice);

    protected abstract void onScanStarted(int info);

    protected abstract void onScanStopped(int info);

    protected abstract void onRegionEntered(int info, IBeaconRegion region);

    protected abstract void onRegionAbandoned(int info, IBeaconRegion region);
}
