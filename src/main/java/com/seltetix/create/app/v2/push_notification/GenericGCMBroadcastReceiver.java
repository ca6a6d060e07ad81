/*
 * Makes the GCM broadcast receiver hand incoming intents to GCMIntentService, named here by its
 * fully qualified class name.
 */
package com.seltetix.create.app.v2.push_notification;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GenericGCMBroadcastReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.seltetix.create.app.v2.push_notification.GCMIntentService";
    }
}
