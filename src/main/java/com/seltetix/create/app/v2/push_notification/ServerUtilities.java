package com.seltetix.create.app.v2.push_notification;

import android.content.Context;
import android.util.Log;

/**
 * The backend side of the device's push registration. The device id reaches the backend through
 * upload_device_id (Utility.registerOnServer); the backend has no call that drops one.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";

    /**
     * Static helpers only; never instantiated.
     */
    private ServerUtilities() {
    }

    /** Called when GCM unregistered the device; there is no backend call to tell, so it is logged. */
    public static void unregister(Context context, String registrationId) {
        // The id goes to the log as it is.
        Log.i(TAG, "Device unregistered from GCM, id kept by the backend: " + registrationId);
    }
}
