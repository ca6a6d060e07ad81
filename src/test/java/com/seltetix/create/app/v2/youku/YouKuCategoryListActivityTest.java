package com.seltetix.create.app.v2.youku;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;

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

/**
 * The Youku module: categories, each category's videos, and a player screen that hands the video's
 * Youku page to a viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class YouKuCategoryListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the row at this index of a list, as a user would; returns the screen it opened. */
    private static Activity tap(Activity screen, int listId, int index) throws Exception {
        ListView rows = (ListView) screen.findViewById(listId);
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    @Test
    public void aVideoOfACategoryOpensItsYoukuPage() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "youku");
        Activity videos = tap(categories, R.id.youTubeListView, 0);
        List<String> texts = StartApp.visibleTexts(videos);
        assertTrue(texts.toString(), texts.contains("Lecture one") && texts.contains("Lecture two"));
        // Row 1 is the second video. Its player shows the title and starts an ACTION_VIEW intent
        // with the page URL.
        Activity player = tap(videos, R.id.youTubeSubCategoryListView, 1);
        assertTrue(StartApp.visibleTexts(player).contains("Lecture two"));
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://v.youku.com/v_show/id_XMTAwMDAwMDAy==.html", page.getDataString());
    }

    @Test
    public void aSingleCategoryShowsItsVideosUnderItsName() throws Exception {
        Activity home = StartApp.openHome("DEMO2024");
        // Home is opened while both categories exist. Removing the first one before the module
        // opens leaves only "Events", and its videos are shown under its name without a category
        // list.
        server.app("app_code", "DEMO2024").getAsJsonArray("youku_category").remove(0);
        List<String> texts = StartApp.visibleTexts(StartApp.openModule(home, "youku"));
        assertTrue(texts.toString(), texts.contains("Events") && texts.contains("Eid gathering"));
    }
}
