/*
 * Builds a settings menu whose rows depend on whether an app user id is stored. With none, it
 * shows only a login row; with one, it shows logout, profile and change-password rows. Row colours
 * come from the app config held by globalSingleton. The login row decides what it does from its
 * current text, and logout clears the stored user id and email. It then either opens the login
 * screen, when home is private, or restarts this screen so it shows the logged-out rows.
 */
package com.seltetix.create.app.v2.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class SettingsActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_settings, getString(R.string.settingsTitle));

        final ListingTitleTextView login_text_view = (ListingTitleTextView) findViewById(R.id.login_text_view);
        final ListingTitleTextView profile_text_view = (ListingTitleTextView) findViewById(R.id.profile_text_view);
        ListingTitleTextView change_password_text_view = (ListingTitleTextView) findViewById(R.id.change_password_text_view);

        // Login and profile rows use the even-row colours and change-password uses the odd-row
        // colours. Color.parseColor throws IllegalArgumentException if a config value is not a
        // valid colour string.
        login_text_view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
        login_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        profile_text_view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
        profile_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        change_password_text_view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        change_password_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

        SavedPreferences.getInstance();
        // A null or empty stored user id counts as logged out.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            login_text_view.setText(getString(R.string.loginTitle));
            profile_text_view.setVisibility(View.GONE);
            change_password_text_view.setVisibility(View.GONE);
        } else {
            login_text_view.setText(getString(R.string.logout));
            profile_text_view.setVisibility(View.VISIBLE);
            change_password_text_view.setVisibility(View.VISIBLE);
        }

        profile_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MyProfileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        login_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // The action is chosen by comparing the row text, trimmed and case-insensitive,
                // with the login and logout labels.
                if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.loginTitle))) {

                    i = new Intent(getApplicationContext(), LoginActivity.class);
                    // IS_FROM_HOME_TAG is false when coming from settings and true on the
                    // private-home logout path.
                    i.putExtra("IS_FROM_HOME_TAG", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.logout))) {
                    SavedPreferences sp = SavedPreferences.getInstance();
                    // Logout saves empty strings, which the isEmpty check in onCreate then reads
                    // as logged out.
                    sp.saveStringValue("", "app_user_id");
                    sp.saveStringValue("", "email");
                    // check app home is private
                    if (globalSingleton.isHomePrivate()) {
                        // When home is private, other activities are told by broadcast to finish
                        // and the settings module is removed before the login screen opens.
                        BroadcastUtils.send(SettingsActivity.this, "FINISH_ALL_ACTIVITY", null);
                        removeSettingModule();
                        i = new Intent(getApplicationContext(), LoginActivity.class);
                        i.putExtra("IS_FROM_HOME_TAG", true);
                        startActivity(i);
                        finish();
                    } else {
                        // Otherwise this screen restarts itself so onCreate rebuilds the rows in
                        // their logged-out form.
                        i = new Intent(getApplicationContext(), SettingsActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        });
        change_password_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back finishes with the reverse of the slide used for forward navigation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
