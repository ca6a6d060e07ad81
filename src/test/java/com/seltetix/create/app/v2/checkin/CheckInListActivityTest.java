package com.seltetix.create.app.v2.checkin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check-in offers (private): check in where the offer is, too soon, too far, and redeem a completed one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class CheckInListActivityTest {

    private static final String DEVICE = "checkin-test-device";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // A device without telephony, as the screens expect: its ANDROID_ID is the device id.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device stands here (a GPS fix). */
    private static void standAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The backend already holds this device's check-ins of the café offer (1201). */
    private JsonObject record(int checkIns, long last) {
        JsonObject record = new JsonObject();
        record.addProperty("check_in_id", "1201");
        record.addProperty("device_id", DEVICE);
        record.addProperty("counter", checkIns);
        record.addProperty("last_check_in", last);
        JsonArray records = new JsonArray();
        records.add(record);
        server.app("app_code", "DEMO2024").add("checkInUser", records);
        return record;
    }

    /** Logs in, opens the café offer from the list and returns its detail screen. */
    private Activity openOffer() throws Exception {
        Activity login = StartApp.openModule(StartApp.openHome("DEMO2024"), "checkin");
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        Activity list = StartApp.next(login);
        ListView offers = (ListView) list.findViewById(R.id.listView1);
        assertEquals(2, offers.getAdapter().getCount());
        offers.performItemClick(offers.getAdapter().getView(0, null, offers), 0, offers.getItemIdAtPosition(0));
        return StartApp.next(list);
    }

    /** Taps "Check in" on the detail and returns the texts of the answer shown on the location screen. */
    private List<String> checkIn() throws Exception {
        Activity detail = openOffer();
        detail.findViewById(R.id.checkin).performClick();
        StartApp.next(detail);
        return latestDialogTexts();
    }

    private static List<String> latestDialogTexts() {
        return StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void checkingInAtTheOfferCounts() throws Exception {
        standAt(-6.2088, 106.8456);

        List<String> texts = checkIn();

        assertTrue(texts.toString(), texts.contains(text(R.string.successfully_checked_in)));
        JsonObject record = server.app("app_code", "DEMO2024").getAsJsonArray("checkInUser").get(0).getAsJsonObject();
        assertEquals(DEVICE, record.get("device_id").getAsString());
        assertEquals(1, record.get("counter").getAsInt());
    }

    /** A phone that doesn't let the app read its telephony id checks in under its ANDROID_ID. */
    @Test
    public void phoneWithoutPhoneStatePermissionChecksInUnderItsAndroidId() throws Exception {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        phone.setReadPhoneStatePermission(false);
        standAt(-6.2088, 106.8456);

        List<String> texts = checkIn();

        assertTrue(texts.toString(), texts.contains(text(R.string.successfully_checked_in)));
        JsonObject record = server.app("app_code", "DEMO2024").getAsJsonArray("checkInUser").get(0).getAsJsonObject();
        assertEquals(DEVICE, record.get("device_id").getAsString());
    }

    @Test
    public void checkingInAgainTooSoonIsRefused() throws Exception {
        JsonObject record = record(1, System.currentTimeMillis() - 3600_000L);
        standAt(-6.2088, 106.8456);

        List<String> texts = checkIn();

        String tooSoon = text(R.string.you_are_back_too_soon) + " 24 " + text(R.string.after_hours_checkin);
        assertTrue(texts.toString(), texts.contains(tooSoon));
        assertEquals(1, record.get("counter").getAsInt());
    }

    @Test
    public void checkingInFarAwaySendsNothing() throws Exception {
        standAt(-6.9175, 107.6191);

        List<String> texts = checkIn();

        assertTrue(texts.toString(), texts.contains(text(R.string.get_closer)));
        assertTrue(!server.app("app_code", "DEMO2024").has("checkInUser"));
    }

    @Test
    public void checkingInWithLocationOffSendsNothing() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location services off: no provider is enabled.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);

        List<String> texts = checkIn();

        assertTrue(texts.toString(), texts.contains(text(R.string.get_closer)));
        assertTrue(!server.app("app_code", "DEMO2024").has("checkInUser"));
    }

    @Test
    public void completedOfferIsRedeemedAndStartsAgain() throws Exception {
        JsonObject record = record(5, 0L);
        Activity detail = openOffer();
        List<String> shown = StartApp.visibleTexts(detail);
        assertTrue(shown.toString(), shown.contains("Reedeem"));

        detail.findViewById(R.id.checkin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertTrue(latestDialogTexts().contains(text(R.string.successfully_reedemeed)));
        assertTrue(StartApp.visibleTexts(detail).contains("0/5"));
        assertEquals(0, record.get("counter").getAsInt());
    }
}
