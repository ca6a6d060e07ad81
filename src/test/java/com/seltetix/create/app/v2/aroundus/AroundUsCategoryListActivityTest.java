package com.seltetix.create.app.v2.aroundus;

import android.app.Activity;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Around us ("location"): categories, their places, a place's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class AroundUsCategoryListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(StartApp.visibleTexts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return texts;
    }

    private static Activity open(Activity screen, ListView list, int row) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return StartApp.next(screen);
    }

    @Test
    public void categoryThenPlaceShowsThePlace() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "location");
        ListView list = (ListView) categories.findViewById(R.id.aroud_us_category_list_view);
        // In their sort order; the category with id 0 is named "Others".
        assertEquals("[Halal Shops, Places to Eat, Others]", rows(list).toString());

        Activity outlets = open(categories, list, 1);
        ListView outletList = (ListView) outlets.findViewById(R.id.aroundus_outlet_list_view);
        assertEquals("[Warung Sate Pak Haji, Rumah Makan Sederhana]", rows(outletList).toString());
        Activity detail = open(outlets, outletList, 1);
        // Restored in a new process, which has no static detail, the page shows the same place.
        AroundUsDetailActivity.aroundUsOutletDetails = null;
        detail = StartApp.recreate(detail);
        List<String> texts = StartApp.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("Rumah Makan Sederhana"));
        assertTrue(texts.toString(), texts.toString().contains("Jalan Braga 5, Bandung"));
    }

    @Test
    public void categoryWithOnePlaceOpensItsDetailDirectly() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "location");
        ListView list = (ListView) categories.findViewById(R.id.aroud_us_category_list_view);
        Activity others = open(categories, list, 2);
        assertEquals("Others", others.getIntent().getStringExtra("category_name"));
        assertEquals("0", others.getIntent().getStringExtra("category_id"));
        List<String> texts = StartApp.visibleTexts(others);
        assertTrue(texts.toString(), texts.contains("Parking Alun-Alun"));
        assertTrue(texts.toString(), texts.toString().contains("Alun-Alun Bandung, north side"));
    }

    @Test
    public void singleCategoryListsItsPlacesAtOnce() throws Exception {
        JsonArray categories = server.app("app_code", "DEMO2024").getAsJsonArray("aroundUsCategory");
        categories.remove(2);
        categories.remove(1);
        Activity screen = StartApp.openModule(StartApp.openHome("DEMO2024"), "location");
        ListView outletList = (ListView) screen.findViewById(R.id.aroundus_outlet_list_view);
        assertEquals("[Warung Sate Pak Haji, Rumah Makan Sederhana]", rows(outletList).toString());
        assertTrue(StartApp.visibleTexts(screen).contains("Places to Eat"));
    }
}
