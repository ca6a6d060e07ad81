/*
 * Supplies one row per outlet model to a list view, showing only the outlet name in a single title
 * label. Rows use the same layout as category rows with a larger text target, are cached through a
 * holder tag and are rebound on reuse with colours from the app configuration that alternate by
 * position. clearList empties the backing list and refreshes the view.
 */
package com.seltetix.create.app.v2.aroundus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsOutletListAdapter extends GenericBaseAdapter
{

	/**
	 * Held by reference, so clearList also empties the list the caller passed in.
	 */
	public ArrayList<AroundUsOutletDetailModel> aroundUsOutletList;

	public AroundUsOutletListAdapter(Context context,
			ArrayList<AroundUsOutletDetailModel> aroundUs_cat_array) {
		super(context);
		this.aroundUsOutletList = aroundUs_cat_array;
	}

	@Override
	public int getCount()
	{
		return aroundUsOutletList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return aroundUsOutletList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, not values taken from the outlet model.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AroundUsOutletDetailModel AroundCatDetails = aroundUsOutletList
				.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(
					R.layout.activity_around_us_category_list_adapter, null);
			holder = new ViewHolder();
			holder.around_us_category_text_view = (ListingTitleTextView) convertView
					.findViewById(R.id.around_us_category_text_view);

			holder.around_us_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// The target is 3.8% of device height, e.g. 1000 px gives 38, larger than the 3% used
			// for category rows.
			int size = ViewUtility.determineTextSize(
					holder.around_us_category_text_view.getTypeface(),
					(int) (deviceHeight * 0.038f));
			holder.around_us_category_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, size);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind, 8% of device height, e.g. 80 px at 1000.
		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
		holder.around_us_category_text_view.setText(AroundCatDetails
				.getOutletName());
		try
		{
			// Position 0, the first row, takes the odd-row colours, as do all even positions.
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
			// A colour that fails to parse is only logged, so the row keeps the colours it had,
			// possibly from a recycled row.
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder
	{
		ListingTitleTextView around_us_category_text_view;
	}

	public void clearList()
	{
		aroundUsOutletList.clear();
		// Makes the list view query getCount again, which is now 0, so its rows are dropped.
		notifyDataSetChanged();
	}
}
