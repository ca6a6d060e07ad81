/*
 * Handles GCM callbacks for this app. Registration, unregistration and error events are logged and
 * passed to CommonUtilities.displayMessage. An incoming message updates saved preferences and
 * counters, and may post a system notification. onMessage reads the extras, then calls
 * generateNotification, which builds the tap intent and either posts at once or first loads an
 * image asynchronously; notifyData does the posting. notifyData reads the context field and the
 * static notiStyle, so both must be set by the earlier steps, and manageBadgeIcon then updates the
 * launcher badge from its own preference counter.
 */
package com.seltetix.create.app.v2.push_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.google.android.gcm.GCMBaseIntentService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.proximity_notification.ShowMessageActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.CommonUtilities;
import com.seltetix.create.app.v2.utility.Foreground;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import java.util.Calendar;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";
    /**
     * Set by onMessage and onDeletedMessages before any notification work; notifyData and
     * manageBadgeIcon read it instead of taking a parameter, so it must be assigned before they
     * run.
     */
    Context context;
    public static Intent notificationIntent,notiIntent;

    /**
     * Created in generateNotification and read later by notifyData, possibly from an image-loader
     * callback after generateNotification has already returned.
     */
    private static NotificationCompat.BigPictureStyle notiStyle;


    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
        ServerUtilities.unregister(context, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        this.context=context;
        String module_identifier ="";
        String message = "";
        String identifier = "",notification_app_id,notification_id,relation_id="";
        int notifyId = 0;
        String image ="";

        // Any exception below, such as a missing extra or a non-numeric ID, is caught at the end
        // and stops handling of this message, so nothing after the failing step runs.
        try{

            System.out.println("Intent is:"+intent.toString());

            message= intent.getExtras().getString("message");
            module_identifier =  intent.getExtras().getString("module_identifier");
            String module_view_id=intent.getExtras().getString("module_view_id");
            identifier =   intent.getExtras().getString("identifier");
            notification_app_id =   intent.getExtras().getString("application_id");
            notification_id =   intent.getExtras().getString("message_id");
            relation_id =   intent.getExtras().getString("relation_id");
            if(intent.hasExtra("image")){
                image=intent.getExtras().getString("image");
            }

            // message_id becomes the notification ID for "messages" pushes; for example "42" gives
            // 42, while a non-numeric value throws NumberFormatException and ends handling.
            if(notification_id!=null){
                notifyId = Integer.parseInt(notification_id);
            }

            SavedPreferences sp= SavedPreferences.getInstance();
            // trim() throws if module_identifier is absent, which ends handling before any counter
            // or notification change.
            sp.saveStringValue("identifier",module_identifier.trim());

            // Only an existing selection is replaced; while currentlyClicked is null it stays
            // null.
            if(GlobalSingleton.currentlyClicked!=null){
                GlobalSingleton.currentlyClicked=module_identifier.trim();
            }


            // The unread counter grows only for "messages" pushes whose application_id equals the
            // saved app_id; for example "7" against a saved 7 raises a stored badge_count of 2 to
            // 3 and records the message ID.
            if(identifier!=null && notification_app_id!=null && identifier.equals("messages") && notification_app_id.equals(String.valueOf(sp.getIntValue("app_id")))){
                int badge_count = sp.getIntValue("badge_count");
                badge_count++;
                sp.saveIntValue(badge_count,"badge_count");
                sp.saveNotificationId(notification_id);
            }

            // Sent for every message that gets this far, even when the counter above did not
            // change.
            BroadcastUtils.send(this, "badge_count_update", null);

            System.out.println("message:"+message);
            System.out.println("message1:"+module_identifier);
            CommonUtilities.displayMessage(context, message);


            // Pushes for another application ID still update preferences and the badge icon but
            // post no notification.
            if(notification_app_id!=null && notification_app_id.equals(String.valueOf(sp.getIntValue("app_id")))){
                generateNotification(context, message,module_identifier,notifyId,identifier,module_view_id,relation_id,image);
            }
            manageBadgeIcon();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Keeps the launcher badge count as a string in "badge_icon_count". When it is empty the value
     * becomes "1" and no badge is applied. Otherwise both steps parse the value read at the start:
     * with "3" stored, the first step saves "4"; in the background the second step also computes
     * 4, saves it and shows 4 on the icon, while in the foreground the badge is cleared and the
     * count reset to "0".
     */
    private void manageBadgeIcon() {
        String notification_Icon_Count_Pref = SavedPreferences.getInstance().getStringValue("badge_icon_count");
        int notification_Pref=0;
        if (!TextUtils.isEmpty(notification_Icon_Count_Pref)) {
            notification_Pref = Integer.parseInt(notification_Icon_Count_Pref);
            notification_Pref = notification_Pref + 1;
            SavedPreferences.getInstance().saveStringValue("" + notification_Pref, "badge_icon_count");
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
        }else{
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_count");
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
        }
        if (!TextUtils.isEmpty(notification_Icon_Count_Pref)) {
            int notification_Pref_App_Icon_Count = Integer.parseInt(notification_Icon_Count_Pref);
            if (!Foreground.get(this).isForeground()) {
                notification_Pref_App_Icon_Count = notification_Pref_App_Icon_Count + 1;
                SavedPreferences.getInstance().saveStringValue("" + notification_Pref_App_Icon_Count, "badge_icon_count");
                SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
                ShortcutBadger.applyCount(context, notification_Pref_App_Icon_Count);
            }else{
                ShortcutBadger.applyCount(context, 0);
                SavedPreferences.getInstance().saveStringValue("0","badge_icon_count");
            }
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);
        CommonUtilities.displayMessage(context, message);
        this.context=context;
        // notifies user
        generateNotification(context, message,message,0,"","","","");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,
                errorId));
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private void generateNotification(Context context, String message,String module_identifier,final int notify_Id
            ,final String identifier,String childViewId,String relationId,final String imageLink) {
        long when = System.currentTimeMillis();
        final String title = context.getString(R.string.app_name);

        try{
            // A fresh intent per notification whose extras tell ShowMessageActivity which module
            // and, when present, which child view and relation to open.
            notificationIntent = new Intent(context, ShowMessageActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Random rand = new Random();
            int min = 1000, max = 8999;
            int random = rand.nextInt(max) + min;
            notificationIntent.putExtra("data", message);
            notificationIntent.putExtra("module_identifier", module_identifier);
            if(!TextUtils.isEmpty(childViewId))
                notificationIntent.putExtra("module_view_id", childViewId);
            if(!TextUtils.isEmpty(relationId))
                notificationIntent.putExtra("relation_id", relationId);
            // setFlags replaces the flags added above, so the intent ends up with
            // FLAG_ACTIVITY_CLEAR_TOP alone.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code comes from the current time in milliseconds, so successive
            // notifications get distinct PendingIntents; with a shared code, FLAG_UPDATE_CURRENT
            // would overwrite the extras of earlier notifications still on screen.
            final PendingIntent contentIntent = PendingIntent.getActivity(context,  (int) Calendar.getInstance().getTimeInMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notiStyle=new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle(title);
            notiStyle.setSummaryText(message);

            // With an image URL the notification is posted from the loader callback, after this
            // method returns; a failed load still posts it, with an empty URI so the text style is
            // used.
            if(!TextUtils.isEmpty(imageLink)){
                final ImageLoader imageLoader= ImageLoadingSingleton.getInstance();
                imageLoader.loadImage(imageLink,new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        notifyData(null,notify_Id,identifier,title,message, R.mipmap.app_icon, contentIntent,"");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        notifyData(loadedImage,notify_Id,identifier,title,message, R.mipmap.app_icon, contentIntent,imageUri);
                    }
                }
                );
            }else{
                notifyData(null,notify_Id,identifier,title,message, R.mipmap.app_icon, contentIntent,"");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Below API 16 no style is set; otherwise the shared notiStyle is used when imageUri is
     * non-empty, else a BigTextStyle with the full message. The ID is notify_Id for "messages"
     * pushes, so a repeated message_id replaces the shown entry, and the current time cast to int
     * otherwise, so those stack as separate entries.
     */
    private void notifyData(Bitmap loadedImage, int notify_Id, String identifier, CharSequence title, CharSequence message, int icon, PendingIntent contentIntent, CharSequence imageUri){

        if(loadedImage!=null){
            notiStyle.bigPicture(loadedImage);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //below api 16
            notification = builder.setContentTitle(title).setContentText(message).setSmallIcon(icon).setContentIntent(contentIntent).setAutoCancel(true).build();
        } else {
            notification=new NotificationCompat.Builder(context.getApplicationContext()).setContentTitle(title).setContentText(message).setSmallIcon(icon).setAutoCancel(true).setContentIntent(contentIntent).setStyle(!TextUtils.isEmpty(imageUri) ? notiStyle:new NotificationCompat.BigTextStyle().
                    bigText(message)).build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        /* Start
         * The Following 2 lines of Code is used for :
		 * When a device receives a notification, the device manufacturer's
		 * corresponding service receives the message and passes it over to the
		 * app. The vibrate flag is only a recommendation .The device
		 * manufacturer will only activate the vibrator if the device has one.
		 * Make sure we added the permission in the manifest android.permission.VIBRATE
		 */

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        /* End */

        if(identifier!=null && identifier.equals("messages")){
            notificationManager.notify(notify_Id, notification);
        }else{
            notificationManager.notify((int) Calendar.getInstance().getTimeInMillis(), notification);
        }
    }
}
