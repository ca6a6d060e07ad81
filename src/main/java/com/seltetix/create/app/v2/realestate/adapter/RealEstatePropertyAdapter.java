/*
 * Binds real-estate properties to the same row layout the category list uses, showing each
 * property's name, asking price and image. getView inflates and sizes a row only when there is no
 * recycled view, and stores its views in a ViewHolder tag. On every call it reapplies the
 * alternating colours from the app configuration, the label and the text size. clearList and
 * addObject call notifyDataSetChanged, while addObjects only appends to the list.
 */
package com.seltetix.create.app.v2.realestate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class RealEstatePropertyAdapter extends GenericBaseAdapter {
	/**
	 * getCount, getItem and getView all read this list by position.
	 */
	public ArrayList<RealEstatePropertyModel> categoryList = new ArrayList<RealEstatePropertyModel>();
	public RealEstatePropertyAdapter(Context con) {
		super(con);
	}
	@Override
	public int getCount() {
		return this.categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final RealEstatePropertyModel realEstatePropertyModel;
		RelativeLayout.LayoutParams galleryIconImageView_param;
		realEstatePropertyModel = this.categoryList.get(position);
		// The icon is sized as in the category rows: deviceHeight 1920 and deviceWidth 1080 give
		// 153 × 194 px with 19 px margins.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(R.layout.real_estate_category_item_view, null);

	        holder = new ViewHolder();
	        holder.realEstateCategoryNameTV = (ListingTitleTextView) convertView.findViewById(R.id.real_estate_category_name);
	        holder.realEstateCategoryIcon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);

	        /* Setting size of the listing image view */
	        galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.realEstateCategoryIcon.getLayoutParams();
	        galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
	        galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
	        galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
	        galleryIconImageView_param.width = (int) (deviceWidth * 0.18f);
	        holder.realEstateCategoryIcon.setLayoutParams(galleryIconImageView_param);

	        convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* Setting size of the listing */
    	convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

		try {
			// Zero-based even positions get the "odd row" colours because position 0 is the first
			// row. A bad or null colour string is only logged, so the row keeps the colours it
			// already had.
			if ((position % 2) == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.realEstateCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.realEstateCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The label joins the name and asking price with " - ", for example a name "Villa" and
		// price 250000 give "Villa - 250000".
		holder.realEstateCategoryNameTV.setText(realEstatePropertyModel.getName() +" - "+realEstatePropertyModel.getAskingPrice());
		// Unlike the category adapter, the text size is recomputed on every bind, not only at
		// inflation, from a target of 3% of device height.
		holder.realEstateCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(holder.realEstateCategoryNameTV.getTypeface(), (int) (deviceHeight * 0.03f)));

		setImageOnImageView(holder.realEstateCategoryIcon, realEstatePropertyModel.getImage());
        
		return convertView;
	}
	public void clearList() {
		this.categoryList.clear();
		this.notifyDataSetChanged();
	}
	public void addObject(RealEstatePropertyModel menu) {
		this.categoryList.add(menu);
		this.notifyDataSetChanged();
	}
	/**
	 * Unlike addObject, this does not notify the list view, so the appended rows appear only after
	 * a later notification or when the list redraws.
	 */
	public void addObjects(ArrayList<RealEstatePropertyModel> menu) {
		this.categoryList.addAll(menu);
	}
	private class ViewHolder {
		ImageView realEstateCategoryIcon;
		ListingTitleTextView realEstateCategoryNameTV;
	}
}
