/*
 * Shows one form. It reads the form's name and URL from the launching intent, uses the name as the
 * screen title, and puts a FormDetailFragment built from the URL into the fragment container.
 */
package com.seltetix.create.app.v2.formwizard;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.formwizard.fragment.FormDetailFragment;

public class FormActivity extends ModuleBaseActivity {

    /**
     * FormListFragment fills these two intent extras when a list row is tapped.
     */
    public final static String FORM_NAME_KEY = "form_name";
    public final static String FORM_URL_KEY = "form_url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String formName = getIntent().getStringExtra(FormActivity.FORM_NAME_KEY);
        String formURL = getIntent().getStringExtra(FormActivity.FORM_URL_KEY);

        // The concatenation turns a missing name extra into the text "null" rather than passing
        // null as the title.
        setActionBar(false, R.layout.activity_about_us_container_layout, "" + formName);

        addFragment(R.id.fragment_container, FormDetailFragment.newInstance(this, formURL));


    }

    @Override
    public void onBackPressed() {
        // Back closes the screen and plays the slide-out pair of animations.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
