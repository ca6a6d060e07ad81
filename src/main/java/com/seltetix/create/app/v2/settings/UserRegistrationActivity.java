/*
 * Registers a new user from a four-field form: name, contact number, email and password. A click
 * on the register button hides the keypad and runs local checks in valid_data. If they pass, it
 * asks an email validation service whether the address passes its SMTP check, and only then calls
 * getRegister. getRegister posts the trimmed fields, the device id resolved in onCreate and a push
 * registration id, with this activity as the callback. disableViews locks the form before that
 * request and enableViews unlocks it in onSuccess or onError, so the form cannot be edited or
 * resubmitted while a registration is pending.
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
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
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class UserRegistrationActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText userNameEditText;
    private EditText contactNumberEditText;
    private EditText emailEditText;
    private EditText userPasswordEditText;
    private Button registerButton;
    /**
     * Resolved once in onCreate and sent as register_device_id, so it must be set before
     * getRegister runs.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_user_registration,
                getString(R.string.registerScreenTitle));

        // Devices with no phone radio use ANDROID_ID directly; otherwise the telephony id is
        // tried, and a SecurityException (thrown when the phone-state permission is not granted)
        // falls back to ANDROID_ID too.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            try {
                deviceId = manager.getDeviceId();
            } catch (SecurityException e) {
                deviceId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        userNameEditText = (EditText) findViewById(R.id.user_name_edit_text);
        contactNumberEditText = (EditText) findViewById(R.id.contact_number_edit_text);
        emailEditText = (EditText) findViewById(R.id.email_edit_text);
        userPasswordEditText = (EditText) findViewById(R.id.user_password_edit_text);

        // Sizes are fractions of deviceHeight, truncated by the int cast; with deviceHeight 1920,
        // 0.02F gives 38 (from 38.4) and 0.005F gives 9 (from 9.6).
        ViewUtility.setEditTextDimension(userNameEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));
        ViewUtility.setEditTextDimension(contactNumberEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));
        ViewUtility.setEditTextDimension(emailEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));
        ViewUtility.setEditTextDimension(userPasswordEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));

        registerButton = (Button) findViewById(R.id.register_button);
        registerButton.setOnClickListener(register_listener);

        // With deviceHeight 1920 the last argument is 153 (from 153.6) and the first is 57 (from
        // 57.6); the middle two scale with deviceWidth instead.
        ViewUtility.setButtonDimension(registerButton, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.01F), (int) (deviceWidth * 0.01F), 0, (int) (deviceHeight * 0.08F));
    }

    /**
     * Validation runs in two stages: local field checks first, then a remote email check, and only
     * a passing remote check leads to the registration request.
     */
    View.OnClickListener register_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(UserRegistrationActivity.this);
            if (valid_data()) { //Checking for valid data in the fields
                // The email is trimmed, the same way getRegister trims it before sending, so the
                // address checked is the one that gets registered.
                ApiClient.EmailValidationManagement.getEmailValidation(UserRegistrationActivity.this, progressBar1, globalSingleton.getEmailValidateKey(), emailEditText.getText().toString().trim(), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        // Hidden before inspecting the response, so the progress indicator clears
                        // whether the email passes or fails.
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        if (object instanceof EmailValidationResponseModel) {
                            EmailValidationResponseModel emailValidationResponseModel = (EmailValidationResponseModel) object;
                            boolean status = emailValidationResponseModel.getSmtpCheck();
                            // A failed SMTP check marks the email field and focuses it; no
                            // registration request is made and the form stays editable.
                            if (status) {
                                getRegister(); //Make server call if data is correct
                            } else {
                                emailEditText.requestFocus();
                                emailEditText.setError(getString(R.string.validEmailRequired));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed validation call never reaches getRegister, so the views were
                        // never disabled and need no re-enabling here.
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialogWithoutFinish(UserRegistrationActivity.this);
                    }
                });
            }
        }
    };


    /*
    Checking for valid data in the fields
     */
    public boolean valid_data() {
        // Every check runs even after one fails, so each invalid field shows its own error in a
        // single pass instead of one at a time.
        boolean is_valid_data = true;

        if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
            is_valid_data = false;
            userNameEditText.setError(getString(R.string.usernameRequired));
        }

        if (TextUtils.isEmpty(contactNumberEditText.getText().toString().trim())) {
            is_valid_data = false;
            contactNumberEditText.setError(getString(R.string.phoneNumRequired));
        }

        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            is_valid_data = false;
            emailEditText.setError(getString(R.string.emailRequired));
        }

        // This runs even when the email is empty; if the format check also rejects an empty
        // string, its message replaces the "required" one set just above.
        if (!Common.isValidEmailAddress(emailEditText.getText().toString().trim())) {
            is_valid_data = false;
            emailEditText.setError(getString(R.string.validEmailRequired));
        }


        // Trimming means a whitespace-only password counts as empty here, and getRegister also
        // sends the trimmed value.
        if (TextUtils.isEmpty(userPasswordEditText.getText().toString().trim())) {
            is_valid_data = false;
            userPasswordEditText.setError(getString(R.string.passwordRequired));
        }

        return is_valid_data;
    }

    /*
    This method make the server call for register API
     */
    private void getRegister() {
        // Every user-entered value is trimmed to match what valid_data checked;
        // register_device_type is always the literal "Android".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("application_id", ApiParameters.getAppId(this));
        params.put("name", userNameEditText.getText().toString().trim());
        params.put("contact_number", contactNumberEditText.getText().toString().trim());
        params.put("email", emailEditText.getText().toString().trim());
        params.put("password", userPasswordEditText.getText().toString().trim());
        params.put("register_device_id", deviceId);
        params.put("register_device_type", "Android");
        params.put("register_registration_id", Utility.GCMIntentRegister());
        // If the connection check fails, nothing else happens here and the views stay enabled,
        // since they are only disabled just before the request.
        if (ApiClient.checkInternetConnection(UserRegistrationActivity.this, null, false)) {
            disableViews();
            ApiClient.SettingManagement.register(UserRegistrationActivity.this, progressBar1, params, UserRegistrationActivity.this);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Progress is hidden and the form unlocked first, so the user can edit and retry whichever
        // branch follows.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (response != null && response instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel registerModel = (SuccessResponseModel) response;
                // The status is compared case-insensitively with "1"; any other value is treated
                // as a failure and its error text is shown.
                if (registerModel.getStatus().equalsIgnoreCase("1")) {
                    String successMessage = registerModel.getSuccess();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", successMessage);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                    // Only the success dialog finishes the activity when its positive button is
                    // pressed; the error dialog below sets no listener, so the form stays open for
                    // another attempt.
                    customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    String errorMessage = registerModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", errorMessage);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                // Catches problems such as a null status, which would throw on equalsIgnoreCase,
                // and shows the generic error dialog instead.
                ApiClient.showErrorDialogWithoutFinish(UserRegistrationActivity.this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(UserRegistrationActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(UserRegistrationActivity.this);
    }

    /**
     * Clickable, focusable-in-touch-mode and focusable are all turned off so none of the fields
     * can take focus or input while the request is in flight; enableViews turns the same flags
     * back on.
     */
    private void disableViews() {
        registerButton.setEnabled(false);
        contactNumberEditText.setClickable(false);
        userNameEditText.setClickable(false);
        emailEditText.setClickable(false);
        userPasswordEditText.setClickable(false);

        contactNumberEditText.setFocusableInTouchMode(false);
        userNameEditText.setFocusableInTouchMode(false);
        emailEditText.setFocusableInTouchMode(false);
        userPasswordEditText.setFocusableInTouchMode(false);

        contactNumberEditText.setFocusable(false);
        userNameEditText.setFocusable(false);
        emailEditText.setFocusable(false);
        userPasswordEditText.setFocusable(false);
    }

    private void enableViews() {
        registerButton.setEnabled(true);
        contactNumberEditText.setClickable(true);
        userNameEditText.setClickable(true);
        emailEditText.setClickable(true);
        userPasswordEditText.setClickable(true);

        contactNumberEditText.setFocusableInTouchMode(true);
        userNameEditText.setFocusableInTouchMode(true);
        emailEditText.setFocusableInTouchMode(true);
        userPasswordEditText.setFocusableInTouchMode(true);

        contactNumberEditText.setFocusable(true);
        userNameEditText.setFocusable(true);
        emailEditText.setFocusable(true);
        userPasswordEditText.setFocusable(true);
    }

}
