/*
 * Shows the name, email and contact number of the user identified by the stored app user id, and
 * lets that user edit and save the name and contact number. On creation the fields are disabled
 * and sized from the screen height, then a detail request goes out. The single button switches by
 * its label between entering edit mode and submitting. The fetch and the save both report back
 * through onSuccess or onError on this activity, which tells the two replies apart by their model
 * type. A confirmed save copies the field values into the cached name, contactNumber and email,
 * and pressing OK in the dialog returns the screen to view mode.
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Registered as the OnComplete callback for both API calls, so every network result for this
 * screen arrives in onSuccess or onError.
 */
public class MyProfileActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Edit mode enables only the name and contact fields; email is shown and sent but stays
     * disabled in every mode.
     */
    private EditText profileNameEditText;
    private EditText profileEmailEditText;
    private EditText profileContactEditText;
    private Button profileSubmitButton;
    /**
     * Last values loaded from or saved to the server. Edit mode refills the fields from these, so unsaved
     * edits are dropped when editing starts again.
     */
    private String name;
    private String contactNumber;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout passed here holds the views looked up below.
        setActionBar(false, R.layout.activity_my_profile, getString(R.string.profileTitle));

        TextView profile_name_label = (TextView) findViewById(R.id.profile_name_label);
        TextView profile_email_label = (TextView) findViewById(R.id.profile_email_label);
        TextView profile_contact_label = (TextView) findViewById(R.id.profile_contact_label);
        profileNameEditText = (EditText) findViewById(R.id.profile_name_edit_text);
        profileEmailEditText = (EditText) findViewById(R.id.profile_email_edit_text);
        profileContactEditText = (EditText) findViewById(R.id.profile_contact_edit_text);

        // Padding scales with screen height; on a 2000 px tall device (int)(2000 * 0.005f) gives
        // 10 px for the first dimension argument.
        ViewUtility.setEditTextDimension(profileNameEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);
        ViewUtility.setEditTextDimension(profileEmailEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);
        ViewUtility.setEditTextDimension(profileContactEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);

        // The screen starts in read-only view mode, and the fields stay disabled until the edit
        // button is pressed.
        profileNameEditText.setEnabled(false);
        profileEmailEditText.setEnabled(false);
        profileContactEditText.setEnabled(false);

        profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
        profileSubmitButton.setText(getString(R.string.edit_profile_button_text));
        ViewUtility.setButtonDimension(profileSubmitButton, (int) (deviceHeight * 0.03f), 0, 0,
                0, (int) (deviceHeight * 0.08f));
        // One listener handles both edit and save, choosing by the button's current label.
        profileSubmitButton.setOnClickListener(edit_profile_listener);

        profile_name_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        // The label height is 0.03 of the screen height (60 px on a 2000 px screen), and
        // determineTextSize receives that height and the bold typeface to pick a text size.
        profile_name_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profile_name_label.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        profile_name_label.setHeight((int) (deviceHeight * 0.030000001f));

        profile_email_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        profile_email_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profile_email_label.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        profile_email_label.setHeight((int) (deviceHeight * 0.030000001f));
        
        profile_contact_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        profile_contact_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profile_contact_label.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        profile_contact_label.setHeight((int) (deviceHeight * 0.030000001f));

        profileSubmitButton.setTypeface(TypefaceUtil.getTypeFace());
        profileSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(profileSubmitButton.getTypeface(), (int) (0.040000003f * deviceHeight)));

        profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

        // The profile is fetched once per creation, so the fields stay empty until onSuccess fills
        // them.
        getUserDetail();

    }

    private View.OnClickListener edit_profile_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mode is held only in the button text. A trimmed, case-insensitive match with the
            // edit label enters edit mode; any other label is treated as a save.
            if (profileSubmitButton.getText().toString().trim().equalsIgnoreCase(getString(R.string.edit_profile_button_text))) {
                profileNameEditText.setEnabled(true);
                profileContactEditText.setEnabled(true);
                profileSubmitButton.setText(getString(R.string.profile_save_button));
                profileNameEditText.setText(name);
                profileEmailEditText.setText(email);
                profileContactEditText.setText(contactNumber);
                profileNameEditText.setBackgroundResource(R.drawable.dialog_input_enable);
                profileContactEditText.setBackgroundResource(R.drawable.dialog_input_enable);
                profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
                profileNameEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
                profileEmailEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
                profileContactEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
            } else {
                // The keypad is hidden on every save attempt, whether or not validation then
                // passes.
                Utility.hideSoftKeypad(MyProfileActivity.this);
                if (valid_data()) {
                    updateUserDetail();
                }
            }

        }
    };

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * All three fields are checked rather than stopping at the first failure, so each empty field
     * gets its own error marker. Input made only of whitespace counts as empty.
     */
    private boolean valid_data() {
        boolean is_valid = true;
        if (TextUtils.isEmpty(profileNameEditText.getText().toString().trim())) {
            profileNameEditText.setError(getString(R.string.profile_name_error));
            is_valid = false;
        }
        if (TextUtils.isEmpty(profileEmailEditText.getText().toString().trim())) {
            profileEmailEditText.setError(getString(R.string.profile_email_error));
            is_valid = false;
        }
        if (TextUtils.isEmpty(profileContactEditText.getText().toString().trim())) {
            profileContactEditText.setError(getString(R.string.profile_contact_no_error));
            is_valid = false;
        }
        return is_valid;
    }

    /**
     * Requests the profile for the stored app user id. The reply reaches onSuccess as a
     * UserProfileModel, and progressBar1 is handed to the client along with it.
     */
    private void getUserDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_user_id", ApiParameters.getAppUserId(this));
        ApiClient.SettingManagement.getUserDetail(MyProfileActivity.this, progressBar1, map, this);
    }

    /**
     * Sends the trimmed values of all three fields, including the read-only email, and the reply
     * reaches onSuccess as a SuccessResponseModel.
     */
    private void updateUserDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_user_id", ApiParameters.getAppUserId(this));
        map.put("name", profileNameEditText.getText().toString().trim());
        map.put("contact_number", profileContactEditText.getText().toString().trim());
        map.put("email", profileEmailEditText.getText().toString().trim());

        ApiClient.SettingManagement.updateUserDetail(MyProfileActivity.this, progressBar1, map, this);

    }

    @Override
    public void onSuccess(Object resposne) {
        // The progress indicator is hidden first for every reply, whichever branch follows.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // A UserProfileModel answers getUserDetail. Status "1" means success; any other status
        // shows the server's error text in a dialog the user cannot cancel.
        if (resposne != null && resposne instanceof UserProfileModel) {
            try {
                UserProfileModel userProfileModel = (UserProfileModel) resposne;
                if (userProfileModel.getStatus().equalsIgnoreCase("1")) {
                    setUserDetail(userProfileModel);
                } else {
                    String message = userProfileModel.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                // Any exception while reading the model, such as a null status or info, falls back
                // to the generic error dialog.
                ApiClient.showErrorDialogWithoutFinish(this);

            }
        } else if (resposne != null && resposne instanceof SuccessResponseModel) {
            // A SuccessResponseModel answers updateUserDetail, with the same status "1" rule.
            SuccessResponseModel loginModel = (SuccessResponseModel) resposne;
            if (loginModel.getStatus().equalsIgnoreCase("1")) {
                // The cache is updated from the fields only after the server confirms, so the next
                // edit starts from the saved values.
                name = profileNameEditText.getText().toString().trim();
                contactNumber = profileContactEditText.getText().toString().trim();
                email = profileEmailEditText.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("message", loginModel.getSuccess());
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm, "");
                // The screen returns to view mode only when the user presses the dialog's positive
                // button. Until then the fields remain enabled.
                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                        disableViews();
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
        } else {
            // A null reply or any other reply type gets the generic error dialog.
            ApiClient.showErrorDialogWithoutFinish(this);
        }

    }

    @Override
    public void onError(RestError error) {
        // On a failed request the progress indicator is hidden and the generic error dialog is
        // shown. The screen stays open, and the cached values are left as they were.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * Caches and displays the fetched profile. The fields are not enabled here, so the loaded
     * values stay view-only until edit mode is entered.
     */
    private void setUserDetail(UserProfileModel userDetail) {
        name = userDetail.getInfo().getName();
        contactNumber = userDetail.getInfo().getContactNumber();
        email = userDetail.getInfo().getEmail();
        profileNameEditText.setText(name);
        profileEmailEditText.setText(email);
        profileContactEditText.setText(contactNumber);

    }

    /**
     * Puts the screen back into read-only view mode and resets the button label, so the next
     * click enters edit mode again.
     */
    private void disableViews() {
        profileNameEditText.setEnabled(false);
        profileEmailEditText.setEnabled(false);
        profileContactEditText.setEnabled(false);
        profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
        profileSubmitButton.setText(getString(R.string.edit_profile_button_text));
        profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
        profileNameEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
        profileEmailEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);
        profileContactEditText.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);

    }

}
