/*
 * Shows a list of properties from an adapter owned by the host activity, which must be either
 * PropertyListingActivity or PropertyCategoryListing. The fragment only attaches the adapter, so
 * the activity must have filled it before the view is created. Tapping a row opens
 * PropertyDescriptionActivity with that property's id and name, and an empty adapter shows an
 * empty-state text instead of the list.
 */
package com.seltetix.create.app.v2.realestate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.realestate.PropertyDescriptionActivity;
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;

public class PropertyListingFragment extends BaseFragment{
	private TextView emptyTextView;
	private RealEstatePropertyAdapter realEstatePropertyAdapter;
	private ListView realEstateCatgoryListView;

	public PropertyListingFragment() {

	}

	public static Fragment newInstance(Activity context ) {
		Bundle bundle = new Bundle();
		PropertyListingFragment fragment = new PropertyListingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_property_category_listing,null);
		// Any other host activity fails the cast to PropertyCategoryListing with a
		// ClassCastException.
		if (getActivity() instanceof PropertyListingActivity) {
			realEstatePropertyAdapter = ((PropertyListingActivity) getActivity()).getPropertyAdapter();
		} else {
			realEstatePropertyAdapter = ((PropertyCategoryListing) getActivity()).getPropertyAdapter();
		}

		realEstateCatgoryListView = (ListView) view.findViewById(R.id.real_estate_category_list);
		// The count is checked only once, here, so items added to the adapter later are not shown
		// until the view is created again.
		if (realEstatePropertyAdapter.getCount() > 0) {
			realEstateCatgoryListView.setAdapter(realEstatePropertyAdapter);
			realEstateCatgoryListView.setFadingEdgeLength(0);
			realEstateCatgoryListView.setCacheColorHint(0);
			realEstateCatgoryListView.setOnItemClickListener(item_detail_listener);
			// The row colour comes from the app configuration string, trimmed first;
			// Color.parseColor throws IllegalArgumentException if it is not a valid colour.
			realEstateCatgoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			realEstateCatgoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		} else {
			emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private AdapterView.OnItemClickListener	item_detail_listener	= new AdapterView.OnItemClickListener() {

															@Override
															public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
																// The tapped position is used directly as the
																// adapter index, which holds because the list has no
																// header views.
																RealEstatePropertyModel itemDetail = (RealEstatePropertyModel) realEstatePropertyAdapter.getItem(arg2);
																Intent i = new Intent(getActivity(), PropertyDescriptionActivity.class);
																i.putExtra("propertyId", itemDetail.getRealEstateId());
																i.putExtra("propertyName", itemDetail.getName());
																startNewActivity(i);
															}
														};

    @Override
	public String getTitle() {
		return null;
	}
}
