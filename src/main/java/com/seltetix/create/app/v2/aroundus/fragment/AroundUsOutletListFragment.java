/*
 * Shows a list of outlets handed in at creation, or an empty-state text when that list is missing
 * or empty. The list goes straight to AroundUsOutletListAdapter. Tapping a row stores the chosen
 * outlet in a static field on AroundUsDetailActivity and then starts that activity with a slide
 * transition. The heading text size is scaled from the inherited device height, as in the category
 * list.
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
import com.seltetix.create.app.v2.aroundus.AroundUsDetailActivity;
import com.seltetix.create.app.v2.aroundus.adapter.AroundUsOutletListAdapter;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AroundUsOutletListFragment extends BaseFragment
{
	private TextView heading;
	/**
	 * Holds the outlets given to newInstance and is shared with the adapter by reference.
	 */
	private ArrayList<AroundUsOutletDetailModel> categoryList;

	public static Fragment newInstance(Activity context,
									   ArrayList<AroundUsOutletDetailModel> list)
	{
		Bundle bundle = new Bundle();
		AroundUsOutletListFragment pageListFragment = new AroundUsOutletListFragment();
		// The list is kept only in this field and not in the arguments bundle, so a fragment
		// rebuilt by the system gets a null list and shows only the empty text.
		pageListFragment.categoryList = list;
		pageListFragment.setArguments(bundle);
		return pageListFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		final View view = inflater
				.inflate(R.layout.activity_around_us_outlet_listing, null);
		heading = (TextView) view.findViewById(R.id.heading);
		// Target is 3% of device height, e.g. 1000 px gives 30, the same as the category heading.
		int size = ViewUtility.determineTextSize(heading.getTypeface(),
				(int) (this.deviceHeight * 0.030000001f));
		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		// With a missing or empty list no adapter is set and only the empty text is shown.
		if (categoryList != null && categoryList.size() > 0)
		{
			final AroundUsOutletListAdapter adapter = new AroundUsOutletListAdapter(
					getActivity(), categoryList);
            ListView aroundusOutletListView = (ListView) view.findViewById(R.id.aroundus_outlet_list_view);
			aroundusOutletListView.setAdapter(adapter);
			aroundusOutletListView.setFadingEdgeLength(0);
			aroundusOutletListView.setCacheColorHint(0);
			// The odd-row colour matches the first row, so the empty area below the last row
			// blends with it.
			aroundusOutletListView.setBackgroundColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowBarColor().trim()));
			aroundusOutletListView
					.setDividerHeight(getResources().getInteger(
							R.integer.divider_height_value));
			aroundusOutletListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3)
				{

					// The adapter returns the outlet model at the tapped position of its shared
					// list.
					AroundUsOutletDetailModel menu_detail = (AroundUsOutletDetailModel) adapter
							.getItem(arg2);
					Intent i = new Intent(getActivity(),
							AroundUsDetailActivity.class);
					// The outlet is passed through a static field rather than an intent extra, so
					// it has to be assigned before startActivity for the detail screen to find it.
					AroundUsDetailActivity.aroundUsOutletDetails = menu_detail;
					getActivity().startActivity(i);
					// Called straight after startActivity so the new screen slides in from the
					// right while this one slides out to the left.
					getActivity().overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_out_left);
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

	@Override
	public String getTitle()
	{
		// No title is supplied for this fragment.
		return null;
	}

}
