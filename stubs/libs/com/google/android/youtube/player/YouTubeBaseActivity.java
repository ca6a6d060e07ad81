// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, the activity that hosts a
// YouTubePlayerView; a plain activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
