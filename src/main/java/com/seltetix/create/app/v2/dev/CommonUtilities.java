package com.seltetix.create.app.v2.dev;

import android.content.Context;
import android.content.Intent;

/**
 * Central class for unified resources
 */
public class CommonUtilities {

	/**
	 * URL of the device registration server.
	 */
	static final String SERVER_URL = "http://push-server.example/app/webservice/registerDevice/";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "PushApp GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.seltetix.create.app.v2.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// The broadcast is implicit, so only receivers registered for DISPLAY_MESSAGE_ACTION will
		// get it, with the text under EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
