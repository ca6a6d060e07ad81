/*
 * Shows one check-in reward in CheckinDetailFragment, chosen either by a module view id or by a
 * model stored statically by the list screen. A non-empty moduleViewId other than "0" takes
 * priority and also sets CheckInListActivity's static single-item flag, which back navigation
 * reads to decide whether to reopen the list.
 */
package com.seltetix.create.app.v2.checkin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;

@SuppressLint("NewApi")
public class CheckInDetailActivity extends ModuleBaseActivity {
    /**
     * Static, so it outlives this activity; onBackPressed clears it so a later launch does not
     * reuse an old model.
     */
    private static CheckInDetailModel checkInObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // If there is neither a usable id nor a stored model, no fragment is added and the
        // container stays empty.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            //-> a single item is shown directly
            CheckInListActivity.isSingleItemAvailable = true;
            addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, moduleViewId));
        } else if (checkInObject != null) {
            addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, checkInObject));
        }
    }

    //Pass data from list screen.
    public static void setCheckInDetailModel(CheckInDetailModel model) {
        CheckInDetailActivity.checkInObject = model;
    }

    //Handles back button pressed event.
    @Override
    public void onBackPressed() {
        //-> return to the list unless only a single item was shown.
        if (!CheckInListActivity.isSingleItemAvailable) {
            Intent i = new Intent(getApplicationContext(), CheckInListActivity.class);
            startActivity(i);
        }
        // Cleared on every back press, whether or not the list screen is restarted.
        checkInObject = null;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
