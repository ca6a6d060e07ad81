/*
 * Shows one property's description: the id and name come from the launching intent, the name
 * becomes the action bar title, and the description fragment is added for that id. Back closes the
 * activity with a slide-right transition.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;

public class PropertyDescriptionActivity extends ModuleBaseActivity {

    /**
     * Intent extra keys; callers must put both values as strings.
     */
    public static final String PROPERTY_ID = "propertyId";
    public static final String PROPERTY_NAME = "propertyName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = getIntent().getStringExtra(PROPERTY_ID);
        String name = getIntent().getStringExtra(PROPERTY_NAME);
        setActionBar(false,R.layout.activity_about_us_container_layout,name);
        addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance(this, id));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
