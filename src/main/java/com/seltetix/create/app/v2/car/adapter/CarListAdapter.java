/*
 * Backs a list of cars, where each row shows "brand - model", the asking price and a thumbnail.
 * Text sizes, image size and minimum row height are derived from the device height and width, once
 * per inflated row. Alternating row colors come from the app config. addObject appends cars and
 * refreshes the view; there is no clear method, so a fresh list needs a new adapter.
 */
package com.seltetix.create.app.v2.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CarListAdapter extends GenericBaseAdapter {

	/**
	 * Public list read directly by getCount and getView; row positions match the list order.
	 */
	public ArrayList<CarListDetailModel> carList = new ArrayList<CarListDetailModel>();

	public CarListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return carList.size();
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CarListDetailModel carDetail = carList.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.car_item_view, null);
			holder = new ViewHolder();

			holder.car_name_text_view = (ListingTitleTextView) convertView
					.findViewById(R.id.car_name_text_view);
			holder.car_price_text_view = (DescriptionTextView) convertView
					.findViewById(R.id.car_price_text_view);
			holder.car_image_view = (ImageView) convertView
					.findViewById(R.id.car_image_view);

			// The name's target height is 3.5% of the device height (35 px on a 1000 px screen),
			// converted to a text size by ViewUtility.determineTextSize. That size is measured
			// against the typeface the view had when inflated, because setTypeface comes
			// afterwards.
			holder.car_name_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.car_name_text_view.getTypeface(),
							(int) (0.035f * deviceHeight)));
			holder.car_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			holder.car_price_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// The price size is computed after the typeface is set, from 2.5% of the device height
			// (25 px on a 1000 px screen).
			holder.car_price_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.car_price_text_view.getTypeface(),
							(int) (0.025f * deviceHeight)));

			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.car_image_view
					.getLayoutParams();
			// Uses the same geometry as the category icons: 8% of the height by 20% of the width,
			// with margins of 1% of the height.
			galleryIconImageView_param.height = (int) (0.08f * deviceHeight);
			galleryIconImageView_param.topMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.bottomMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.leftMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.width = (int) (0.20f * deviceWidth);
			holder.car_image_view.setLayoutParams(galleryIconImageView_param);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int) (0.10f * deviceHeight));

		try {
			// Even positions, including the first row, take the "odd" colors; both text views
			// share the row's text color.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.car_price_text_view.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
				holder.car_name_text_view.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.car_name_text_view
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalEvenRowTextColor()
								.trim()));

				holder.car_price_text_view
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalEvenRowTextColor()
								.trim()));
			}
		} catch (Exception e) {
			// A color parse failure only logs the stack trace; any colors applied before the
			// failure remain.
			e.printStackTrace();
		}

		// The price is shown exactly as the model gives it, with no formatting here.
		holder.car_price_text_view.setText(carDetail.getAskingPrice());
		holder.car_name_text_view.setText(carDetail.getCarBrand() + " - "
				+ carDetail.getModel());

		// The image value is passed as it is, without the trim that the category adapter applies.
		setImageOnImageView(holder.car_image_view, carDetail.getImage());
		return convertView;

	}

	private class ViewHolder {

		ImageView car_image_view;
		ListingTitleTextView car_name_text_view;
		DescriptionTextView car_price_text_view;

	}

	public void addObject(ArrayList<CarListDetailModel> menu) {
		// Appends to the list, so items already in it remain.
		carList.addAll(menu);
		notifyDataSetChanged();
	}
}
