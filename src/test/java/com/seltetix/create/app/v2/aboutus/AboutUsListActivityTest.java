package com.seltetix.create.app.v2.aboutus;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about-us module: its pages listed, one opened; a single page opens at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class AboutUsListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String shownHtml(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listedPageOpensWithItsText() throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "aboutus");
        ListView pages = (ListView) list.findViewById(R.id.Menu_list_view);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(StartApp.visibleTexts(pages.getAdapter().getView(1, null, pages)).contains("Our Imam"));

        pages.performItemClick(pages.getAdapter().getView(1, null, pages), 1, 1);
        Activity detail = StartApp.next(list);
        assertTrue(StartApp.visibleTexts(detail).contains("Our Imam"));
        assertTrue(shownHtml(detail), shownHtml(detail).contains("Ustadz Hasan"));
    }

    @Test
    public void pageWithoutTextOpensEmpty() throws Exception {
        server.app("app_code", "DEMO2024").getAsJsonArray("about_us").get(1).getAsJsonObject().remove("description");
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "aboutus");
        ListView pages = (ListView) list.findViewById(R.id.Menu_list_view);
        pages.performItemClick(pages.getAdapter().getView(1, null, pages), 1, 1);
        Activity detail = StartApp.next(list);
        assertTrue(StartApp.visibleTexts(detail).contains("Our Imam"));
        assertEquals("", shownHtml(detail));
    }

    @Test
    public void singlePageIsShownInsteadOfTheList() throws Exception {
        JsonArray pages = server.app("app_code", "DEMO2024").getAsJsonArray("about_us");
        pages.remove(2);
        pages.remove(1);
        Activity screen = StartApp.openModule(StartApp.openHome("DEMO2024"), "aboutus");
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Our History"));
        assertTrue(shownHtml(screen).contains("built in 1955"));
    }

    @Test
    public void homeLogoLinkedToOnePageOpensThatPage() throws Exception {
        server.app("app_code", "DEMO2024").getAsJsonObject("home").addProperty("logo_linked_module_child_id", "602");
        Activity home = StartApp.openHome("DEMO2024");
        home.findViewById(R.id.App_Icon).performClick();
        StartApp.settle();
        Activity screen = StartApp.next(home);
        assertTrue(StartApp.visibleTexts(screen).contains("Our Imam"));
        assertTrue(shownHtml(screen).contains("Ustadz Hasan"));
    }
}
