package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CommonUtilities {

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "CreateappV2 GCM";

    /**
     * Sent with the global sendBroadcast, not LocalBroadcastManager, so only global receivers get
     * it.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.seltetix.create.app.v2.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // The Toast is created but never shown.
        Toast.makeText(context,"Hiiii",Toast.LENGTH_SHORT);
        context.sendBroadcast(intent);
    }
}
