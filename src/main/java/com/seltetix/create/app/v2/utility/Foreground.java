package com.seltetix.create.app.v2.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells whether one of the app's screens is in front, counted from the activity lifecycle
 * callbacks: a resumed screen makes the app foreground until it pauses.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * One instance per process, counting resumes across all screens.
     */
    private static Foreground instance;
    private int resumed;

    public static Foreground init(Application application) {
        // Registers only the first time, so repeated calls do not count each resume twice.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                return init((Application) app);
            }
            // An instance made here is not registered for callbacks, so its count stays 0 and
            // isForeground returns false.
            instance = new Foreground();
        }
        return instance;
    }

    public boolean isForeground() {
        // Between two screens the count briefly reaches 0, because the old screen pauses before
        // the new one resumes.
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Keeps the count from going negative when a pause arrives without a counted resume.
        if (resumed > 0) {
            resumed--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
