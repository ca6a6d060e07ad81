/*
 * Fetches the around-us categories for the current app and relation, then picks the screen from
 * the result. Exactly one category skips the category list and requests that category's outlets
 * directly; any other count shows the category list fragment. The outlet request then shows the
 * detail fragment when one outlet comes back, or the outlet list fragment otherwise. The activity
 * is itself the callback for the category request, while the outlet request uses an anonymous
 * callback. Every branch hides progressBar1, and null, wrong-type or throwing responses end in the
 * shared error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsCategoryListFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This activity will display the list of category. If only one category
 * is present then it will directly open the outlet list from that
 * category.
 */
public class AroundUsCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Exposed through getAroundUsDetailsList; starts empty in onCreate and is replaced by the
	 * server list only when the status is "1".
	 */
	ArrayList<AroundUsCategoryModel> _objAroundUsDetailsList;

	/**
	 * Both are set only when the response holds exactly one category; getAroundUsOutletListing
	 * uses categoryID for the request map and categoryName for the title.
	 */
	private String categoryID, categoryName;

	/**
	 * Stays null until a successful outlet response assigns it.
	 */
	ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		// Set before the request goes out, so getAroundUsDetailsList returns an empty list rather
		// than null while the request is pending.
		_objAroundUsDetailsList = new ArrayList<AroundUsCategoryModel>();
		getCategoryList();
	}

	public ArrayList<AroundUsCategoryModel> getAroundUsDetailsList() {
		return _objAroundUsDetailsList;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * getCategoryList() - requests the around us categories from the remote server
	 */
	private void getCategoryList() {
		// The activity passes itself as the OnComplete, so the result arrives in onSuccess or
		// onError below; progressBar1 is passed along and is hidden again in every callback
		// branch.
		ApiClient.ModuleManagement.getAroundUsCategories(this, progressBar1, ApiParameters.getAppId(AroundUsCategoryListActivity.this),
				GlobalSingleton.currentlyRelationId, this);
	}

	@Override
	public void onSuccess(Object info) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (info != null && info instanceof AroundUsCategoryListModel) {
			try {
				AroundUsCategoryListModel objDetail = (AroundUsCategoryListModel) info;
				// Only status "1" is treated as data; any other value shows the server message in
				// a dialog whose positive button dismisses it and leaves through onBackPressed.
				if (objDetail.getStatus().equals("1")) {
					_objAroundUsDetailsList = objDetail.getInfo();
					// Example: a response with a single category whose id is 7 sets categoryID to
					// "7" and goes straight to the outlet request, so the category list never
					// appears; zero or several categories both add the list fragment.
					if (_objAroundUsDetailsList.size() == 1) {
						// A null id throws here, which lands in the catch below and shows the
						// error dialog.
						categoryID = _objAroundUsDetailsList.get(0).getId().toString();
						categoryName = _objAroundUsDetailsList.get(0).getName();
						getAroundUsOutletListing();
					} else {
						addFragment(R.id.fragment_container, AroundUsCategoryListFragment.newInstance(this));
					}

				} else {

					progressBar1.setProgressVisibility(View.INVISIBLE);
					Bundle arguments = new Bundle();
					arguments.putString("message", objDetail.getMessage());
					arguments.putBoolean("cancelable", false);
					GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(arguments);
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");

					customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							onBackPressed();
						}
					});
				}

			} catch (Exception e) {
				// Any exception while reading the model, such as a null status or list, prints its
				// trace and ends in the generic error dialog.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				e.printStackTrace();
				ApiClient.showErrorDialog(this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError errorMessage) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

	/**
	 * Reached only from the single-category branch of onSuccess, so categoryID and categoryName
	 * are already set when the map is built.
	 */
	private void getAroundUsOutletListing() {
		HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(AroundUsCategoryListActivity.this, categoryID);
		ApiClient.ModuleManagement.getAroundUsOutletListing(AroundUsCategoryListActivity.this, progressBar1, map, new ApiInterface.OnComplete() {

			@Override
			public void onSuccess(Object info) {
				if (info != null) {
					try {
						// The cast is unchecked; a different response type throws
						// ClassCastException and is handled by the catch below.
						AroundUsOutletListModel objDetail = (AroundUsOutletListModel) info;
						if (objDetail.getStatus().equals("1")) {
							_objAroundUsOutletList = objDetail.getInfo();
							// One outlet opens its detail fragment titled with the outlet name;
							// zero or several outlets show the outlet list.
							if (_objAroundUsOutletList.size() == 1) {
								setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
								addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList.get(0)));
							} else {
								// AroundUs category name is displayed here.
								if (!categoryID.equalsIgnoreCase("0"))
									setScreenTitle(categoryName);
								addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
							}

							progressBar1.setProgressVisibility(View.INVISIBLE);
						} else {
							// A non-"1" status still adds the outlet list fragment, passing
							// _objAroundUsOutletList as last assigned, which is null if no earlier
							// outlet response succeeded.
							progressBar1.setProgressVisibility(View.INVISIBLE);
							setScreenTitle(categoryName);
							addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
						}
					} catch (Exception e) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
				}

			}

			@Override
			public void onError(RestError errorMessage) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
			}
		});
	}

}
