package com.seltetix.create.app.v2.qr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.utility.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR reward cards: the list, a scanned code adding a star, a full card redeemed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class QRListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // A scanner app is installed, so IntentIntegrator starts its scan instead of offering a download.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the card of the list row at this index. */
    private Activity openCard(int row) throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "qrcodeview");
        ListView cards = (ListView) list.findViewById(R.id.listView1);
        assertTrue(StartApp.visibleTexts(cards.getAdapter().getView(0, null, cards)).contains("Free tea at the caf\u00e9"));
        assertTrue(StartApp.visibleTexts(cards.getAdapter().getView(1, null, cards)).contains("Book corner"));
        cards.performItemClick(cards.getAdapter().getView(row, null, cards), row, cards.getItemIdAtPosition(row));
        return StartApp.next(list);
    }

    /** Taps the scan button and hands back the scanner's result, as the scanner app would. */
    private void scan(Activity card, String contents) throws Exception {
        card.findViewById(R.id.reward_qr_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.putExtra("SCAN_RESULT", contents);
        result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(card).receiveResult(request.intent, Activity.RESULT_OK, result);
        StartApp.settle();
    }

    /** The stars this device holds on the card, as the backend keeps them. */
    private int stars(String codeId) {
        for (JsonElement record : records()) {
            if (record.getAsJsonObject().get("code_id").getAsString().equals(codeId)) {
                return record.getAsJsonObject().get("counter").getAsInt();
            }
        }
        return 0;
    }

    private JsonArray records() {
        JsonObject app = server.app("app_code", "DEMO2024");
        if (!app.has("secretCodeUser")) {
            app.add("secretCodeUser", new JsonArray());
        }
        return app.getAsJsonArray("secretCodeUser");
    }

    private int litStars(Activity card) {
        GridView grid = (GridView) card.findViewById(R.id.gridView2);
        int lit = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            lit += ((StarDetail) grid.getAdapter().getItem(i)).getType();
        }
        return lit;
    }

    @Test
    public void scanningTheCardsCodeAddsAStar() throws Exception {
        // Turned first: the card shows the same stars and takes the scan.
        Activity card = StartApp.recreate(openCard(0));
        assertEquals(5, ((GridView) card.findViewById(R.id.gridView2)).getAdapter().getCount());

        scan(card, "DEMO-TEA-2024");

        assertEquals(1, stars("1101"));
        assertEquals(1, litStars(card));
    }

    @Test
    public void anotherCodeIsRefusedAndAddsNoStar() throws Exception {
        Activity card = openCard(0);

        scan(card, "DEMO-BOOK-2024");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView())
                .contains(card.getString(R.string.wrongSecretCode)));
        assertEquals(0, stars("1101"));
        assertEquals(0, litStars(card));
    }

    @Test
    public void fullCardIsRedeemedAndStartsAgain() throws Exception {
        JsonObject full = new JsonObject();
        full.addProperty("code_id", "1102");
        full.addProperty("device_id", Utility.getDeviceId(RuntimeEnvironment.getApplication()));
        full.addProperty("counter", 3);
        records().add(full);
        Activity card = openCard(1);
        assertEquals(3, litStars(card));
        assertEquals(View.GONE, card.findViewById(R.id.reward_qr_button).getVisibility());

        card.findViewById(R.id.redeem_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        List<String> texts = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(card.getString(R.string.successfully_rewarded)));
        assertEquals(0, stars("1102"));
        assertEquals(0, litStars(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.reward_qr_button).getVisibility());
    }
}
