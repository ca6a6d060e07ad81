/*
 * Watches the device location against a static list of merchant points and fires a broadcast when
 * the device is within a point's range, at most once per that point's notify interval.
 * onStartCommand checks the last known fixes and registers the service for updates, and
 * onLocationChanged repeats the check on each new fix. Each in-range entry goes through
 * checkDistance, which throttles on the entry's stored notification time, and then notify, which
 * broadcasts PROXIMITY_ACTION and schedules a repeating alarm with the same intent. The list and
 * LocationManager are static so the receiver can call checkNotificationRange. That call depends on
 * onCreate having set the manager and on setLocationList having supplied the list.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.MerchantLocationDetailModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProximityAlertService extends Service implements LocationListener {
    /**
     * Set in onCreate to the package name plus ".ProximityAlertBroadcastReceiver"; notify sends
     * its broadcasts with this action.
     */
    public static String PROXIMITY_ACTION = "";
    private static LocationManager locationManager;
    private static ArrayList<MerchantLocationDetailModel> locationList;
    /**
     * These three hold the target point of the entry being checked; getDistance reads them, so
     * they must be set from that entry before each call.
     */
    private double radius;
    private double longitude;
    private double latitude;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        PROXIMITY_ACTION = getPackageName() + ".ProximityAlertBroadcastReceiver";
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
            alertDialog.setTitle("Location Service Disable");
            alertDialog
                    .setMessage("Location service is disable in your device currently," +
                            " " +
                            "you will not be able to get notification. Do you want to enable " +
                            "location service? ");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getApplicationContext().startActivity(intent);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.dismiss();
                        }
                    });
            alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Carries each old entry's notification time over to the new entry with the same id, so a
     * refreshed list does not re-notify points still inside their interval. Because of the break,
     * only the first new entry with a matching id gets the time. Positions sent in earlier intents
     * index whichever list is current when they are read.
     */
    public static void setLocationList(ArrayList<MerchantLocationDetailModel> locationList) {
        if (ProximityAlertService.locationList != null) {
            for (MerchantLocationDetailModel locationDetail : ProximityAlertService.locationList) {
                for (MerchantLocationDetailModel newLocationDetail : locationList) {
                    if (locationDetail.getId().equals(newLocationDetail.getId())) {
                        newLocationDetail.setNotificationTime(locationDetail.getNotificationTime());
                        break;
                    }
                }
            }
        }
        ProximityAlertService.locationList = locationList;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Utility.isGooglePlayServicesAvailable(this)) checkProximityNotification();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and repeats the check.
        return START_STICKY;
    }

    private void checkProximityNotification() {
        if (locationList != null) {
            for (int i = 0; i < locationList.size(); i++) {
                // A bad number string only skips this entry; a provider with no last known fix is
                // passed over.
                try {
                    MerchantLocationDetailModel locationDetail = locationList.get(i);
                    latitude = Double.parseDouble(locationDetail.getLatitude());
                    longitude = Double.parseDouble(locationDetail.getLongitude());
                    radius = Double.parseDouble(locationDetail.getRange());
                    List<String> providers = locationManager.getProviders(true);
                    for (String provider : providers) {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                        if (lastKnownLocation == null) continue;
                        float distance = getDistance(lastKnownLocation);
                        // If several providers are in range, the first call records the
                        // notification time, so checkDistance holds back the others in this pass
                        // unless the interval is zero.
                        if (distance <= radius) {
                            checkDistance(locationDetail, i);
                        }
                    }
                    // A second request for the same listener and provider replaces the first, so
                    // repeating this for each entry leaves one request per provider. Zero time and
                    // distance ask for every update the provider gives.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Used by the receiver to confirm that the entry at this position is still in range from any
     * provider's last known fix. A provider with no fix is passed over; any failure, such as a bad
     * index, gives false.
     */
    public static boolean checkNotificationRange(int position) {
        if (locationList != null && position != -1) {
            try {
                MerchantLocationDetailModel locationDetail = locationList.get(position);
                double latitude = Double.parseDouble(locationDetail.getLatitude());
                double longitude = Double.parseDouble(locationDetail.getLongitude());
                double radius = Double.parseDouble(locationDetail.getRange());
                List<String> providers = locationManager.getProviders(true);
                for (String provider : providers) {
                    Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    if (lastKnownLocation == null) continue;

                    float[] dis = new float[1];
                    // Uses the platform's Location.distanceBetween instead of getDistance, so it
                    // needs no instance fields and can stay static.
                    Location.distanceBetween(latitude, longitude, lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), dis);
                    float distance = dis[0];
                    if (distance <= radius) {
                        return true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationList != null) {
            for (int i = 0; i < locationList.size(); i++) {
                try {
                    MerchantLocationDetailModel locationDetail = locationList.get(i);
                    latitude = Double.parseDouble(locationDetail.getLatitude());
                    longitude = Double.parseDouble(locationDetail.getLongitude());
                    radius = Double.parseDouble(locationDetail.getRange());
                    float distance = getDistance(location);
                    if (distance <= radius) {
                        checkDistance(locationDetail, i);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }

    // Great-circle distance in metres between the given location and the current target point
    public float getDistance(Location locCurrent) {
        double theta = locCurrent.getLongitude() - longitude;
        // Spherical law of cosines gives the cosine of the central angle; acos and rad2deg turn it
        // into degrees, then 60 per degree gives nautical miles, ×1.1515 statute miles and
        // ×1.609344×1000 metres. One degree of arc gives 60×1.1515 = 69.09 miles, about 111,190 m.
        double dist = Math.sin(deg2rad(locCurrent.getLatitude())) * Math.sin(deg2rad(latitude)) + Math.cos(deg2rad(locCurrent.getLatitude())) * Math.cos(deg2rad(latitude)) * Math.cos(deg2rad(theta));
        // For identical points rounding can push the value just above 1, making acos NaN; a NaN
        // distance never passes the <= radius test.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344 * 1000;
        return Float.parseFloat(String.valueOf(dist));
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * An entry never notified is notified at once; after that, only when checkTimeDuration says
     * its interval has passed. The time is recorded after notify, so if notify throws on an
     * interval that does not parse, the broadcast has already gone out but no time is stored.
     */
    private void checkDistance(MerchantLocationDetailModel locationDetail, int position) {
        Date currentDateAndTime = new Date();
        if (locationDetail.getNotificationTime() != null) {
            if (checkTimeDuration(locationDetail.getNotificationTime(), locationDetail.getNotifyDifference())) {
                notify(locationDetail, position);
                locationDetail.setNotificationTime(currentDateAndTime);
            }
        } else {
            notify(locationDetail, position);
            locationDetail.setNotificationTime(currentDateAndTime);
        }
    }

    private void notify(MerchantLocationDetailModel locationDetail, int position) {
        Intent intent = new Intent();
        intent.putExtra("message", locationDetail.getMessage());
        intent.putExtra("module_identifier", locationDetail.getModuleIdentifier());
        intent.putExtra("notify_difference", locationDetail.getNotifyDifference());
        intent.putExtra("position", position);
        intent.putExtra("relation_id", locationDetail.getModuleRelationId());
        intent.setAction(PROXIMITY_ACTION);
        intent.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
        sendBroadcast(intent);
        Date currentDateAndTime = new Date();
        // The interval is in hours, so "2" gives 7200 seconds. The cast to long comes before the
        // multiply by 1000, which drops fractional seconds. For "0.5" this gives 1800 s, so the
        // first alarm is 1,800,000 ms from now and it repeats at that period.
        double notificationTimeDifference = Double.parseDouble(locationDetail.getNotifyDifference()) * 60 * 60;
        long alarmDuration = currentDateAndTime.getTime() + (long) notificationTimeDifference * 1000;
        // PendingIntent matching ignores extras, so with request code 0 every entry shares one
        // PendingIntent. Calling cancel and then setRepeating therefore leaves a single alarm,
        // carrying the extras of the entry notified last.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);
        am.setRepeating(AlarmManager.RTC_WAKEUP, alarmDuration, (long) notificationTimeDifference * 1000, sender);
    }

    /**
     * Returns true once the whole seconds since lastTime reach duration hours times 3600. With
     * duration "2" (7200 s), a last time 5400 s ago gives false and one 7200 s ago gives true.
     * diff / 1000 is long division, so partial seconds are dropped before the comparison. A
     * duration that does not parse throws NumberFormatException to the caller's catch.
     */
    private static boolean checkTimeDuration(Date lastTime, String duration) {
        Date currentDateAndTime = new Date();
        long diff = currentDateAndTime.getTime() - lastTime.getTime();
        double currentTimeDifference = diff / 1000;
        double notificationTimeDifference = Double.parseDouble(duration) * 60 * 60;
        if (currentTimeDifference >= notificationTimeDifference) {
            return true;
        }
        return false;
    }


}
