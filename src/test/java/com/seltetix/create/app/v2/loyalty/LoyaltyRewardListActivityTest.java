package com.seltetix.create.app.v2.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Secret-code rewards (private): log in, open a card, tap a star and enter the code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class LoyaltyRewardListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on the module's login screen, opens the first card and enters this code on a star. */
    private Activity enterCode(String code) throws Exception {
        Activity login = StartApp.openModule(StartApp.openHome("DEMO2024"), "rewards");
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        Activity list = StartApp.next(login);
        ListView cards = (ListView) list.findViewById(R.id.listView1);
        List<String> first = StartApp.visibleTexts(cards.getAdapter().getView(0, null, cards));
        assertTrue(first.toString(), first.contains("Box of dates"));
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, cards.getItemIdAtPosition(0));
        // Turned first: the card shows the same stars.
        Activity card = StartApp.recreate(StartApp.next(list));

        GridView stars = (GridView) card.findViewById(R.id.gridView1);
        assertEquals(4, stars.getAdapter().getCount());
        stars.performItemClick(stars.getAdapter().getView(0, null, stars), 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView()).setText(code);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        return card;
    }

    private static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int stars() {
        JsonObject app = server.app("app_code", "DEMO2024");
        return app.has("secretCodeUser") && app.getAsJsonArray("secretCodeUser").size() > 0
                ? app.getAsJsonArray("secretCodeUser").get(0).getAsJsonObject().get("counter").getAsInt() : 0;
    }

    private static List<String> latestDialogTexts() {
        return StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void rightSecretCodeAddsAStar() throws Exception {
        Activity card = enterCode("1234");

        List<String> texts = latestDialogTexts();
        assertTrue(texts.toString(), texts.contains(card.getString(R.string.rewardSuccessMsg)));
        assertEquals(1, stars());
        assertFalse(card.findViewById(R.id.redeem_button).isEnabled());
    }

    @Test
    public void wrongSecretCodeIsRefused() throws Exception {
        Activity card = enterCode("5678");

        List<String> texts = latestDialogTexts();
        assertTrue(texts.toString(), texts.contains(card.getString(R.string.wrongSecretCode)));
        assertEquals(0, stars());
    }
}
