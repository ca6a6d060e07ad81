/*
 * Shows one menu product. onCreate reads id, image, price, title and description from Intent
 * extras under the public key constants, uses the title as the screen title, and adds a
 * MenuDescriptionFragment built from the five values.
 */
package com.seltetix.create.app.v2.menu;

import android.content.Intent;
import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;

public class MenuProductDescActivity extends ModuleBaseActivity {
	/**
	 * Callers must put these extras as strings, since onCreate reads each one with getStringExtra;
	 * a missing key gives null, which is passed on unchanged.
	 */
	public static final String PRODUCT_ID_KEY = "product_id";
	public static final String PRODUCT_IMAGE_KEY = "product_image";
	public static final String PRODUCT_PRICE_KEY = "product_price";
	public static final String PRODUCT_TITLE_KEY = "product_title";
	public static final String PRODUCT_DESCRIPTION_KEY = "product_desc";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String menuId = i.getStringExtra(PRODUCT_ID_KEY);
		String productimage = i.getStringExtra(PRODUCT_IMAGE_KEY);
		String productprice = i.getStringExtra(PRODUCT_PRICE_KEY);
		String productTitle = i.getStringExtra(PRODUCT_TITLE_KEY);
		String productdesc = i.getStringExtra(PRODUCT_DESCRIPTION_KEY);
		
		// The title comes from the extras, so a missing PRODUCT_TITLE_KEY leaves the screen title
		// null.
		setActionBar(false, R.layout.activity_about_us_container_layout, productTitle);

		addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(this, menuId,productimage,
				productprice,productTitle,productdesc));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
}
