/*
 * Shows one outlet's detail fragment, reading the outlet from the public static
 * aroundUsOutletDetails field rather than from the intent. Google Play services availability is
 * checked first; when it is missing, the platform error dialog is shown and finish is requested.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;

/**
 * This activity will display the details of a single outlet.
 */
public class AroundUsDetailActivity extends ModuleBaseActivity {

	/**
	 * Static, so it is shared by every instance and outlives a single launch; when null, the title
	 * is empty and no fragment is added.
	 */
	public static AroundUsOutletDetailModel aroundUsOutletDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_about_us_container_layout,
				aroundUsOutletDetails != null ? aroundUsOutletDetails.getOutletName() : "");

		// finish does not return from onCreate, so the fragment step below still runs after a
		// failed check.
		if (!isGooglePlayServicesAvailable()) {
			finish();
		}

		if (aroundUsOutletDetails != null) {
			addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(this, aroundUsOutletDetails));
		}

	}

	private boolean isGooglePlayServicesAvailable() {
		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// If Google Play services is available
		if (ConnectionResult.SUCCESS == resultCode) {
			return true;
		} else {
			// The error dialog for the failing result code is shown before false is returned.
			GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
