/*
 * Shows store categories as a list of bold text rows with alternating configured colors, using the
 * localized "others" label for category id "0". Rows are inflated once, and their label view is
 * kept in a tag-stored holder so recycled rows skip the lookup. The two-argument constructor also
 * copies the items into listpicOrigin, and filter rebuilds the displayed category_array from that
 * copy. As a result, addObject and clearlist change only what is displayed, not the set that
 * filter searches.
 */
package com.seltetix.create.app.v2.estore.adapter;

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

public class EstoreCategoryListAdapter extends GenericBaseAdapter {
	/**
	 * Caches the row's label view; it is stored as the row view's tag at inflation and read back
	 * when a row is reused.
	 */
	private class ViewHolder {
		TextView estore_category_text_view;
	}

	public ArrayList<EstoreCategoryWrapper> category_array = new ArrayList<EstoreCategoryWrapper>();
	/**
	 * Copy taken at construction; filter reads from it and never changes it.
	 */
	private ArrayList<EstoreCategoryWrapper> listpicOrigin;

	public EstoreCategoryListAdapter(Context context) {
		super(context);
		category_array = new ArrayList<EstoreCategoryWrapper>();
	}

	public EstoreCategoryListAdapter(Context context,ArrayList<EstoreCategoryWrapper> category_array) {
		super(context);
		// The caller's list is kept by reference, so changes the adapter makes to it are visible
		// to the caller.
		this.category_array = category_array;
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
		EstoreCategoryWrapper estoreCategoryWrapper = category_array.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.estore_category_list_view, null);
			holder = new ViewHolder();
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
			holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// Target size scales with screen height, e.g. a 1920 px tall screen gives (int)(0.030
			// × 1920) = 57, which is passed to determineTextSize and applied in raw pixels.
			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.estore_category_text_view.getTypeface(), (int) (0.030F * deviceHeight)));
			int padding = (int) (0.02F * deviceWidth);
			convertView.setPadding(padding, padding, padding, padding);
			// Setting the face again with Typeface.BOLD makes the label bold; the size above was
			// computed from the plain face.
			holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, so both new and recycled rows get a minimum height of 6% of screen
		// height.
		convertView.setMinimumHeight((int) (0.06F * deviceHeight));
		// Colors are parsed from configured strings on each bind; a missing or unparsable value is
		// caught, so the row still shows its text, keeping whatever colors it already had.
		try {
			// Positions 0, 2, 4… (the first, third… rows) take the OddRow colors.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			} 
			else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			}
		} 
		catch (Exception e) {
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);
		}
		// A category with id "0" shows the localized "others" string instead of its own name.
		if(estoreCategoryWrapper.getCategoryId().equals("0")){
			holder.estore_category_text_view.setText(context.getString(R.string.others));
		}
		else{
			holder.estore_category_text_view.setText(estoreCategoryWrapper.getCategoryName());
		}
		return convertView;
	}
	public void clearlist() {
		category_array.clear();
		notifyDataSetChanged();
	}

	public void addObject(EstoreCategoryWrapper menu) {
		category_array.add(menu);
		notifyDataSetChanged();
	}
	
	public void filter(String charText) {
		// Matching ignores case because both the query and each name are lowercased, e.g. "bo"
		// matches "Books".
		charText = charText.toLowerCase();
		category_array.clear();
		
		// An empty query restores every saved item in its original order.
		if (charText.length() == 0) {
			category_array.addAll(listpicOrigin);
		} else {
			for (EstoreCategoryWrapper wp : listpicOrigin) {
				if (wp.getCategoryName().toLowerCase().contains(charText)) {
					category_array.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

}
