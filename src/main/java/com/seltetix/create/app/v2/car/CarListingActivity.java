/*
 * Loads the cars of one category passed in through the intent, then shows either a single car's
 * detail or the full list. onCreate reads the category id (0 by default) and name, uses the name
 * as the title, creates the adapter and sends the request. onSuccess fills the adapter and chooses
 * the fragment from how many cars the adapter now holds. On each error, null or wrong-typed
 * response, or exception, the progress bar is hidden and the shared error dialog is shown.
 */
package com.seltetix.create.app.v2.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;

import java.util.HashMap;

public class CarListingActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {

	/**
	 * Intent extra keys; the id is read as an int and the name as a String.
	 */
	public static final String CAR_CATEGORY_ID = "carCatId";
	public static final String CAR_CATEGORY_NAME = "carCatName";

	private int carCatId;
	private String carCatName;

	private CarListAdapter carListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Intent intent = getIntent();
		// A missing id falls back to 0, which is then sent as "0".
		carCatId = intent.getIntExtra(CAR_CATEGORY_ID, 0);
		// The name is null if the extra is absent, and it is passed to setActionBar as the title
		// either way.
		carCatName = intent.getStringExtra(CAR_CATEGORY_NAME);

		setActionBar(false, R.layout.activity_about_us_container_layout,
				carCatName);

		carListAdapter = new CarListAdapter(this);
		getCarListing();
	}

	public CarListAdapter getCarListAdapter() {
		return carListAdapter;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getCarListing() {
		// Turns the int id into a String by concatenation; for example, 12 becomes "12".
		HashMap<String, String> map = ApiParameters.getCarListingMap(this, ""
				+ carCatId);
		ApiClient.ModuleManagement.getCarListing(this, progressBar1, map, this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			if (response instanceof CarListModel) {
				try {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					CarListModel carListModel = ((CarListModel) response);
					if (carListModel.getStatus().equalsIgnoreCase("1")) {
						carListAdapter.addObject(carListModel.getInfo());
						// Exactly one car replaces the category title with "brand - model" and
						// opens that car's detail. Zero cars or several cars show the list
						// fragment instead.
						if (carListAdapter.getCount() == 1) {
							CarListDetailModel detail = carListModel.getInfo()
									.get(0);
							setScreenTitle(detail.getCarBrand() + " - "
									+ detail.getModel());
							addFragment(R.id.fragment_container,
									CarDetailFragment
											.newInstance(this, detail));
						} else {
							addFragment(R.id.fragment_container,
									CarListFragment.newInstance(this));
						}
					} else {
						// A status other than "1" shows the list fragment, with nothing added to
						// the adapter from this response.
						addFragment(R.id.fragment_container,
								CarListFragment.newInstance(this));
					}
				} catch (Exception e) {
					// Exceptions such as a null status or info list end up here.
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(CarListingActivity.this);
				}
			} else {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(CarListingActivity.this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(CarListingActivity.this);
		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(CarListingActivity.this);
	}
}
