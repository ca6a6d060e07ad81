/*
 * Turns proximity broadcasts from ProximityAlertService into status-bar notifications. onReceive
 * reads the message, module and relation extras and asks the service's static
 * checkNotificationRange whether the list entry at the sent position is still in range. Only then
 * does it call displayNotification. The notification opens ShowMessageActivity, passing the
 * message under "data" along with the module identifier and relation id. The same receiver handles
 * both the broadcast the service sends at once and the repeating alarm it schedules afterwards, so
 * each alarm firing re-checks range before anything is shown.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import com.createappv2.masjid_agung.R;

import java.util.Calendar;

public class ProximityAlertBroadcastReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 9999;
    long time = 0;
    String notify_difference;
    long difference_milli = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        String module_identifier = intent.getStringExtra("module_identifier");
        intent.getStringExtra("notify_difference");
        String relationId = intent.getStringExtra("relation_id");
        System.out.println("Message inonReceive is:" + message);
        // A missing position gives -1, which checkNotificationRange treats as out of range, so
        // nothing is shown.
        int position = intent.getIntExtra("position", -1);
        if (ProximityAlertService.checkNotificationRange(position)) {

            displayNotification(context, message, module_identifier, relationId);
        }
    }

    private void displayNotification(Context context, String message, String module_identifier, String relationId) {
        Intent notificationIntent = new Intent(context, ShowMessageActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int icon = R.mipmap.app_icon;
        long when = System.currentTimeMillis();
        String title = context.getString(R.string.app_name);
        notificationIntent.putExtra("data", message);
        notificationIntent.putExtra("module_identifier", module_identifier);
        notificationIntent.putExtra("relation_id", relationId);
        // setFlags replaces the two flags added above, leaving only FLAG_ACTIVITY_CLEAR_TOP on the
        // intent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the current time in milliseconds cut to an int, so each notification
        // gets its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the extras of one
        // still showing.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) Calendar.getInstance().getTimeInMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());


        Notification notification;
        // Below API 16 the compat builder is used; from 16 on, the platform builder adds
        // BigTextStyle so a long message can be expanded in full.
        if (Build.VERSION.SDK_INT < 16) {
            notification = builder
                    .setContentTitle(title)
                    .setContentText(message).setSmallIcon(icon)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new Notification.Builder(context.getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(message)).build();

        }

        // Flags and defaults are OR-ed in after build, so sound and vibration apply on both
        // branches.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Using the time as the id too means each alert is posted as a new notification instead of
        // replacing the previous one.
        nm.notify((int) Calendar.getInstance().getTimeInMillis(), notification);
    }

    private Notification createNotification() {
        Notification notification = new Notification();
        notification.icon = R.mipmap.app_icon;
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.WHITE;
        notification.ledOnMS = 1500;
        notification.ledOffMS = 1500;
        return notification;
    }

}
