package com.seltetix.create.app.v2.youku;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

/**
 * Plays one Youku video, given by the "vid" and "title" extras: shows the title and hands the
 * video's page to whichever app plays it, as YouTubePlayerActivity does for YouTube.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youku_player);
        String videoId = getIntent().getStringExtra("vid");
        ((TextView) findViewById(R.id.youku_video_title)).setText(getIntent().getStringExtra("title"));
        // The id sits between "id_" and "==.html", so vid "abc" gives a page ending in
        // "id_abc==.html". This screen stays beneath the app that opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v.youku.com/v_show/id_" + videoId + "==.html")));
    }
}
