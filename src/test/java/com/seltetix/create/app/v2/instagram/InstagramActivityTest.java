package com.seltetix.create.app.v2.instagram;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;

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
import static org.robolectric.Shadows.shadowOf;

/** The photo feed: the module's link names a feed, whose photos fill a grid; a tap opens the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class InstagramActivityTest {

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
    public void feedPhotosFillTheGridAndATapOpensThePhoto() throws Exception {
        Activity feed = StartApp.openModule(StartApp.openHome("DEMO2024"), "instagram");
        GridView grid = (GridView) feed.findViewById(R.id.instagram_grid);
        // The demo feed holds four photos.
        assertEquals(4, grid.getAdapter().getCount());

        // Position 2 is the third photo; the same position must reach the photo screen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, grid.getItemIdAtPosition(2));
        Activity photo = StartApp.next(feed);

        assertEquals(ShowGalleryImageActivity.class, photo.getClass());
        // The Integer 2 is compared with equals, so the extra must be an Integer: a Long 2 would
        // fail.
        assertEquals(2, photo.getIntent().getSerializableExtra("position"));
    }

    @Test
    public void emptyFeedShowsTheEmptyText() throws Exception {
        // This edits the app data before the app loads it, so it must come before openHome.
        server.app("app_code", "DEMO2024").add("instagram_feed", new JsonArray());

        Activity feed = StartApp.openModule(StartApp.openHome("DEMO2024"), "instagram");

        assertEquals(0, ((GridView) feed.findViewById(R.id.instagram_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.empty_text_view).getVisibility());
    }
}
