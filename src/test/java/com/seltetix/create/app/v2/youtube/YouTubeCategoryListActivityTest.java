package com.seltetix.create.app.v2.youtube;

import android.app.Activity;
import com.google.gson.JsonArray;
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

/**
 * The YouTube module: categories, each category's videos, and a player for the tapped video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class YouTubeCategoryListActivityTest {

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
    public void aVideoOfACategoryPlaysByItsId() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "youtube");
        Activity videos = tap(categories, R.id.youTubeListView, 0);
        List<String> texts = StartApp.visibleTexts(videos);
        assertTrue(texts.toString(), texts.contains("Friday Sermons") && texts.contains("Sermon: Patience"));
        Activity player = tap(videos, R.id.youTubeSubCategoryListView, 1);
        // The player shows the video's id after "Video", not its title.
        assertTrue(StartApp.visibleTexts(player).toString(), StartApp.visibleTexts(player).contains("Video dQa1Sermon02"));
    }

    @Test
    public void theCategoryWithIdZeroIsShownAsOthers() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "youtube");
        // Row 2 is the category with id 0, which is listed as "Others".
        Activity videos = tap(categories, R.id.youTubeListView, 2);
        List<String> texts = StartApp.visibleTexts(videos);
        assertTrue(texts.toString(), texts.contains("Others") && texts.contains("Mosque tour"));
    }

    @Test
    public void aSingleCategoryShowsItsVideosAtOnce() throws Exception {
        Activity home = StartApp.openHome("DEMO2024");
        // Removing the first two categories leaves only the one with id 0. Its videos are listed
        // directly, and the name "Uncategorised" must not appear.
        JsonArray categories = server.app("app_code", "DEMO2024").getAsJsonArray("youtube_category");
        categories.remove(0);
        categories.remove(0);
        List<String> texts = StartApp.visibleTexts(StartApp.openModule(home, "youtube"));
        assertTrue(texts.toString(), texts.contains("Mosque tour") && !texts.contains("Uncategorised"));
    }
}
