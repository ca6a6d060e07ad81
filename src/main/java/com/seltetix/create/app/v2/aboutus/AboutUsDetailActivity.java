/*
 * Shows one About Us entry from the launching intent's "description", "image" and "name" extras.
 * It sets up the container layout titled with the name and places a detail fragment built from the
 * other two extras. Going back closes it with a slide animation.
 */
package com.seltetix.create.app.v2.aboutus;

import android.content.Intent;
import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;

/**
 * Class which shows the Detail of the AboutUs
 */
public class AboutUsDetailActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String description = in.getStringExtra("description");
        String imagePath = in.getStringExtra("image");
        setActionBar(false, R.layout.activity_about_us_container_layout, in.getStringExtra("name"));
        addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this, description, imagePath));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
