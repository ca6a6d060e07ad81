/*
 * Feeds a ListView with menu categories: the public list holds the rows, and getView turns each
 * entry into a row showing an image and a name, styled with colors and sizes taken from the base
 * adapter's shared state. Callers fill or reset the list through clearlist, addObject and
 * addObjects, and each of these calls notifyDataSetChanged so an attached list redraws from the
 * new contents. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuCategoryListAdapter extends GenericBaseAdapter {

	
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Backing store for every count, item and row lookup; code that edits it directly must call
	 * notifyDataSetChanged itself.
	 */
	public ArrayList<MenuCategoryModel> menuCategoryList = new ArrayList<MenuCategoryModel>();
	DisplayImageOptions options;

	public MenuCategoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return menuCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id shifts when rows are added or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final MenuCategoryModel details = menuCategoryList.get(position);

		// Inflation, view lookup and image sizing happen only for a fresh row; a recycled view
		// already carries its ViewHolder and the sized image box.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
			holder = new ViewHolder();
			holder.menuCategoryNameTV = (ListingTitleTextView) convertView
					.findViewById(R.id.menu_category_name);
			holder.menuCategoryImageView = (ImageView) convertView
					.findViewById(R.id.menu_category_image_view);
			android.widget.RelativeLayout.LayoutParams galleryIconImageView_param = (android.widget.RelativeLayout.LayoutParams) holder.menuCategoryImageView
					.getLayoutParams();
			// The image box scales with the screen: with deviceHeight 1920 and deviceWidth 1080 it
			// becomes 153 px high (1920 × 0.08 = 153.6, truncated), 194 px wide, with 19 px top
			// and bottom margins.
			galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.width = (int) (deviceWidth * 0.18f);
			holder.menuCategoryImageView
					.setLayoutParams(galleryIconImageView_param);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

		try {

			// Even positions, which are the first, third and fifth rows counting from one, get the
			// odd-row colors, so the bars alternate starting from the odd scheme.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowBarColor().trim()));
				holder.menuCategoryNameTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowBarColor().trim()));
				holder.menuCategoryNameTV.setTextColor(Color
						.parseColor(globalSingleton.getAppConfigModel()
								.getGlobalEvenRowTextColor().trim()));
			}

		} catch (Exception e) {
			// A missing or unparsable color string ends up here, from parseColor rejecting it or
			// trim on null, and the row keeps whatever colors it had, including those left from
			// its previous use as a recycled view.
			e.printStackTrace();
		}

		// The size is recomputed for each row from about 3% of the screen height, for example 1920
		// × 0.030000001 = 57 px after truncation, and passed through ViewUtility with the view's
		// typeface.
		holder.menuCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(holder.menuCategoryNameTV.getTypeface(),
						(int) (0.030000001f * deviceHeight)));

		setImageOnImageView(holder.menuCategoryImageView, details.getItemImage());

		// Category id 0 is the catch-all "others" group
		if (details.getId() == 0) {
			holder.menuCategoryNameTV.setText(context
					.getString(R.string.others));
		} else {
			holder.menuCategoryNameTV.setText(details.getItemName());
		}

		return convertView;

	}

	/**
	 * Caches the two child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ListingTitleTextView menuCategoryNameTV;

		ImageView menuCategoryImageView;

	}

	public void clearlist() {

		menuCategoryList.clear();
		notifyDataSetChanged();
	}

	public void addObject(MenuCategoryModel menu) {

		menuCategoryList.add(menu);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<MenuCategoryModel> menu) {

		// Appends in the given order; a null list makes addAll throw NullPointerException.
		menuCategoryList.addAll(menu);
		notifyDataSetChanged();
	}
	
	

}
