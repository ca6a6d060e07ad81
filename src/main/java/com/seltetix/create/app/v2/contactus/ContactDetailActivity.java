/*
 * Shows one contact's detail fragment, taken from a static field that callers fill through
 * setContactDetailModel before starting this activity. If nothing was set, the title is blank and
 * no fragment is added.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;

public class ContactDetailActivity extends ModuleBaseActivity {

    /**
     * Static, so it outlives any instance and keeps the last contact until it is replaced.
     */
    private static ContactDetailModel contactDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false,R.layout.contactus_sub_category,contactDetail != null ? contactDetail.getOutletName() : "");
        if (contactDetail!=null) {
            addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(this, contactDetail));
        }
    }

    public static void setContactDetailModel(ContactDetailModel detailModel){
        contactDetail = detailModel;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then finishes and plays the reverse slide
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
