/*
 * Wraps one private SharedPreferences file in a lazily created single instance that init opens
 * with a given context, or getInstance opens with the application object. Typed save and get pairs
 * read and write single keys, and every write commits at once. Reads return an empty string or
 * zero when a key is absent. Notification ids are kept as a string set under one key, and clearAll
 * wipes the whole file.
 */
package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltetix.create.app.v2.CreateAppApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Storing app data in shared preferences this helper class will help to access or stored information from the shared preferences
 */

public class SavedPreferences {


    /**
     * Created once; a later init call with another context still uses the file opened by the
     * first.
     */
    private static SavedPreferences savedPreferences;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the preference file; changing it would leave values saved under the old name unread.
     */
    static final String user_pref = "SSSUserData";
    public static final String USER_NAME_KEY = "name";
    public static final String USER_EMAIL_KEY = "email";
    public static final String USER_CONTACT_KEY = "contact_number";
    public static final String USER_ADDRESS_KEY="address";

    public static final String PLAYER_NAME_KEY = "player_name";
    public static final String PLAYER_SCORE_KEY = "player_score";
    final public static String APP_ID_KEY = "app_id";
    final public static String IDENTIFIER_KEY = "identifier";
    final public static String LAYOUT_ID_KEY = "layout_id";
    final public static String APP_USER_ID_KEY = "app_user_id";
    final public static String PUSH_PREFERENCE_KEY = "push_preference";
    final public static String NOTIFICATION_ID = "notification_id";

    /**
     * Only the first call opens the file; the context is used for nothing else.
     */
    public static void init(Context context) {
        if (savedPreferences == null) {
            savedPreferences = new SavedPreferences();
            savedPreferences.sharedPreferences = context.getSharedPreferences(user_pref, Context.MODE_PRIVATE);

        }
    }

    /**
     * Falls back to the application object, so callers need not call init first.
     */
    public static SavedPreferences getInstance() {
        if (savedPreferences == null) {
            init(CreateAppApplication.getAppInstance());

        }

        return savedPreferences;
    }

    private SavedPreferences() {
    }

    //NOTIFICATION BADGE
    public static final String BADGE_COUNT = "badge_count";
    public static final String BADGE_ICON_COUNT = "badge_icon_count";
    public static final String BADGE_ICON_FLAG = "badge_icon_flag";


    /**
     * commit writes to storage on the calling thread before returning.
     */
    public  void saveStringValue(String value,String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * An absent key gives an empty string, the same as a stored empty value.
     */
    public String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public  void saveIntValue(int value,String key){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * An absent key gives 0, the same as a stored 0.
     */
    public int getIntValue(String key){

        return sharedPreferences.getInt(key,0);
    }

    /**
     * Removing a key that is not stored leaves the file unchanged.
     */
    public  void removeValue(String key){
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Reads the stored set, copies it, adds the id and writes the whole set back; an id already
     * present is kept once, since it is a set.
     */
    public  void saveNotificationId(String value)
    {
        SharedPreferences.Editor editor = getEditor();
        Set<String> s=sharedPreferences.getStringSet(NOTIFICATION_ID,new HashSet<String>());
        if(s!=null)
        {
            // the set returned by the preferences must not be modified in place
            s=new HashSet<>(s);
            s.add(value);
        }
        else{
            s=new HashSet<>();
            s.add(value);
        }
        editor.putStringSet(NOTIFICATION_ID, s);
        editor.commit();
    }

    /**
     * Returns an empty set when no id has been saved.
     */
    public Set<String> getNotificationIds(){
        return sharedPreferences.getStringSet(NOTIFICATION_ID,new HashSet<String>());
    }

    private SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }


    /**
     * Removes every key in this file, including the user details and the notification ids.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Each store method writes one fixed key, and the matching getter reads it through
     * getStringValue, so an unsaved field reads as an empty string.
     */
    public void storeUserName(String app_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NAME_KEY, app_name);
        editor.commit();
    }

    public String getUserName() {
        return getStringValue(USER_NAME_KEY);
    }

    public void storeUserEmail(String app_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_EMAIL_KEY, app_name);
        editor.commit();
    }

    public String getUserEmail() {
        return getStringValue(USER_EMAIL_KEY);
    }

    public void storeUserContact(String app_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_CONTACT_KEY, app_name);
        editor.commit();
    }

    public String getUserContact() {
        return getStringValue(USER_CONTACT_KEY);
    }



    public void storeUserAddress(String app_name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ADDRESS_KEY, app_name);
        editor.commit();
    }

    public String getUserAddress() {
        return getStringValue(USER_ADDRESS_KEY);
    }

}
