/*
 * Sends and unregisters in-process broadcasts through LocalBroadcastManager, keyed by the action
 * names declared here. It also holds one shared receiver for push-registration messages. That
 * receiver watches for a missing-account error and, unless the user has already declined, asks
 * them to add a Google account.
 */
package com.seltetix.create.app.v2.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.push_notification.WakeLocker;

public class BroadcastUtils {

	/**
	 * Receivers must register with LocalBroadcastManager for these same strings to get broadcasts
	 * sent through send.
	 */
	public static final String CLEAR_ESTORE = "clear_estore";
	public static final String CLEAR_ESTORE_PRODUCT = "clear_estore_product";
	public static final String BADGE_COUNT_UPDATE = "badge_count_update";
	public static final String FINISH_HOME_SELECTOR_ACTIVITY = "FINISH_HOME_SELECTOR";
    public static final String FINISH_ALL_ACTIVITY = "FINISH_ALL_ACTIVITY";
    public static final String UPDATE_FOOD_BADGE = "update_food_badge";
    public static final String RECEIVE_BEACON = "receive_beacon";
	public static final String CHECK_LOCATION = "check_location";

	public static final String RESET_FOOD_LIST = "reset_food_list";

    /**
     * A non-null Bundle is copied into the intent extras, while null sends the bare action. The
     * broadcast stays inside this process.
     */
    public static void send(Context context, String action, Bundle data) {
        Intent in = new Intent(action);
        if(data!=null) {
            in.putExtras(data);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(in);
    }
	
	/**
	 * Takes the same receiver instance that was registered through LocalBroadcastManager.
	 */
	public static void unregister(Context context, BroadcastReceiver myReceiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(myReceiver);
	}

	/**
	 * Shared static receiver. Its context is cast to Activity, so it must be registered from an
	 * Activity, and each intent must carry a "message" extra. The wake lock is held only while
	 * onReceive runs.
	 */
	public static  BroadcastReceiver mHandleMessageReceiver =
	        new BroadcastReceiver() {
	            @Override
	            public void onReceive(final Context context, Intent intent) {
	                String newMessage = intent.getExtras().getString("message");
					final SavedPreferences savedPreferences = SavedPreferences.getInstance();
					int push_pref = savedPreferences.getIntValue("push_preference");
	                WakeLocker.acquire(context);
	                if(newMessage.equalsIgnoreCase("From GCM: error (ACCOUNT_MISSING).")){
	                 	// A push_preference of 1 means the user already chose Cancel, so the
	                 	// prompt is not shown again.
	                 	if(push_pref != 1) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(context.getResources().getString(R.string.accountMissing));
							builder.setMessage("To receive push notifications one Google account is needed");
							// Sign In opens the system add-account screen with request code 11,
							// and the Activity's onActivityResult receives that code.
							builder.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((Activity) context).startActivityForResult(new Intent(Settings.ACTION_ADD_ACCOUNT), 11);
								}
							});
							builder.setNegativeButton(context.getResources().getString(com.youku.player.ui.R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Cancel stores 1 so later errors stay silent, then starts
									// HomeSelectorActivity and finishes the current Activity.
									savedPreferences.saveIntValue(1 , "push_preference");
									((Activity) context).startActivity(new Intent(context , HomeSelectorActivity.class));
									((Activity) context).finish();
								}
							});
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									AlertDialog dialog = builder.create();
									dialog.show();
								}
							});
						}
	                }
	                WakeLocker.release();
	            }
	        };


	/**
	 * Sends CHECK_LOCATION with no extras.
	 */
	public static void broadcastUpdateLocation(Context context){
		send(context, CHECK_LOCATION, null);
	}
}
