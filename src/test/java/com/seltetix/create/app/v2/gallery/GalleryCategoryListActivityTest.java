package com.seltetix.create.app.v2.gallery;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
public class GalleryCategoryListActivityTest {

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
        // The row comes from the adapter with no recycled view, so off-screen rows can be tapped
        // too.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    @Test
    public void aCategoryRowOpensItsImagesUnderItsName() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "gallery");
        List<String> texts = StartApp.visibleTexts(categories);
        // The demo app has three gallery categories.
        assertTrue(texts.toString(), texts.contains("The Mosque") && texts.contains("Ramadan") && texts.contains("Others"));
        Activity images = tap(categories, R.id.gallery_category_list, 0);
        assertTrue(StartApp.visibleTexts(images).contains("The Mosque"));
        // The first category, The Mosque, holds three images.
        assertEquals(3, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aSingleCategoryShowsItsImagesAtOnce() throws Exception {
        // SECOND01 has a single category, so the module skips the category list and pages its two
        // images directly.
        Activity gallery = StartApp.openModule(StartApp.openHome("SECOND01"), "gallery");
        assertTrue(StartApp.visibleTexts(gallery).contains("Photos"));
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aGridImageTappedOpensItZoomedWithItsCaption() throws Exception {
        Activity categories = StartApp.openModule(StartApp.openHome("DEMO2024"), "gallery");
        Activity grid = tap(categories, R.id.gallery_category_list, 1);
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.recycler_view);
        // Child 1 is the second laid-out cell. The touch point is its centre in the recycler's
        // coordinates.
        View second = cells.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and sharing one down time, is read as a
        // tap.
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity zoom = StartApp.next(grid);
        List<String> texts = StartApp.visibleTexts(zoom);
        // The zoomed screen shows the caption of the tapped image.
        assertTrue(texts.toString(), texts.contains("Lanterns"));
    }
}
