/*
 * Supplies one row per category model to a list view, each row a single title label with a shared
 * typeface, a text size and minimum height scaled from the device height, and colours from the app
 * configuration that alternate by row position. A row is inflated and sized once, cached through a
 * holder tag and then rebound on reuse. The category with id 0 shows a localised "others" label in
 * place of its name.
 */
package com.seltetix.create.app.v2.aroundus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsCategoryListAdapter extends GenericBaseAdapter
{
	/**
	 * Kept by reference, so changes to the caller's list show only after the list view queries the
	 * adapter again.
	 */
	public ArrayList<AroundUsCategoryModel> aroundUsDetailsArrayList;
	public AroundUsCategoryListAdapter(Context context,
			ArrayList<AroundUsCategoryModel> aroundUs_cat_array)
	{
		super(context);
		this.aroundUsDetailsArrayList = aroundUs_cat_array;
	}

	@Override
	public int getCount()
	{
		return aroundUsDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return aroundUsDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so they do not stay with an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AroundUsCategoryModel aroundUsCategoryModel = aroundUsDetailsArrayList
				.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			// Typeface and text size are set only when a row is inflated; a reused row keeps them,
			// so each call only binds text and colours.
			convertView = layoutInflater.inflate(
					R.layout.activity_around_us_category_list_adapter, null);
			holder = new ViewHolder();
			holder.around_us_category_text_view = (ListingTitleTextView) convertView
					.findViewById(R.id.around_us_category_text_view);
			holder.around_us_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// The target is 3% of the inherited device height, e.g. 1000 px gives 30, which
			// determineTextSize turns into a pixel size for this typeface.
			int size = ViewUtility.determineTextSize(
					holder.around_us_category_text_view.getTypeface(),
					(int) (deviceHeight * 0.030000001f));
			holder.around_us_category_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, size);
			convertView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, 8% of device height, e.g. 80 px at 1000.
		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
		// Category id 0 is shown as the generic "others" entry
		if (aroundUsCategoryModel.getId() == 0)
		{
			holder.around_us_category_text_view.setText(context
					.getString(R.string.others));
		}
		else
		{
			holder.around_us_category_text_view.setText(aroundUsCategoryModel
					.getName());
		}
		try
		{
			// Positions 0, 2 and 4 (the first, third and fifth rows) take the odd-row colours; the
			// rest take the even-row colours.
			if (position % 2 == 0)
			{
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.around_us_category_text_view
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalOddRowTextColor()
								.trim()));
			}
			else
			{
				convertView.setBackgroundColor(Color.parseColor(globalSingleton
						.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.around_us_category_text_view
						.setTextColor(Color.parseColor(globalSingleton
								.getAppConfigModel().getGlobalEvenRowTextColor()
								.trim()));
			}
		}
		catch (Exception e)
		{
			// A colour that fails to parse is only logged, so the row keeps whatever background
			// and text colour it already had, including those left on a recycled row.
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder
	{
		ListingTitleTextView around_us_category_text_view;
	}
}
