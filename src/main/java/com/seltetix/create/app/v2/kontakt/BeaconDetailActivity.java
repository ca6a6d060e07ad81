package com.seltetix.create.app.v2.kontakt;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.kontakt.fragment.BackgroundScanFragment;

/**
 * The beacon popup: shows the actions of the beacon named by the "beacon_id" extra in
 * BackgroundScanFragment, which reads the extra from this activity's intent.
 */
public class BeaconDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_container_layout);
        // Only on a fresh start. After recreation the fragment manager restores the fragment, and
        // a new one would replace it and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, BackgroundScanFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BaseActivity marks the popup open for this beacon; closing it lets the scan service
        // announce that beacon (and others) as popups again.
        if (CreateAppApplication.popUpBeaconId.equals(getIntent().getStringExtra("beacon_id"))) {
            CreateAppApplication.isBeaconPopupOpened = false;
            CreateAppApplication.popUpBeaconId = "";
        }
    }
}
