/*
 * Lets a user ask for their password by e-mail, using two server round trips. A click checks the
 * trimmed address on the device with Common.isValidEmailAddress. forgotPassword then asks
 * ApiClient.EmailValidationManagement to verify the address with the key held in globalSingleton.
 * Only when that answer reports a passing SMTP check does it send the application id and the
 * address to SettingManagement.forgotPassword, with the activity as callback. disableViews runs
 * only before that second request, and onSuccess and onError re-enable the form. The same layout
 * shows a change-password title when the launching intent's title extra is "change".
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * This class helps to retrieve user password.
 */
public class ForgotPasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText forgotEmailEditText;
    private Button forgotPasswordButton;

    /**
     * Called when the activity is first created. It helps to initialize all views related to forgot password screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry the title extra, since equalsIgnoreCase is called on it
        // directly. LoginActivity passes "forgot", which selects the forgot-password title.
        String title = getIntent().getStringExtra("title");
        if (title.equalsIgnoreCase("change")) {
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.changePasswordTitle));
        } else {
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.forgot_password));
        }

        forgotEmailEditText = (EditText) findViewById(R.id.forgot_email_edit_text);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);

        forgotEmailEditText.setTypeface(TypefaceUtil.getTypeFace());
        // The button's text size is derived from a height of about 4% of deviceHeight (76 for
        // 1920) through determineTextSize and applied in pixel units.
        forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(forgotPasswordButton.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        forgotPasswordButton.setTypeface(TypefaceUtil.getTypeFace());
        forgotPasswordButton.setOnClickListener(forgot_password_listener);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Field initialiser assigned before onCreate runs, so it exists by the time onCreate attaches
     * it to the button.
     */
    private View.OnClickListener forgot_password_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(ForgotPasswordActivity.this);

            // The local format check comes first, so the remote validation service is only called
            // for well-formed addresses. Otherwise the error appears on the field itself rather
            // than in a dialog.
            if (Common.isValidEmailAddress(forgotEmailEditText.getText().toString().trim())) {
                forgotPassword();
            } else {
                forgotEmailEditText.setError(getResources().getString(R.string.validEmailRequired));
            }

        }

    };

    /**
     * Validates the e-mail address and then requests the password using the forgot password web service.
     */
    private void forgotPassword() {

        // Built before the remote check and declared final so the anonymous callback can pass it
        // to forgotPassword later. It holds the address as typed at click time.
        final HashMap<String, String> map = new HashMap<>();
        map.put("application_id", "" + ApiParameters.getAppId(ForgotPasswordActivity.this));
        map.put("email", forgotEmailEditText.getText().toString().trim());
        // This first request does not call disableViews, so the form stays editable while the
        // address is being verified.
        ApiClient.EmailValidationManagement.getEmailValidation(this, progressBar1, globalSingleton.getEmailValidateKey(), forgotEmailEditText.getText().toString().trim(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {

                progressBar1.setProgressVisibility(View.INVISIBLE);
                // A response of any other type only hides progress, with no message.
                if (object instanceof EmailValidationResponseModel) {

                    EmailValidationResponseModel emailValidationResponseModel = (EmailValidationResponseModel) object;
                    // A failing SMTP check is reported on the field with the same message as a
                    // malformed address, and focus moves there.
                    if (emailValidationResponseModel.getSmtpCheck()) {
                        if (ApiClient.checkInternetConnection(ForgotPasswordActivity.this, null, false)) {
                            disableViews();
                            // The activity is passed as callback, so the result of the actual
                            // password request reaches onSuccess and onError below, not this
                            // anonymous listener.
                            ApiClient.SettingManagement.forgotPassword(ForgotPasswordActivity.this, progressBar1, map, ForgotPasswordActivity.this);
                        }
                    } else {
                        forgotEmailEditText.setError(getString(R.string.validEmailRequired));
                        forgotEmailEditText.requestFocus();
                    }
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                // A failed verification call shows the generic error dialog. Views were never
                // disabled at this stage, so nothing needs to be re-enabled.
                ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
            }
        });

    }

    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (null != response && response instanceof SuccessResponseModel) {

            try {
                SuccessResponseModel loginModel = (SuccessResponseModel) response;
                // Status "1" means the request was accepted. Any other value shows the server's
                // error text, and a null status throws into the catch.
                if (loginModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", loginModel.getSuccess());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // On confirmation, the address is cleared and the dialog dismissed,
                            // but the screen stays open for another request.
                            forgotEmailEditText.setText("");
                            dialog.dismiss();
                        }
                    });

                } else {

                    String message = loginModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                // Any exception while reading the response shows the generic error dialog, as an
                // unexpected response type does.
                ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Failure of the password request itself: the form is unlocked and the generic error
        // dialog shown, with the screen kept open.
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
    }

    /**
     * Only the button and the single e-mail field take part. The button is made unclickable, not
     * disabled.
     */
    private void disableViews() {

        forgotPasswordButton.setClickable(false);
        forgotEmailEditText.setClickable(false);
        forgotEmailEditText.setFocusable(false);
        forgotEmailEditText.setFocusableInTouchMode(false);

    }

    private void enableViews() {

        forgotPasswordButton.setClickable(true);
        forgotEmailEditText.setClickable(true);
        forgotEmailEditText.setFocusable(true);
        forgotEmailEditText.setFocusableInTouchMode(true);

    }

}
