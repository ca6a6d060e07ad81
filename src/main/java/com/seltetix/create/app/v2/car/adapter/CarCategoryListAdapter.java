/*
 * Backs a list of car categories: it inflates a category row layout and sizes each row from the
 * device dimensions. Rows alternate their background and text colors using the app config held in
 * the global singleton. Category id 0 shows the localized "others" label instead of its own name.
 * The public list is filled through addObject and emptied through clearList, and both notify the
 * attached view.
 */
package com.seltetix.create.app.v2.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class CarCategoryListAdapter extends GenericBaseAdapter {

	/**
	 * Public and mutable; getCount and getView read it directly, so changes made without
	 * notifyDataSetChanged do not reach the view.
	 */
	public ArrayList<CarCategoryDetailModel> carCategoryList = new ArrayList<CarCategoryDetailModel>();

	public CarCategoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return carCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return carCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the category id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CarCategoryDetailModel carCategory = carCategoryList.get(position);

		// Child views are looked up and sized only when a row is first inflated; recycled rows
		// reuse the holder stored in the view's tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.real_estate_category_item_view, null);
			holder = new ViewHolder();

			holder.real_estate_category_name = (ListingTitleTextView) convertView
					.findViewById(R.id.real_estate_category_name);
			holder.real_estate_category_icon = (ImageView) convertView
					.findViewById(R.id.real_estate_category_icon);
			// The loader drawable stays visible until setImageOnImageView replaces it.
			holder.real_estate_category_icon
					.setImageResource(R.drawable.loader_animation);

			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.real_estate_category_icon
					.getLayoutParams();
			// The icon is 8% of the device height tall and 20% of the device width wide, with
			// margins of 1% of the height. On a 1000 px high, 600 px wide screen, that gives an 80
			// px by 120 px icon with 10 px margins.
			galleryIconImageView_param.height = (int) (0.08f * deviceHeight);
			galleryIconImageView_param.topMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.bottomMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.leftMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.width = (int) (0.20f * deviceWidth);
			holder.real_estate_category_icon
					.setLayoutParams(galleryIconImageView_param);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The minimum row height is 10% of the device height, which is 100 px in the example
		// above.
		convertView.setMinimumHeight((int) (0.10f * deviceHeight));

		try {
			// Position 0 is even but takes the "odd" colors, so rows are treated as counted from
			// one.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.real_estate_category_name.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.real_estate_category_name
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalEvenRowTextColor()
								.trim()));
			}

		} catch (Exception e) {
			// A missing or unparseable color stops the coloring at that step and only logs the
			// stack trace, so a recycled row may keep colors from its previous use.
			e.printStackTrace();
		}

		if (carCategory.getCategoryId() == 0) {
			holder.real_estate_category_name.setText(context
					.getString(R.string.others));
		} else {
			holder.real_estate_category_name.setText(carCategory.getName());
		}

		// getImage() must not be null, because toString is called on its result.
		setImageOnImageView(holder.real_estate_category_icon, carCategory
				.getImage().toString().trim());

		return convertView;

	}

	private class ViewHolder {
		ImageView real_estate_category_icon;
		ListingTitleTextView real_estate_category_name;

	}

	public void clearList() {
		carCategoryList.clear();
		notifyDataSetChanged();
	}

	public void addObject(ArrayList<CarCategoryDetailModel> menu) {
		// Appends to the list, so repeated calls accumulate items; clearList is the only way to
		// empty it.
		carCategoryList.addAll(menu);
		notifyDataSetChanged();
	}
}
