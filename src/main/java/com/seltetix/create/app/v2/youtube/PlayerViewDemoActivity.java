package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.Window;

import com.createappv2.masjid_agung.R;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * A simple activity demonstrating how to use the {@link YouTubePlayerView}.
 */
public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity {

    /**
     * Set in onCreate before initialize, so it is ready when the success callback runs.
     */
    String video_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playerview_demo);

        String video_link = getIntent().getStringExtra("video_link");

        // The id is the text after "v=", cut at the first "&" if any: "watch?v=abc&t=5" gives
        // "abc". A link without "v=" takes the text after its last "/" as the id.
        int start = video_link.indexOf("v=");
        start = start < 0 ? video_link.lastIndexOf('/') + 1 : start + 2;
        if (video_link.indexOf("&", start) >= 0) {
            video_id = video_link.substring(start, video_link.indexOf("&", start));
        } else {
            video_id = video_link.substring(start);
        }

        YouTubePlayerView youTubePlayerView =
                (YouTubePlayerView) findViewById(R.id.youtube_view);

        // Set minimum height and width (in pixel) for view
        youTubePlayerView.setMinimumHeight(200);
        youTubePlayerView.setMinimumWidth(200);

        youTubePlayerView.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // On a restored player the video is already cued, so cueing again is skipped.
        if (!wasRestored) {
            player.cueVideo(video_id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that was initialized in onCreate, so failure recovery retries that
        // player.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}
