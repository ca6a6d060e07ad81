/*
 * Collects a name and an email address for a newsletter signup, checks them on the device, then
 * asks a remote email-validation service whether the address passes an SMTP check before it posts
 * the signup form. submitBtnListener runs isValidData to catch empty fields, then
 * Common.isValidEmailAddress to check the format, and only after both pass does it call
 * submitForm. The validation result goes to an anonymous OnComplete listener. When the SMTP check
 * passes and a connection is available, that listener locks the inputs with disableViews and calls
 * insertNewsLetter with the activity itself as the listener. The activity's own onSuccess and
 * onError then report the signup result and unlock the inputs through enableViews.
 */
package com.seltetix.create.app.v2.newsletter;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * The activity receives only the signup request's result; the email-validation call has its own
 * anonymous listener, so the two responses never reach the same handler.
 */
public class NewsLetterActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {

    private EditText mNameEditText;
    private EditText mEmailEditText;
    private TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView call appears here, so the findViewById lookups below depend on this
        // call having installed R.layout.activity_news_letter.
        setActionBar(false, R.layout.activity_news_letter, "");

        mNameEditText = (EditText) findViewById(R.id.mNameEditText);
        mEmailEditText = (EditText) findViewById(R.id.mEmailEditText);
        heading = (TextView) findViewById(R.id.screenTitleTextView);
        Button mSubmitButton = (Button) findViewById(R.id.mSubmitButton);

        // Sizes scale with the screen: on a device 1920 px tall, 1920 * 0.020 truncates to 38 px
        // for the first dimension argument.
        ViewUtility.setEditTextDimension(mNameEditText,
                (int) (deviceHeight * 0.020f), 0, 0, 0);
        ViewUtility.setEditTextDimension(mEmailEditText,
                (int) (deviceHeight * 0.020f), 0, 0, 0);

        // Each field takes 55% of the screen width, so a 1080 px wide screen gives 594 px.
        mNameEditText.setWidth((int) (deviceWidth * 0.55f));
        mEmailEditText.setWidth((int) (deviceWidth * 0.55f));

        // The target size is 3% of the screen height, so 1920 px gives 57 after truncation.
        // determineTextSize converts that into a pixel text size for the heading's typeface.
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
                .determineTextSize(heading.getTypeface(),
                        (int) (deviceHeight * 0.030000001f)));

        ViewUtility.setButton(mSubmitButton,
                R.drawable.joinus_button_simple,
                R.drawable.joinus_button_hover,
                android.R.drawable.ic_menu_add);

        // With a 1920 x 1080 screen, this passes 57, 81, 81, 0 and 153 px.
        ViewUtility.setButtonDimension(mSubmitButton,
                (int) (deviceHeight * 0.030f),
                (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                0, (int) (deviceHeight * 0.080f));
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition runs right after finish so that the slide animation applies to
        // this closing transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    public void submitBtnListener(View v) {
        // The keypad is hidden before validation, so it closes whether or not the input passes.
        Utility.hideSoftKeypad(this);
        // The format check runs only when both fields are non-empty. For example, a blank name
        // with the email "a@b" fails here, and the email format is never checked.
        if (isValidData()) {
            mNameEditText.clearFocus();
            mEmailEditText.clearFocus();
            if (Common.isValidEmailAddress(mEmailEditText.getText()
                    .toString().trim())) {
                submitForm();
            } else {
                mEmailEditText.setError(getString(R.string.validEmailRequired));
            }
        }
    }

    /**
     * The two checks do not short-circuit, so each empty field gets its own error and shake at the
     * same time. Text made only of spaces counts as empty because it is trimmed first.
     */
    private boolean isValidData() {
        boolean result = true;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        String data = mNameEditText.getText().toString();
        if (data == null || TextUtils.isEmpty(data.trim())) {
            result = false;
            mNameEditText.setError(getString(R.string.name_required));
            mNameEditText.startAnimation(shake);
        }
        data = mEmailEditText.getText().toString();
        if (data == null || TextUtils.isEmpty(data.trim())) {
            result = false;
            mEmailEditText.setError(getString(R.string.email_required));
            mEmailEditText.startAnimation(shake);
        }
        return result;
    }

    /**
     * The trimmed values are captured as finals, so the callback sends the text as it was at
     * submit time, even if the fields change while the validation request is running.
     */
    private void submitForm() {

        final String name = mNameEditText.getText().toString().trim();
        final String email = mEmailEditText.getText().toString().trim();
        ApiClient.EmailValidationManagement.getEmailValidation(this,
                progressBar1, globalSingleton.getEmailValidateKey(), email,
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        // A response of any other type only hides the progress indicator; no error
                        // is shown and nothing is sent.
                        if (object instanceof EmailValidationResponseModel) {
                            EmailValidationResponseModel model = (EmailValidationResponseModel) object;
                            // A failed SMTP check shows the same validEmailRequired error as a bad
                            // format and moves focus back to the email field.
                            if (model.getSmtpCheck()) {
                                HashMap<String, String> map = ApiParameters
                                        .getNewsLetterMap(NewsLetterActivity.this,
                                                name, email);
                                // When this check returns false, no signup request is sent and the
                                // views are never disabled.
                                if (ApiClient.checkInternetConnection(
                                        NewsLetterActivity.this, null, false)) {
                                    // The inputs stay locked until this activity's onSuccess or
                                    // onError calls enableViews.
                                    disableViews();
                                    ApiClient.ModuleManagement.insertNewsLetter(
                                            NewsLetterActivity.this,
                                            progressBar1, map,
                                            NewsLetterActivity.this);
                                }
                            } else {
                                mEmailEditText
                                        .setError(getString(R.string.validEmailRequired));
                                mEmailEditText.requestFocus();
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // The views were not disabled on this path, so there is nothing to
                        // re-enable.
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        ApiClient
                                .showErrorDialogWithoutFinish(NewsLetterActivity.this);

                    }
                });
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // The views are re-enabled first, so the inputs unlock on every outcome, including the
        // error branches below.
        enableViews();
        if (object != null && object instanceof FormResponseModel) {
            try {
                FormResponseModel formResponseModel = (FormResponseModel) object;
                // A status of "1" means success; any other status shows the error text from
                // getError. If getStatus is null, the exception is caught below and the generic
                // error dialog is shown instead.
                if (formResponseModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", formResponseModel.getMessage());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment
                            .newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");

                    // The listener is attached after show; because the fragment commit happens
                    // later, it is in place before the user can tap the button.
                    customDialogFragment
                            .setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                                @Override
                                public void onPositiveClick(
                                        DialogInterface dialog) {
                                    // The fields are cleared only when the success dialog is
                                    // acknowledged, so a failed attempt keeps the typed values.
                                    mNameEditText.setText("");
                                    mEmailEditText.setText("");
                                    dialog.dismiss();

                                }
                            });
                } else {
                    // The failure dialog has no click listener, so the name and email stay in
                    // place for another try.
                    Bundle bundle = new Bundle();
                    bundle.putString("message", formResponseModel.getError());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment
                            .newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                ApiClient.showErrorDialogWithoutFinish(this);
            }

        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * The button is found again by id because the onCreate reference was local. The fields are
     * made non-clickable and non-focusable so they cannot be edited while the request is pending.
     */
    private void disableViews() {
        findViewById(R.id.mSubmitButton).setEnabled(false);
        mNameEditText.setClickable(false);
        mEmailEditText.setClickable(false);
        mNameEditText.setFocusable(false);
        mNameEditText.setFocusableInTouchMode(false);
        mEmailEditText.setFocusable(false);
        mEmailEditText.setFocusableInTouchMode(false);
    }

    private void enableViews() {
        findViewById(R.id.mSubmitButton).setEnabled(true);
        mNameEditText.setClickable(true);
        mEmailEditText.setClickable(true);
        mNameEditText.setFocusable(true);
        mNameEditText.setFocusableInTouchMode(true);
        mEmailEditText.setFocusable(true);
        mEmailEditText.setFocusableInTouchMode(true);
    }
}
