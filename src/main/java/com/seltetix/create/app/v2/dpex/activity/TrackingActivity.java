package com.seltetix.create.app.v2.dpex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dpex.fragment.TrackingFragment;
import com.seltetix.create.app.v2.dpex.fragment.TrackingPaymentStatusFragment;
import com.seltetix.create.app.v2.dpex.fragment.VolumetricCalculator;

/**
 * Hosts parcel tracking or the volumetric converter: the boolean extra "volumetric" opens the
 * converter, otherwise ("tracking") the reference number input.
 */
public class TrackingActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // An absent extra reads as false, so any intent without it opens tracking.
        if (getIntent().getBooleanExtra("volumetric", false)) {
            addFragment(R.id.fragment_container, VolumetricCalculator.newInstance(this));
        } else {
            addFragment(R.id.fragment_container, TrackingFragment.newInstance(this));
        }
    }

    /**
     * The payment page started by TrackingListAdapter (request 100) reports a finished payment
     * with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // data is passed on as received, so the payment page's result extras reach the status
            // fragment.
            addFragment(R.id.fragment_container, TrackingPaymentStatusFragment.newInstance(this, data));
        }
    }

    @Override
    public void onBackPressed() {
        // Pop while more than one entry is stacked; the last entry is never popped, and back then
        // goes to the base activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
