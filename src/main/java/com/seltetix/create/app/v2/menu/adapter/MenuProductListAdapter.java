/*
 * Feeds a ListView with menu products, each row showing an image, a name and an optional price
 * line prefixed with the app currency. The public list is the single source for count, items and
 * rows; clearlist, addObject and addObjects change it and then call notifyDataSetChanged so an
 * attached list redraws. getView inflates and sizes a row once and keeps its child views in a
 * ViewHolder tag for reuse. On every call it applies colors, text sizes, text and price visibility
 * again, because recycled rows still hold the previous product's state.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuProductListAdapter extends GenericBaseAdapter {


	/**
	 * Backing store for every count, item and row lookup; code that edits it directly must call
	 * notifyDataSetChanged itself.
	 */
	public ArrayList<MenuProductModel> menuProductList = new ArrayList<MenuProductModel>();

	public MenuProductListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return menuProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not a product id, so it changes when earlier rows are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final MenuProductModel productDetails = menuProductList.get(position);

		// Only a fresh row is inflated, looked up and has its image box sized; recycled rows keep
		// those settings and bring their holder in the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.menu_product_item,
					null);
			holder = new ViewHolder();
			holder.menuProductNameTV = (ListingTitleTextView) convertView
					.findViewById(R.id.menu_product_name);
			holder.menuProductPriceTV = (DescriptionTextView) convertView
					.findViewById(R.id.menu_product_price);
			holder.menuProductImageView = (ImageView) convertView
					.findViewById(R.id.menu_product_image_view);
			android.widget.RelativeLayout.LayoutParams galleryIconImageView_param = (android.widget.RelativeLayout.LayoutParams) holder.menuProductImageView
					.getLayoutParams();
			// The image box size follows the screen, for example 153 × 194 px with 19 px margins
			// for a 1920 × 1080 screen, after truncating 153.6 and 194.4.
			galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.width = (int) (deviceWidth * 0.18f);
			holder.menuProductImageView
					.setLayoutParams(galleryIconImageView_param);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

		try {

			// Position 0 and every second row after it use the odd-row scheme, and the name and
			// price share the same text color.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowBarColor().trim()));
				holder.menuProductNameTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
				holder.menuProductPriceTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowBarColor().trim()));
				holder.menuProductNameTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowTextColor().trim()));
				holder.menuProductPriceTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowTextColor().trim()));
			}

		} catch (Exception e) {
			// A null or malformed color string ends up here, and the row keeps the colors it
			// already had, which for a recycled view are those of its earlier position.
			e.printStackTrace();
		}

		holder.menuProductNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						holder.menuProductNameTV.getTypeface(),
						(int) (0.030000001f * deviceHeight)));
			
		// The price uses the same computed size as the name, so both lines match for a given
		// screen height, for example 57 px for a height of 1920.
		holder.menuProductPriceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						holder.menuProductPriceTV.getTypeface(),
						(int) (0.030000001f * deviceHeight)));

		holder.menuProductNameTV.setText(productDetails.getProductName());

		setImageOnImageView(holder.menuProductImageView, productDetails.getImage());
		
		// An empty or null price hides the line with INVISIBLE, so the row keeps its height. The
		// VISIBLE branch is needed because a recycled row may have been hidden. For currency "USD"
		// and price "4.50" the text reads "USD 4.50".
		if (!TextUtils.isEmpty(productDetails.getPrice())) {
			holder.menuProductPriceTV.setVisibility(View.VISIBLE);
			holder.menuProductPriceTV.setText(globalSingleton.getCurrency() + " " + productDetails.getPrice());
		}else {
			holder.menuProductPriceTV.setVisibility(View.INVISIBLE);
		}

		return convertView;

	}

	/**
	 * Holds the three child views looked up once at inflation.
	 */
	private class ViewHolder {
		ListingTitleTextView menuProductNameTV;
		DescriptionTextView menuProductPriceTV;
		ImageView menuProductImageView;

	}

	public void clearlist() {

		menuProductList.clear();
		notifyDataSetChanged();
	}

	public void addObject(MenuProductModel menu) {

		menuProductList.add(menu);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<MenuProductModel> menu) {

		// Appends in the given order; a null list makes addAll throw NullPointerException.
		menuProductList.addAll(menu);
		notifyDataSetChanged();
	}

}
