// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could
// not be made. The stand-in player always starts, so no caller gets one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("The video player could not start: " + name())
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
