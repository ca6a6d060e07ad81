/*
 * Takes a YouTube link from the "video_link" intent extra, which must be present, and reduces it
 * to its video id. It then hands a watch URL built from that id to whatever app handles
 * ACTION_VIEW. The window is made full screen before the intent is sent.
 */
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

        // Id rule: text after "v=" (or after the last "/" for short links), stopping at the first "&" after it.
        int idStart = video_link.indexOf("v=");
        idStart = idStart >= 0 ? idStart + 2 : video_link.lastIndexOf('/') + 1;
        // The "&" search starts at idStart, so an earlier "&" is ignored. For
        // "watch?feature=x&v=abc&t=5", idStart falls after "v=", idEnd lands on the second "&",
        // and the id is "abc".
        int idEnd = video_link.indexOf("&", idStart);
        if (idEnd >= 0) {
            video_id = video_link.substring(idStart, idEnd);
        } else {
            video_id = video_link.substring(idStart);
        }

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video_id)));

    }

}
