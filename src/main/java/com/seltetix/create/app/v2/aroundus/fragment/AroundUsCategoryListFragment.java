/*
 * Shows the host activity's categories sorted by sort order, or an empty-state text when there are
 * none. The list comes from AroundUsCategoryListActivity, is sorted in place and handed to
 * AroundUsCategoryListAdapter. Tapping a row starts AroundUsOutletListActivity with the category
 * id and display name as string extras. The heading text size is scaled from the inherited device
 * height.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletListActivity;
import com.seltetix.create.app.v2.aroundus.adapter.AroundUsCategoryListAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AroundUsCategoryListFragment extends BaseFragment
{
	private TextView heading;
	private ArrayList<AroundUsCategoryModel> categoryList;

	/**
	 * The arguments bundle carries no data; the list is read from the host activity when the view
	 * is created.
	 */
	public static Fragment newInstance(Activity context)
	{
		Bundle bundle = new Bundle();
		AroundUsCategoryListFragment pageListFragment = new AroundUsCategoryListFragment();
		pageListFragment.setArguments(bundle);
		return pageListFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		final View view = inflater
				.inflate(R.layout.activity_aruound_us_list, null);
		// The host must be AroundUsCategoryListActivity for this cast to succeed; the list is
		// shared with it, so the sort below reorders the activity's own list.
		categoryList = ((AroundUsCategoryListActivity) getActivity())
				.getAroundUsDetailsList();
		heading = (TextView) view.findViewById(R.id.heading);
		// Target is 3% of device height, e.g. 1000 px gives 30, the same as the category rows.
		int size = ViewUtility.determineTextSize(heading.getTypeface(),
				(int) (this.deviceHeight * 0.030000001f));
		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		if (categoryList.size() > 0)
		{
			// Ascending by sort order; Collections.sort is stable, so categories with equal sort
			// orders keep the activity's order.
			Collections.sort(categoryList, new MyComparator());
			final AroundUsCategoryListAdapter adapter = new AroundUsCategoryListAdapter(
					getActivity(), categoryList);
       ListView around_cat_list = (ListView) view.findViewById(R.id.aroud_us_category_list_view);
			around_cat_list.setAdapter(adapter);
			around_cat_list.setFadingEdgeLength(0);
			around_cat_list.setCacheColorHint(0);
			// Painting the list in the odd-row colour makes the space below the last row match the
			// first row's colour.
			around_cat_list.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			around_cat_list
					.setDividerHeight(getResources().getInteger(
							R.integer.divider_height_value));
			around_cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3)
				{
					AroundUsCategoryModel menuDetail = (AroundUsCategoryModel) adapter.getItem(arg2);
					// The id travels as a string, e.g. id 7 becomes "7", so the receiving screen
					// has to read it as a string extra.
					String menu_id = "" + menuDetail.getId();
					String name = "" + menuDetail.getName();
					Intent i = new Intent(getActivity(),
							AroundUsOutletListActivity.class);
					i.putExtra("category_id", menu_id);
					// Matches the adapter, so id 0 opens with the same localised "others" title
					// the row showed.
					if (menuDetail.getId() == 0)
					{
						i.putExtra("category_name", getString(R.string.others));
					}
					else
					{
						i.putExtra("category_name", name);
					}
					startNewActivity(i);
				}
			});
		}
		else
		{
			TextView emptyTextView = (TextView) view
					.findViewById(R.id.empty_text_view);
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private class MyComparator implements Comparator<AroundUsCategoryModel>
	{

		public int compare(AroundUsCategoryModel o1, AroundUsCategoryModel o2)
		{
			// Returns -1, 1 or 0; e.g. sort orders 2 and 5 give -1, placing 2 first.
			return o1.getSortOrder() < o2.getSortOrder() ? -1 : o1
					.getSortOrder() > o2.getSortOrder() ? 1 : 0;
		}
	}

	@Override
	public String getTitle()
	{
		// No title is supplied for this fragment.
		return null;
	}

}
