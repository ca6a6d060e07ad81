/*
 * Loads the outlets of the category whose id and name arrive as the "category_id" and
 * "category_name" intent extras, and titles the screen with that name. One outlet goes straight to
 * its detail fragment, titled with the outlet name; any other count, or a non-"1" status, shows
 * the outlet list fragment. A null, wrong-type or throwing response, and any request error, hides
 * progressBar1 and shows the shared error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This activity will display the list of around us Outlets from a
 * category.
 */
public class AroundUsOutletListActivity extends ModuleBaseActivity {

	private String categoryID, categoryName;
	/**
	 * Starts empty in onCreate, so a non-"1" status hands the list fragment an empty list.
	 */
	ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras give null id and name; categoryID goes into the request map as it is.
		categoryID = getIntent().getStringExtra("category_id");
		categoryName = getIntent().getStringExtra("category_name");
		setActionBar(false, R.layout.activity_about_us_container_layout, categoryName);
		_objAroundUsOutletList = new ArrayList<AroundUsOutletDetailModel>();
		getAroundUsOutletListing();
	}

	private void getAroundUsOutletListing() {
		HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(AroundUsOutletListActivity.this, categoryID);
		// An anonymous callback receives the result; progressBar1 is passed along and hidden in
		// every branch below.
		ApiClient.ModuleManagement.getAroundUsOutletListing(AroundUsOutletListActivity.this, progressBar1, map, new ApiInterface.OnComplete() {

			@Override
			public void onSuccess(Object info) {
				if (info != null) {
					try {
						AroundUsOutletListModel objDetail = (AroundUsOutletListModel) info;
						if (objDetail.getStatus().equals("1")) {
							_objAroundUsOutletList = objDetail.getInfo();
							// Example: a list of 1 outlet opens the detail fragment, while lists
							// of 0 or 3 outlets both show the list fragment.
							if (_objAroundUsOutletList.size() == 1) {
								setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
								addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList.get(0)));
							} else {
								addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
							}
							progressBar1.setProgressVisibility(View.INVISIBLE);
						} else {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
						}
					} catch (Exception e) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
					}

				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
				}
			}

			@Override
			public void onError(RestError errorMessage) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// finish and the reverse slide transition run before the default back handling in super.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

}
