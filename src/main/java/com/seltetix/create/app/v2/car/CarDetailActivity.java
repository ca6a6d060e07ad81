/*
 * Shows one car's detail fragment, titled "brand - model", using a model that setCarDetailModel
 * stores in a static field before this activity starts. If the field is null when onCreate runs,
 * neither the action bar nor the fragment is set. The static field keeps its value after the
 * activity closes, until it is replaced.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;

public class CarDetailActivity extends ModuleBaseActivity {

	private static CarListDetailModel carDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (carDetail != null) {
			setActionBar(false, R.layout.activity_about_us_container_layout,
					carDetail.getCarBrand() + " - " + carDetail.getModel());
			addFragment(R.id.fragment_container,
					CarDetailFragment.newInstance(this, carDetail));
		}
	}

	public static void setCarDetailModel(CarListDetailModel details) {
		carDetail = details;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
