/*
 * Fetches the car categories for the current app and relation, then either jumps straight to the
 * cars of the only category or shows a category fragment. onCreate creates the category adapter
 * and sends the request. onSuccess fills the adapter; when exactly one category came back it calls
 * getCarListing, which creates a new CarListAdapter and sends a second request with its own
 * anonymous callback. That callback shows a detail fragment when one car is returned and a list
 * fragment otherwise. On each error, null or wrong-typed response, or exception, the progress bar
 * is hidden and the shared error dialog is shown.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarCategoryFragment;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class CarCategoryListActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {

	private CarCategoryListAdapter carCategoryListAdapter;

	private CarListAdapter carListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The adapter must exist before the request returns, because onSuccess adds to it.
		carCategoryListAdapter = new CarCategoryListAdapter(this);
		getCarCategoryListing();

	}

	public CarCategoryListAdapter getCategoryAdapter() {
		return carCategoryListAdapter;
	}

	/**
	 * Stays null until getCarListing runs, which happens only when the category request returned
	 * exactly one category.
	 */
	public CarListAdapter getCarListAdapter() {
		return carListAdapter;
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super, then plays a slide-to-the-right exit animation.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getCarCategoryListing() {
		// Sends the app id and the relation id held in GlobalSingleton; the result arrives in this
		// activity's onSuccess or onError.
		ApiClient.ModuleManagement.getCarCategoryListing(this, progressBar1,
				ApiParameters.getAppId(this),
				GlobalSingleton.currentlyRelationId, this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			if (response instanceof CarCategoryListModel) {
				try {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					CarCategoryListModel carCategoryListModel = ((CarCategoryListModel) response);
					// Status "1", in any case, means data was returned; any other status still
					// shows the category fragment with whatever the adapter already holds.
					if (carCategoryListModel.getStatus().equalsIgnoreCase("1")) {
						carCategoryListAdapter.addObject(carCategoryListModel
								.getInfo());
						// The count is read after adding, so it includes items from any earlier
						// call. With one category, for example id 5, the category screen is
						// skipped and getCarListing("5", name) runs.
						if (carCategoryListAdapter.getCount() == 1) {
							CarCategoryDetailModel detail = carCategoryListModel
									.getInfo().get(0);
							getCarListing(detail.getCategoryId() + "",
									detail.getName());
						} else {
							addFragment(R.id.fragment_container,
									CarCategoryFragment.newInstance(this));
						}
					} else {
						addFragment(R.id.fragment_container,
								CarCategoryFragment.newInstance(this));
					}
				} catch (Exception e) {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(CarCategoryListActivity.this);
				}
			} else {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(CarCategoryListActivity.this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(CarCategoryListActivity.this);
		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(CarCategoryListActivity.this);
	}

	private void getCarListing(String carCatId, final String catName) {

		// A new adapter is created on each call, so cars from an earlier listing are not carried
		// over.
		carListAdapter = new CarListAdapter(this);
		HashMap<String, String> map = ApiParameters.getCarListingMap(this, ""
				+ carCatId);
		ApiClient.ModuleManagement.getCarListing(this, progressBar1, map,
				new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object response) {
						if (response != null) {
							if (response instanceof CarListModel) {
								try {
									progressBar1
											.setProgressVisibility(View.INVISIBLE);
									CarListModel carListModel = ((CarListModel) response);
									if (carListModel.getStatus()
											.equalsIgnoreCase("1")) {
										carListAdapter.addObject(carListModel
												.getInfo());
										// A single car opens its detail fragment directly, titled
										// "brand - model"; for example, brand A and model B give
										// "A - B".
										if (carListAdapter.getCount() == 1) {
											CarListDetailModel detail = carListModel
													.getInfo().get(0);
											setScreenTitle(detail.getCarBrand()
													+ " - "
													+ detail.getModel());
											addFragment(
													R.id.fragment_container,
													CarDetailFragment
															.newInstance(
																	CarCategoryListActivity.this,
																	detail));
										} else {
											// A category id of "0" keeps the current title; in the
											// category adapter, id 0 is the row labelled with the
											// "others" string.
											if (!carCatId
													.equalsIgnoreCase("0"))
												setScreenTitle(catName);

											addFragment(R.id.fragment_container,
													CarListFragment
															.newInstance(CarCategoryListActivity.this));
										}
									} else {
										// A status other than "1" still uses the category name as
										// the title and shows the list fragment over the new,
										// empty adapter.
										setScreenTitle(catName);
										addFragment(
												R.id.fragment_container,
												CarListFragment
														.newInstance(CarCategoryListActivity.this));
									}
								} catch (Exception e) {
									progressBar1
											.setProgressVisibility(View.INVISIBLE);
									ApiClient
											.showErrorDialog(CarCategoryListActivity.this);
								}
							} else {
								progressBar1
										.setProgressVisibility(View.INVISIBLE);
								ApiClient
										.showErrorDialog(CarCategoryListActivity.this);
							}
						} else {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							ApiClient
									.showErrorDialog(CarCategoryListActivity.this);
						}

					}

					@Override
					public void onError(RestError error) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						ApiClient
								.showErrorDialog(CarCategoryListActivity.this);
					}
				});
	}

}
