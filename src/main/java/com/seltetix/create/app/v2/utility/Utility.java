package com.seltetix.create.app.v2.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.proximity_notification.ProximityAlertService;
import com.seltetix.create.app.v2.wrapper.MerchantLocationListModel;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers shared by the screens: keypad, device facts, push registration, analytics, merchant
 * locations, badge counts and date/number formatting.
 */
public class Utility {

    /**
     * Server timestamps arrive in this form, such as "2024-03-05 14:30:00"; SERVER_TIME is its
     * time part alone.
     */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_TIME = "HH:mm:ss";

    /**
     * The application context, for helpers that take no Context of their own.
     */
    private static Context app() {
        return CreateAppApplication.getAppInstance();
    }

    /**
     * Only an Activity has a current focus, so any other context leaves the keypad as it is.
     * Nothing happens when no view has focus.
     */
    public static void hideSoftKeypad(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A dialog has its own window, so the focused field is found there; the activity's focus would
     * miss it.
     */
    public static void hideSoftKeypadFromDialog(Context context, Dialog dialog) {
        View focus = dialog.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet() {
        // screenLayout also holds other flags; the mask keeps only the size bits.
        int size = app().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Sizes rise from small through xlarge, so this holds for both large and xlarge screens.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The device's Android id; without one, an id made once and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty on some devices, hence the fallback below.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            // 32 hex characters, made only on the first call that finds no Android id.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit() writes before returning, so the same id is read on every later call, even
            // after a restart.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /** The push registration id, or "" while the device is not registered. */
    public static String GCMIntentRegister() {
        return GCMRegistrar.getRegistrationId(app());
    }

    /** Sends this device's push registration id to the server. */
    public static void registerOnServer() {
        Context context = app();
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(context));
        map.put("device_id", getDeviceId(context));
        map.put("registration_id", GCMIntentRegister());
        map.put("device_type", Constants.DEVICE_TYPE);
        // No callback is passed, so the server's answer is not looked at and a failed registration
        // is not retried here.
        ApiClient.HomeManagement.registerOnServer(context, map, null);
    }

    /** Records that the module with this identifier was opened. */
    public static void updateAnalytics(String identifier) {
        Context context = app();
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(context));
        map.put("device_id", getDeviceId(context));
        map.put("device_type", Constants.DEVICE_TYPE);
        map.put("identifier", identifier);
        ApiClient.HomeManagement.insertAnalytics(context, map, null);
    }

    /** Loads the merchant's locations and starts the service that notifies near them. */
    public static void getMerchantLocationDetail() {
        final Context context = app();
        ApiClient.HomeManagement.getMerchantLocationDetail(context, ApiParameters.getAppId(context), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                MerchantLocationListModel model = (MerchantLocationListModel) object;
                // The service starts only for status "1" with at least one location. The list is
                // handed over before startService so the service has it when it starts.
                if ("1".equals(model.getStatus()) && model.getInfo() != null && !model.getInfo().isEmpty()) {
                    ProximityAlertService.setLocationList(model.getInfo());
                    context.startService(new Intent(context, ProximityAlertService.class));
                }
            }

            // On error no proximity notifications are set up until this is called again.
            @Override
            public void onError(RestError error) {
            }
        });
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Any other result, such as missing, out of date or disabled, counts as unavailable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** Turns Bluetooth on for the beacon scan when the device has it and it is off. */
    public static void changeBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter() gives null on devices without Bluetooth.
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public static boolean appInstalledOrNot(String packageName) {
        try {
            app().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the dialer with the contact's primary number. */
    public static void call(Activity activity, ContactDetailModel contact) {
        // ACTION_DIAL only fills in the dialer; the user still places the call. trim() keeps
        // surrounding spaces out of the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPContactNo().trim()));
        activity.startActivity(intent);
    }

    /** Shows the unread message count on the badge and follows later updates. */
    public static void manageBadgeCount(Context context, BroadcastReceiver receiver, TextView badge) {
        int count = SavedPreferences.getInstance().getIntValue(SavedPreferences.BADGE_COUNT);
        // A count of zero or less hides the badge.
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Unregistering first keeps one registration when this runs again, for example on each
        // resume, so an update is not received twice.
        manager.unregisterReceiver(receiver);
        manager.registerReceiver(receiver, new IntentFilter(BroadcastUtils.BADGE_COUNT_UPDATE));
    }

    public static Fragment getCurrentFragment(FragmentActivity activity) {
        // Null when nothing is in fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void showNoDetailDialog(Context context, String message) {
        // The dialog needs an Activity's fragment manager; any other context shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", false);
        FragmentManager fm = ((Activity) context).getFragmentManager();
        GenericDialogFragment.newInstance(bundle).show(fm, "");
    }

    public static void setImageOnImageView(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoadingSingleton.getDefaultImageDisplayOptions());
    }

    /** A square bitmap cut to the circle inside it. */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // The side is the shorter edge. For a 200x300 bitmap it is 200, and the source rect is
        // (0,50)-(200,250), a centre crop.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle must be drawn first: SRC_IN then keeps bitmap pixels only where the circle
        // is, and ARGB_8888 leaves the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect source = new Rect((bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                (bitmap.getWidth() + size) / 2, (bitmap.getHeight() + size) / 2);
        canvas.drawBitmap(bitmap, source, new Rect(0, 0, size, size), paint);
        return output;
    }

    /** An amount to two decimals, half up: "12.345" gives "12.35"; text that is no number gives "0.00". */
    public static String round(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    private static String convert(String value, String from, String to) throws ParseException {
        // A new formatter each call, as SimpleDateFormat is not thread-safe. Locale.US keeps month
        // names and AM/PM in English whatever the device language. Both sides use the device time
        // zone, so the clock time passes through unchanged.
        Date date = new SimpleDateFormat(from, Locale.US).parse(value);
        return new SimpleDateFormat(to, Locale.US).format(date);
    }

    /** "14:30:00" gives "02:30 PM"; a time in another form is shown as it is. */
    public static String getTimeInNormalFormat(String time) {
        try {
            return convert(time, SERVER_TIME, "hh:mm a");
        } catch (ParseException e) {
            return time;
        }
    }

    /** "2024-03-05 14:30:00" gives "05 Mar 2024, 02:30 PM". */
    public static String getDateTimeFormat(String dateTime) throws ParseException {
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /** A duration such as "01:30:00", as a date whose hours and minutes hold it. */
    public static Date getDateInstance(String time) throws ParseException {
        // The date part is 1 Jan 1970 in the device zone; "01:30:00" gives 01:30 on that day.
        return new SimpleDateFormat(SERVER_TIME, Locale.US).parse(time);
    }

    /** A message's creation date "2024-03-05 14:30:00" gives "05 Mar 2024". */
    public static String getNotificationDate(String dateTime) throws ParseException {
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy");
    }

    /** A message's time "2024-03-05 14:30:00" gives "02:30 PM". */
    public static String getTime(String dateTime) throws ParseException {
        return convert(dateTime, SERVER_DATE_TIME, "hh:mm a");
    }

    /** Beacon times are kept as Date.toString() text; this gives its "05 Mar 2024". */
    public static String getBeaconDate(String dateText) throws ParseException {
        // Matches Date.toString() text such as "Tue Mar 05 14:30:00 GMT 2024". The zone in the
        // text is read, and the result is shown in the device's zone.
        return convert(dateText, "EEE MMM dd HH:mm:ss zzz yyyy", "dd MMM yyyy");
    }

    /** Beacon times are kept as Date.toString() text; this gives its "02:30 PM". */
    public static String getBeaconTime(String dateText) throws ParseException {
        return convert(dateText, "EEE MMM dd HH:mm:ss zzz yyyy", "hh:mm a");
    }
}
