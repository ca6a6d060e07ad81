/*
 * Lists e-store categories as text rows with alternating colours and narrows them by a search
 * string. The constructor that takes a list keeps two lists: category_array, which getView and the
 * counts read, and listpicOrigin, a copy of the starting entries from which filter rebuilds
 * category_array. clearlist and addObject change only category_array, so a later filter call
 * rebuilds from the starting copy. Each change ends with notifyDataSetChanged so the list redraws.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class HomeFiveListAdapter extends GenericBaseAdapter {

	Typeface calibri;

	public ArrayList<EstoreCategoryWrapper> category_array = new ArrayList<EstoreCategoryWrapper>();

	private ArrayList<EstoreCategoryWrapper> listpicOrigin;

	
	/**
	 * Only this constructor leaves listpicOrigin unset; filter reads it, so build with the list
	 * constructor wherever filtering is used.
	 */
	public HomeFiveListAdapter(Context context) {
		super(context);
	}

	public HomeFiveListAdapter(Context context,ArrayList<EstoreCategoryWrapper> category_array) {
		super(context);
		this.category_array = category_array;
		// A separate list holding the same entries, so clearing or filtering category_array leaves
		// the starting set intact.
		listpicOrigin = new ArrayList<EstoreCategoryWrapper>();
		listpicOrigin.addAll(category_array);
	}

	@Override
	public int getCount() {
		return category_array.size();
	}

	@Override
	public Object getItem(int position) {
		return category_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.estore_category_list_view,null);
			holder = new ViewHolder();
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A colour string that fails to parse is caught and printed, and the row keeps whatever
		// colours it already had.
		try {
			// Positions count from 0, so even positions take the config's "odd" colours: row 0
			// gets the odd-row pair, row 1 the even-row pair.
			if (position % 2 == 0) {
						convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
						holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			} else {
						convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
						holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			}
			
		} catch (Exception e) {
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter "+ e);
		}
		try {
			holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(
					     holder.estore_category_text_view.getTypeface(), (int) (deviceHeight* .03f)));
		} catch (Exception e) {
			System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
		}

		// The category name is trimmed before display, so padded names still line up.
		holder.estore_category_text_view.setText(category_array.get(position).getCategoryName().toString().trim());
		// The typeface set just above is kept and shown bold.
		holder.estore_category_text_view.setTypeface(holder.estore_category_text_view.getTypeface(), Typeface.BOLD);

		return convertView;
	}

	/**
	 * Empties only the shown list; listpicOrigin keeps its entries, so filter can bring them back.
	 */
	public void clearlist() {
		category_array.clear();
		notifyDataSetChanged();
	}

	/**
	 * The entry is not added to listpicOrigin, so the next filter call leaves it out.
	 */
	public void addObject(EstoreCategoryWrapper menu) {
		category_array.add(menu);
		notifyDataSetChanged();
	}
	

	/**
	 * Matching is a case-insensitive substring test: "ar" keeps "Cars" and "Garden" but drops
	 * "Books"; an empty string restores every starting entry in its first order.
	 */
	public void filter(String charText) {
		
		charText = charText.toLowerCase();
		category_array.clear();
		if (charText.length() == 0) {
			category_array.addAll(listpicOrigin);
		} else {
			for (EstoreCategoryWrapper pic : listpicOrigin) {
				if (pic.getCategoryName().toLowerCase().contains(charText))
					category_array.add(pic);
			}
		}
		notifyDataSetChanged();  
		
	} 

	private class ViewHolder {
		TextView estore_category_text_view;
	}
}
