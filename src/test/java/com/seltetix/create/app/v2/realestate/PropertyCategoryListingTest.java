package com.seltetix.create.app.v2.realestate;

import android.app.Activity;
import android.webkit.WebView;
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
 * Each test starts its own server before it runs and stops it afterwards, so no server is shared
 * between tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class PropertyCategoryListingTest {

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
        // The row view is built from the adapter and passed with its position and id, as a real
        // tap would pass them. StartApp.next then returns the screen that the click started.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    private static String description(Activity screen) {
        // The description is loaded into the web view as data with a base URL, so it is read from
        // the last such load rather than from the visible texts.
        return shadowOf((WebView) screen.findViewById(R.id.webView_real_state_desc)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aCategoryListsItsPropertiesAndOneOpensItsDescription() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "realEstate");
        Activity houses = tap(categories, R.id.real_estate_category_list, 0);
        List<String> texts = StartApp.visibleTexts(houses);
        assertTrue(texts.toString(), texts.contains("Houses") && texts.contains("Corner House - IDR 1.9 bn"));
        // The property list uses the same list id as the category list. Row 1 of this category is
        // the Corner House checked below.
        Activity property = tap(houses, R.id.real_estate_category_list, 1);
        assertTrue(StartApp.visibleTexts(property).contains("Corner House"));
        assertTrue(description(property), description(property).contains("Two bedrooms on a quiet corner."));
    }

    @Test
    public void aCategoryWithOnePropertyOpensItsDescriptionAtOnce() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "realEstate");
        // The category at index 2 holds one property, so tapping it opens that property's screen
        // with no list in between.
        Activity land = tap(categories, R.id.real_estate_category_list, 2);
        assertTrue(StartApp.visibleTexts(land).contains("Building Plot"));
        assertTrue(description(land), description(land).contains("plot"));
    }
}
