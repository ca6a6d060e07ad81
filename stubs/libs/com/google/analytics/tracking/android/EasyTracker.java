// Stand-in for Google Analytics v3's EasyTracker: the app's tracker; this stand-in sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    /**
     * The context goes unused in this stub; the real EasyTracker reads its settings from the app's
     * resources.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }
}
