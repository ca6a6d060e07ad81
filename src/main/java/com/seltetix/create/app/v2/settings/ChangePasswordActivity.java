/*
 * Shows a three-field form for changing the user's password and sends it to the server through
 * ApiClient.SettingManagement.changePassword. A button click hides the keypad and runs isValid on
 * the trimmed texts. Only if that passes does changePassword build the request from the stored app
 * user id plus the old and new passwords; the confirmation is checked on the device and never
 * sent. disableViews locks the form before the request, and both onSuccess and onError call
 * enableViews and hide progressBar1, so every lock is undone on either outcome. Results and
 * problems are shown in GenericDialogFragment dialogs built with cancelable set to false.
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * This class helps to change password of user.
 */
public class ChangePasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    /**
     * These fields are read again in changePassword, so the text present at click time is what
     * gets sent.
     */
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button changePasswordButton;

    /**
     * Called when the activity is first created. It helps to initialize all views related to change password screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_change_password, getString(R.string.changePasswordTitle));
        oldPasswordEditText = (EditText) findViewById(R.id.old_password_edit_text);
        newPasswordEditText = (EditText) findViewById(R.id.new_password_edit_text);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edit_text);
        changePasswordButton = (Button) findViewById(R.id.change_password_button);


        // Each size is a fraction of the screen size cast down to int; for example, with
        // deviceHeight 1920 and deviceWidth 1080, .03f gives 57, .075f gives 81 and .08f gives
        // 153.
        ViewUtility.setButtonDimension(changePasswordButton, ((int) (deviceHeight * .03f)), ((int) ((deviceWidth * .075f))), ((int) (deviceWidth * .075f)), 0, ((int) (deviceHeight * .08f)));
        ViewUtility.setEditTextDimension(oldPasswordEditText, ((int) (deviceHeight * .05f)), 0, 0, 0);
        ViewUtility.setEditTextDimension(newPasswordEditText, ((int) (deviceHeight * .05f)), 0, 0, 0);
        // Only the confirmation field gets a nonzero last argument, 0.5% of deviceHeight (9 for a
        // height of 1920).
        ViewUtility.setEditTextDimension(confirmPasswordEditText, ((int) (deviceHeight * .05f)), 0, 0, ((int) (deviceHeight * .005f)));


        changePasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The keypad is hidden on every click, whether or not validation then passes.
                Utility.hideSoftKeypad(ChangePasswordActivity.this);
                // Values are trimmed first, so a field holding only spaces counts as empty.
                if (isValid(oldPasswordEditText.getText().toString().trim(), newPasswordEditText.getText().toString().trim(), confirmPasswordEditText.getText().toString().trim())) {
                    changePassword();
                }
            }
        });
    }

    /**
     * Handles back button press.
     */
    @Override
    public void onBackPressed() {
        finish();
        // The slide-in-left and slide-out-right pair plays when leaving this screen through the
        // back button.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns true only when all three fields are non-empty and the new password equals the
     * confirmation. Each failed rule shows its own dialog, and the method returns false.
     */
    private boolean isValid(String oldPassword, String newPassword, String confirmPassword) {
        boolean isValid = true;
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.please_fill_all));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm, "");
            isValid = false;
        }
        // This runs even after the emptiness check fails. For example, new "abc" with an empty
        // confirmation gives two dialogs, one from each rule. The comparison is exact and
        // case-sensitive.
        if (!newPassword.equals(confirmPassword)) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.password_should_same));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm, "");
            isValid = false;
        }
        return isValid;
    }


    /**
     * Must be called only after isValid, because it re-reads the edit texts and sends their
     * trimmed values without checking them again.
     */
    private void changePassword() {

        HashMap<String, String> map = new HashMap<>();
        map.put("app_user_id", "" + ApiParameters.getAppUserId(ChangePasswordActivity.this));
        map.put("old_password", oldPasswordEditText.getText().toString().trim());
        map.put("new_password", newPasswordEditText.getText().toString().trim());


        // When this returns false, no request is made and the form is left enabled, because
        // disableViews has not yet run.
        if (ApiClient.checkInternetConnection(ChangePasswordActivity.this, null, false)) {
            disableViews();
            // The activity itself is the callback, so the outcome arrives in onSuccess or onError
            // below.
            ApiClient.SettingManagement.changePassword(ChangePasswordActivity.this, progressBar1, map, this);
        }
    }

    @Override
    public void onSuccess(Object response) {

        // Progress is hidden and the form unlocked before the response is inspected, so every
        // branch below leaves the screen usable.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (null != response && response instanceof SuccessResponseModel) {

            try {
                SuccessResponseModel loginModel = (SuccessResponseModel) response;
                // A status of "1" is treated as success and anything else as a server-side
                // refusal. A null status throws and lands in the catch block.
                if (loginModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", loginModel.getSuccess());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                    // Confirming the success dialog closes this screen, so the user leaves only
                    // after acknowledging the message.
                    customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            finish();
                        }
                    });

                } else {

                    // The server's error text is shown as-is; the form keeps its contents so the
                    // user can correct them.
                    String message = loginModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                // Any exception while reading the model, such as a missing status, ends in the
                // same generic error dialog as an unexpected response type.
                ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);
        }
    }

    /**
     * Network or server failures undo disableViews and show the generic error dialog without
     * closing the screen.
     */
    @Override
    public void onError(RestError error) {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);

    }

    /**
     * Stops editing and taps while a request is in flight. The button is made unclickable rather
     * than disabled, so it keeps its normal look.
     */
    private void disableViews() {

        newPasswordEditText.setClickable(false);
        newPasswordEditText.setFocusable(false);
        newPasswordEditText.setFocusableInTouchMode(false);
        oldPasswordEditText.setClickable(false);
        oldPasswordEditText.setFocusable(false);
        oldPasswordEditText.setFocusableInTouchMode(false);
        confirmPasswordEditText.setClickable(false);
        confirmPasswordEditText.setFocusable(false);
        confirmPasswordEditText.setFocusableInTouchMode(false);
        changePasswordButton.setClickable(false);

    }

    /**
     * Mirror of disableViews; every flag switched off there is switched back on here.
     */
    private void enableViews() {

        newPasswordEditText.setClickable(true);
        newPasswordEditText.setFocusable(true);
        newPasswordEditText.setFocusableInTouchMode(true);
        oldPasswordEditText.setClickable(true);
        oldPasswordEditText.setFocusable(true);
        oldPasswordEditText.setFocusableInTouchMode(true);
        confirmPasswordEditText.setClickable(true);
        confirmPasswordEditText.setFocusable(true);
        confirmPasswordEditText.setFocusableInTouchMode(true);
        changePasswordButton.setClickable(true);

    }

}
