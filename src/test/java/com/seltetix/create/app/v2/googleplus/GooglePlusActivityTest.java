package com.seltetix.create.app.v2.googleplus;

import android.app.Activity;
import android.webkit.WebView;

import com.createappv2.masjid_agung.R;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class GooglePlusActivityTest {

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
    public void googlePlusShowsTheModulesPage() throws Exception {
        Activity page = StartApp.openModule(StartApp.openHome("DEMO2024"), "googlePlus");

        WebView web = (WebView) page.findViewById(R.id.social_webview);
        // The page URL from the module's config reaches the web view unchanged, scheme and path
        // included.
        assertEquals("https://plus.google.com/+DemoMosque", shadowOf(web).getLastLoadedUrl());
    }
}
