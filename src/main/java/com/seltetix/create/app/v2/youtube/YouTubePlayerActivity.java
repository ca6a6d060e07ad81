package com.seltetix.create.app.v2.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.VideoView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class YouTubePlayerActivity extends FragmentActivity {

    VideoView myVideoView;
    String video_id;
    SavedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        myVideoView = (VideoView) findViewById(R.id.videoView);

        sp = SavedPreferences.getInstance();

        String video_link = getIntent().getStringExtra("video_link");

        // Same id rule as the other players: text after "v=", stopping at the first "&".
        if (video_link.contains("&")) {
            video_id = video_link.substring(video_link.indexOf("v=") + 2, video_link.indexOf("&"));
        } else {
            video_id = video_link.substring(video_link.indexOf("v=") + 2);
        }

        // Playback goes to whichever app handles the watch URL. This activity stays on the back
        // stack underneath it, and its VideoView is never used.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video_id)));

    }

}
