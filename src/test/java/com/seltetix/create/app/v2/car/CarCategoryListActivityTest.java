package com.seltetix.create.app.v2.car;

import android.app.Activity;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class CarCategoryListActivityTest {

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
        // The adapter's own id is passed, so the click listener sees the id a real tap gives.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    @Test
    public void aCategoryListsItsCarsAndACarShowsItsDetails() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "cars");
        Activity sedans = tap(categories, R.id.car_category_list, 0);
        // The cars screen reuses the car_category_list id for its list.
        ListView rows = (ListView) sedans.findViewById(R.id.car_category_list);
        // Category 0 holds two cars, so a list is shown instead of a detail.
        assertEquals(2, rows.getAdapter().getCount());
        Activity car = tap(sedans, R.id.car_category_list, 0);
        List<String> texts = StartApp.visibleTexts(car);
        assertTrue(texts.toString(), texts.contains("Toyota - Vios") && texts.contains("1500 cc") && texts.contains("Budi Santoso"));
        // A car with images shows the pager's indicator.
        assertEquals(View.VISIBLE, car.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void aCarWithoutImagesHidesThePictures() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "cars");
        // Second category, second car: the car without images.
        Activity car = tap(tap(categories, R.id.car_category_list, 1), R.id.car_category_list, 1);
        assertTrue(StartApp.visibleTexts(car).contains("Suzuki - Ertiga"));
        assertEquals(View.GONE, car.findViewById(R.id.pager).getVisibility());
    }

    @Test
    public void aCategoryWithOneCarShowsItsDetailsAtOnce() throws Exception {
        Activity home = StartApp.openHome("DEMO2024");
        // Removed after home is open and still in effect, so the cars are read when the module or
        // category opens. This leaves category 0 with one car.
        server.app("app_code", "DEMO2024").getAsJsonArray("cars_list").remove(1);
        Activity sedans = tap(StartApp.openModule(home, "cars"), R.id.car_category_list, 0);
        List<String> texts = StartApp.visibleTexts(sedans);
        assertTrue(texts.toString(), texts.contains("Toyota - Vios") && texts.contains("1500 cc"));
    }
}
