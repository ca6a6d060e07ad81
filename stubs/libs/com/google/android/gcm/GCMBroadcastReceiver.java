// Stand-in for the GCM client's GCMBroadcastReceiver: hands each GCM intent (registration or
// message) that reaches the app on to the app's GCM intent service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClassName(context.getPackageName(), getGCMIntentServiceClassName(context));
        // Starts the service without the wake lock that the GCM client's receiver takes.
        context.startService(serviceIntent);
    }

    /** The intent service that handles the intents; by default GCMIntentService in the app package. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
