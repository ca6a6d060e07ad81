/*
 * Binds real-estate categories to list rows, each showing an icon and a title. Callers fill the
 * public list through addObject, addObjects or clearList, and each of these calls
 * notifyDataSetChanged so the list view asks getCount and getView again. getView inflates a row
 * only when no recycled view is passed in, sizes it from the device dimensions held by the base
 * adapter, and caches its views in a ViewHolder tag. It then applies alternating colours from the
 * shared app configuration and sets the row's label and icon.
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
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class RealEstateCategoryAdapter extends GenericBaseAdapter {
	/**
	 * Public and mutable, and getItem and getView index straight into it by position, so direct
	 * edits skip the change notification.
	 */
	public ArrayList<RealEstateCategoryModel> category_array = new ArrayList<RealEstateCategoryModel>();
	public RealEstateCategoryAdapter(Context con) {
		super(con);
	}
	@Override
	public int getCount() {
		return this.category_array.size();
	}
	@Override
	public Object getItem(int position) {
		return this.category_array.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are removed or reordered.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final RealEstateCategoryModel realEstateCategoryModel;
		RelativeLayout.LayoutParams galleryIconImageView_param;
		realEstateCategoryModel = this.category_array.get(position);
		// Sizing and view lookups happen only when a row is first inflated. For example,
		// deviceHeight 1920 and deviceWidth 1080 give an icon 153 px high (1920 × 0.08 = 153.6,
		// truncated) and 194 px wide, with 19 px top and bottom margins.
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

	        // The size is in raw pixels, taken from a 3% of device height target (57 for 1920),
	        // and is set once per inflated row.
	        holder.realEstateCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.realEstateCategoryNameTV.getTypeface(), (int) (deviceHeight * 0.03f)));

	        convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* Setting size of the listing */
    	convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

		try {
			// Position 0 is the first row shown, so zero-based even positions take the "odd row"
			// colours. If a colour string is null or fails to parse, the exception is only logged
			// and the row keeps its current colours, which on a recycled view belong to its
			// previous position.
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

        // Category id 0 is labelled with the localized "others" string instead of its name; the
        // fragment's click handler uses the same rule.
        if(realEstateCategoryModel.getCategoryId() == 0) {
            holder.realEstateCategoryNameTV.setText(context.getString(R.string.others));
        } else {
            holder.realEstateCategoryNameTV.setText(realEstateCategoryModel.getName());
        }
        setImageOnImageView(holder.realEstateCategoryIcon, realEstateCategoryModel.getIcon());
        
		return convertView;
	}
	public void clearList() {
		this.category_array.clear();
		this.notifyDataSetChanged();
	}
	public void addObject(RealEstateCategoryModel menu) {
		this.category_array.add(menu);
		this.notifyDataSetChanged();
	}

	public void addObjects(ArrayList<RealEstateCategoryModel> menu) {
		this.category_array.addAll(menu);
		this.notifyDataSetChanged();
	}
	/**
	 * Keeps the row's views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView realEstateCategoryIcon;
		ListingTitleTextView realEstateCategoryNameTV;
	}
}
