/*
 * Turns beacon-appeared broadcasts into system notifications. For a beacon it builds a tap intent
 * that opens BeaconDetailActivity with the beacon's unique id. The notification text is the
 * proximity text of that beacon's entry in BackgroundScanService.deviceStatusList. The
 * notification is posted under the beacon's minor value, and the scan and region callbacks post
 * nothing.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.createappv2.masjid_agung.R;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

public class NotificationBroadcastInterceptor extends AbstractBroadcastInterceptor {

    /**
     * Fetched once from the context given to the constructor and reused for every notification.
     */
    private final NotificationManager notificationManager;

    public NotificationBroadcastInterceptor(Context context) {
        super(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onBeaconAppeared(int info, IBeaconDevice beaconDevice) {
        Context context = getContext();

        Intent resultIntent = new Intent(context, BeaconDetailActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("beacon_id", beaconDevice.getUniqueId());
        // Masking with 0xfffffff keeps the low 28 bits, so the request code is never negative and
        // stays within 0 to 268435455. Codes taken at different milliseconds differ until that
        // value wraps, so each notification gets its own PendingIntent and FLAG_UPDATE_CURRENT
        // does not rewrite an earlier one's extras.
        int m = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, m, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Below API 16 the notification gets no timestamp and no expandable big-text style. Both
        // branches read the beacon's entry straight from deviceStatusList, so its unique id is
        // expected to be a key there.
        if (Build.VERSION.SDK_INT < 16) {
            notification = mBuilder
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(beaconDevice.getUniqueId()).getProximityText())
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context.getApplicationContext())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(beaconDevice.getUniqueId()).getProximityText())
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(BackgroundScanService.deviceStatusList.get(beaconDevice.getUniqueId()).getProximityText()))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .build();
        }

        // Set after build() and combined with |= so sound and vibration are added to whatever
        // defaults the builder already placed.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // The minor value is the notification id, so a later beacon with the same minor replaces
        // this notification, and BackgroundScanService cancels it by the same minor.
        notificationManager.notify(beaconDevice.getMinor(), notification);
    }

    @Override
    protected void onScanStarted(int info) {
    }

    @Override
    protected void onScanStopped(int info) {
    }

    @Override
    protected void onRegionEntered(int info, IBeaconRegion region) {
        String id = region.getIdentifier();
    }

    @Override
    protected void onRegionAbandoned(int info, IBeaconRegion region) {
        String id = region.getIdentifier();
    }

}
