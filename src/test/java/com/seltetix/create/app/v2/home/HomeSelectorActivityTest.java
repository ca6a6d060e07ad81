package com.seltetix.create.app.v2.home;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher asks for an app code, loads that app's configuration from the backend
 * and opens the home of its layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class HomeSelectorActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void demoAppCodeOpensItsHomeWithTheModules() throws Exception {
        // The expected titles are read from the same demo data the backend serves, so edits to
        // that data need no change here.
        Activity selector = StartApp.enterAppCode("DEMO2024");

        Activity home = StartApp.next(selector);
        assertEquals(HomeActivityType1Activity.class, home.getClass());
        List<String> texts = StartApp.visibleTexts(home);
        // The bottom bar holds the first four modules in their sort order; home and notification
        // are not modules of the bar.
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement module : server.app("app_code", "DEMO2024").getAsJsonArray("modules")) {
            String identifier = module.getAsJsonObject().get("identifier").getAsString();
            if (!identifier.equals("home") && !identifier.equals("notification")) {
                modules.add(module.getAsJsonObject());
            }
        }
        modules.sort(Comparator.comparingInt(module -> module.get("sort_order").getAsInt()));
        // subList(0, 4) throws if the app has fewer than four bar modules. Only presence is
        // checked, not the order on screen.
        for (JsonObject module : modules.subList(0, 4)) {
            assertTrue(texts + " lacks " + module.get("title"), texts.contains(module.get("title").getAsString()));
        }
    }

    @Test
    public void emptyAppCodeIsRefusedOnTheScreen() throws Exception {
        // A code of blanks only must count as empty, not as a code to send.
        Activity selector = StartApp.enterAppCode("  ");

        EditText appCode = (EditText) selector.findViewById(R.id.app_code_edit_text);
        assertEquals(selector.getString(R.string.validAppCodeRequired), String.valueOf(appCode.getError()));
        // The refusal happens on the screen: no other screen opens.
        assertNull(shadowOf(selector).getNextStartedActivity());
    }

    @Test
    public void unknownAppCodeShowsTheBackendErrorAndUnlocksTheInput() throws Exception {
        Activity selector = StartApp.enterAppCode("NOSUCHAPP");

        // textView1 is the message of the error dialog; the backend's error names the code that
        // was sent.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
        assertTrue(message.getText().toString(), message.getText().toString().contains("NOSUCHAPP"));
        // The button must be usable again after the failed request, or no other code could be
        // tried.
        assertTrue(selector.findViewById(R.id.app_code_submit_button).isEnabled());
        assertNull(shadowOf(selector).getNextStartedActivity());
    }
}
