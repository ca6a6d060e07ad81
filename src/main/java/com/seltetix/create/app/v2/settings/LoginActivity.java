/*
 * Signs a user in with e-mail and password, then chooses where to go next based on how the screen
 * was opened. onCreate reads three boolean intent extras that later steer onSuccess, and wires
 * buttons for login, registration and the forgot-password screen. A login click validates the
 * fields, fills deviceId from the telephony service or ANDROID_ID, and only then calls getLogin,
 * which posts the request and locks the form. On a status of "1", the returned app user id and the
 * typed e-mail are saved in SavedPreferences before any navigation happens.
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.HashMap;

/**
 * This class helps to provide login functionality.
 */
public class LoginActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * Holds the id from the last successful login response; it is also written to SavedPreferences
     * under the key "app_user_id".
     */
    String app_user_id;
    EditText user_name_edit_text;
    EditText password_edit_text;
    /**
     * Set in the login click handler just before getLogin, which sends it as "device_id".
     */
    private String deviceId = "";
    /**
     * Launch-mode flags read from intent extras, all defaulting to false; onSuccess checks the
     * food-order and e-store flags before the home flag.
     */
    private boolean isFromHome;
    private boolean isFromFoodOrder;
    private boolean isFromEstore;

    /**
     * Called when the activity is first created. It helps to initialize all views related to login screen.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_login, getString(R.string.loginTitle));
        user_name_edit_text = (EditText) findViewById(R.id.user_name_edit_text);
        password_edit_text = (EditText) findViewById(R.id.password_edit_text);
        Button login_button = (Button) findViewById(R.id.login_button);
        Button forgot_password_button = (Button) findViewById(R.id.fogot_password_button);
        Button register_button = (Button) findViewById(R.id.register_button);
        login_button.setOnClickListener(login_click_listener);
        forgot_password_button.setOnClickListener(forgot_password_listener);
        register_button.setOnClickListener(register_listener);
        isFromHome = getIntent().getBooleanExtra("IS_FROM_HOME_TAG", false);
        isFromFoodOrder = getIntent().getBooleanExtra("from_Food_Order", false);
        isFromEstore = getIntent().getBooleanExtra("from_estore", false);
        // The home button is hidden only when the screen was opened from home.
        if (isFromHome)
        {
            homeButton.setVisibility(View.GONE);
        } else
        {
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    View.OnClickListener register_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplicationContext(), UserRegistrationActivity.class);
            startActivity(i);

        }
    };

    View.OnClickListener forgot_password_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
            // ForgotPasswordActivity reads this extra unconditionally; "forgot" selects its
            // forgot-password title.
            i.putExtra("title", "forgot");
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };
    View.OnClickListener login_click_listener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(LoginActivity.this);
            if (is_valid()) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                int phoneType = telephonyManager.getPhoneType();
                // Devices without telephony use ANDROID_ID. Otherwise the telephony device id is
                // tried, and ANDROID_ID is used instead if reading it throws SecurityException.
                if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                    deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                } else {
                    try {
                        deviceId = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }

                }
                // Called only after deviceId has been assigned above, so the request always
                // carries the value from this click.
                getLogin();
            }

        }
    };

    /**
     * Checks that the user name is a valid e-mail address and that the password is filled in.
     *
     * @return boolean
     */
    public boolean is_valid() {

        // All three checks always run, so every failing field gets its error mark at once.
        boolean is_valid = true;
        if (TextUtils.isEmpty(user_name_edit_text.getText().toString().trim())) {

            user_name_edit_text.setError(getString(R.string.usernameRequired));
            is_valid = false;

        }
        if (TextUtils.isEmpty(password_edit_text.getText().toString().trim())) {

            password_edit_text.setError(getString(R.string.passwordRequired));
            is_valid = false;
        }
        // Runs after the emptiness check; because setError on the same field replaces the earlier
        // message, a username that also fails this check ends up showing validEmailRequired
        // instead of usernameRequired.
        if (!Common.isValidEmailAddress(user_name_edit_text.getText().toString().trim())) {

            user_name_edit_text.setError(getString(R.string.validEmailRequired));
            is_valid = false;
        }
        return is_valid;

    }

    /**
     * Method to log the user in using login web service.
     */
    private void getLogin() {

        // Credentials are trimmed the same way as in is_valid, so what was validated is what is
        // sent.
        final HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(LoginActivity.this));
        map.put("email", user_name_edit_text.getText().toString().trim());
        map.put("password", password_edit_text.getText().toString().trim());
        map.put("device_id", deviceId);
        map.put("device_type", "Android");
        map.put("registration_id", Utility.GCMIntentRegister());
        map.put("device_token", "");
        // With no connection, nothing is sent and the form remains enabled.
        if (ApiClient.checkInternetConnection(LoginActivity.this, null, false)) {
            disableViews();
            ApiClient.SettingManagement.login(LoginActivity.this, progressBar1, map, this);
        }

    }

    @Override
    public void onSuccess(Object response) {

        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (null != response && response instanceof LoginRegisterModel) {

            try {
                LoginRegisterModel loginModel = (LoginRegisterModel) response;
                if (loginModel.getStatus().equalsIgnoreCase("1")) {
                    // The id is saved before any navigation, so whichever screen comes next can
                    // read it from SavedPreferences.
                    app_user_id = loginModel.getInfo().getAppUserId();
                    SavedPreferences sp = SavedPreferences.getInstance();
                    //store app_user_id in saved preferences
                    sp.saveStringValue(app_user_id, "app_user_id");
                    sp.saveStringValue(user_name_edit_text.getText().toString(), "email");

                    // Routing order: food order or e-store return RESULT_OK to the caller; from
                    // home goes home and sends FINISH_HOME_SELECTOR; a settings click just closes;
                    // otherwise the pending module is opened.
                    if (isFromFoodOrder || isFromEstore) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (isFromHome) {

                            navigateToHome();
                            BroadcastUtils.send(this, "FINISH_HOME_SELECTOR", null);

                        } else {
                            if (GlobalSingleton.currentlyClicked.equalsIgnoreCase("setting")) {
                                finish();

                            } else {
                                // The pending module is looked up by the relation id in
                                // GlobalSingleton. If there is no entry, nothing is opened and
                                // this screen stays open.
                                AppModuleModel appModuleModel = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId);
                                if (appModuleModel != null) {
                                    // setChildViewId is applied to the clone, and the clone is
                                    // what myListener receives. The child view id is set only when
                                    // moduleViewId is non-empty and not "0".
                                    appModuleModel = (AppModuleModel) appModuleModel.clone();
                                    if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
                                        appModuleModel.setChildViewId(moduleViewId);
                                    }

                                    myListener(appModuleModel);
                                    finish();
                                }

                            }
                        }
                    }
                } else {

                    // A status other than "1" shows the server's error text and keeps the entered
                    // credentials.
                    String message = loginModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                // Any exception while reading the model, such as a null status or a null info
                // object, ends in the generic error dialog.
                ApiClient.showErrorDialogWithoutFinish(LoginActivity.this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(LoginActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // A failed request unlocks the form and reports a generic error without closing the
        // screen.
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(LoginActivity.this);
    }

    private void disableViews() {

        // Unlike the text fields, the three buttons are disabled with setEnabled and looked up
        // again by id each time, since only the edit texts are kept as fields.
        findViewById(R.id.login_button).setEnabled(false);
        findViewById(R.id.register_button).setEnabled(false);
        findViewById(R.id.fogot_password_button).setEnabled(false);
        user_name_edit_text.setClickable(false);
        user_name_edit_text.setFocusable(false);
        user_name_edit_text.setFocusableInTouchMode(false);
        password_edit_text.setClickable(false);
        password_edit_text.setFocusable(false);
        password_edit_text.setFocusableInTouchMode(false);

    }

    private void enableViews() {

        // Re-enables exactly what disableViews turned off, using the same lookups.
        findViewById(R.id.login_button).setEnabled(true);
        findViewById(R.id.register_button).setEnabled(true);
        findViewById(R.id.fogot_password_button).setEnabled(true);
        user_name_edit_text.setClickable(true);
        user_name_edit_text.setFocusable(true);
        user_name_edit_text.setFocusableInTouchMode(true);
        password_edit_text.setClickable(true);
        password_edit_text.setFocusable(true);
        password_edit_text.setFocusableInTouchMode(true);

    }
}
