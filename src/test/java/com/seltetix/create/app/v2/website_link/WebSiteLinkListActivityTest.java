package com.seltetix.create.app.v2.website_link;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The website links module (a list of links, each opening its page) and the privacy policy page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class WebSiteLinkListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The web view of the page screen; its last loaded URL shows which link was opened.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void tappedLinkOpensItsPage() throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "link_website");
        ListView links = (ListView) list.findViewById(R.id.ListViewWeb);
        // The demo app has two links, and row 1 is "Prayer Times".
        assertEquals(2, links.getAdapter().getCount());
        assertTrue(StartApp.visibleTexts(links.getAdapter().getView(1, null, links)).contains("Prayer Times"));

        // The click gets the row's view, position and id, as the list passes them on a real tap.
        links.performItemClick(links.getAdapter().getView(1, null, links), 1, links.getItemIdAtPosition(1));
        Activity page = StartApp.next(list);

        assertEquals("http://www.demo-mosque.example/prayer-times", loadedUrl(page));
        assertTrue(StartApp.visibleTexts(page).contains("Prayer Times"));
    }

    @Test
    public void singleLinkSkipsTheListAndOpensItsPage() throws Exception {
        // This edits the app data the server returns, before the module is opened, so the app sees
        // only the first link.
        JsonArray links = server.app("app_code", "DEMO2024").getAsJsonArray("WebsiteLinkInfo");
        links.remove(1);

        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "link_website");

        // With a single link, the list screen finishes itself and opens that link's page straight
        // away.
        assertTrue(list.isFinishing());
        assertEquals("http://www.demo-mosque.example/", loadedUrl(StartApp.next(list)));
    }

    @Test
    public void linkNamedByAMessageIsFetchedByItsId() throws Exception {
        JsonObject message = new JsonObject();
        // The message names the link module and module_relation_id 2003. Tapping it opens the
        // prayer times page, the same page as row 1 of the list.
        for (String[] member : new String[][]{{"id", "1299"}, {"relation_id", "2014"}, {"message", "New prayer times"},
                {"image", ""}, {"creation_date", "2026-12-12 10:00:00"}, {"time", "2026-12-12 10:00:00"},
                {"module", "link_website"}, {"module_relation_id", "2003"}, {"module_view_id", "1102"}}) {
            message.addProperty(member[0], member[1]);
        }
        server.app("app_code", "DEMO2024").getAsJsonArray("messages").add(message);
        // Home is opened after the message is added, so the messages module lists it.
        Activity messages = StartApp.openModule(StartApp.openHome("DEMO2024"), "messages");
        ListView list = (ListView) messages.findViewById(R.id.contact_sub_category_list);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        Activity page = StartApp.next(messages);

        assertEquals("http://www.demo-mosque.example/prayer-times", loadedUrl(page));
        assertTrue(StartApp.visibleTexts(page).contains("Prayer Times"));
    }

    @Test
    public void privacyPolicyOpensThePolicyPageOfTheLocale() throws Exception {
        Activity page = StartApp.openModule(StartApp.openHome("DEMO2024"), "privacyPolicy");

        // Only the path and the lang parameter are checked, so the server's host and port do not
        // matter. The failure message shows the URL that was loaded.
        assertTrue(loadedUrl(page), loadedUrl(page).endsWith("/users/appPrivacyPolicy?lang=en"));
    }
}
