package com.seltetix.create.app.v2.social_web_link;

import android.app.Activity;
import android.view.View;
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

/** The social page modules (twitter, facebook, QQ, ...): one screen showing the tapped module's link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class SocialWebLinkActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started before each test and stopped after it, so each test opens the
        // app against its own server.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the module with this identifier from the home screen of the app with code DEMO2024.
     */
    private static Activity open(String identifier) throws Exception {
        return StartApp.openModule(StartApp.openHome("DEMO2024"), identifier);
    }

    @Test
    public void twitterShowsItsPage() throws Exception {
        Activity page = open("twitter");

        WebView web = (WebView) page.findViewById(R.id.social_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The page loads the module's own link, the one given for twitter.
        assertEquals("https://twitter.com/demomosque", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anotherModuleShowsItsOwnLink() throws Exception {
        Activity page = open("facebook");

        WebView web = (WebView) page.findViewById(R.id.social_webview);
        assertEquals("https://www.facebook.com/demomosque", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void moduleWithAnEmptyLinkShowsTheEmptyText() throws Exception {
        // QQ's link is empty, so the screen shows the empty text in place of the web view.
        Activity page = open("QQ");

        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_text_view).getVisibility());
        // The web view is removed from layout with GONE, not just hidden.
        assertEquals(View.GONE, page.findViewById(R.id.social_webview).getVisibility());
    }
}
