/*
 * Shows the store's categories inside a host EstoreCategoryListActivity, whose category lists it
 * takes in onCreateView, and lets the user narrow them with a live search box. Each text change
 * rebuilds the adapter from categoryList. An empty trimmed query brings back every entry, and any
 * other query keeps only names that contain it, ignoring case. Tapping a row stores the chosen
 * category's id and display name in static EstoreUtils fields, then opens
 * EstoreProductListActivity.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreCategoryListAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EstoreCategoryListFragment extends BaseFragment{

	private TextView emptyTextView;
	private ListView categoryListView;
	private EstoreCategoryListAdapter estoreCategoryListAdapter;
	/**
	 * onCreateView replaces both lists with the host activity's lists. The search filters
	 * categoryList, while tempCategoryList is what the adapter starts with.
	 */
	ArrayList<EstoreCategoryWrapper> categoryList = new ArrayList<>();
	ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<>();

	public EstoreCategoryListFragment() {
		// required empty constructor
	}

	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		EstoreCategoryListFragment fragment = new EstoreCategoryListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_estore_category_list, null);
		final EditText estore_search_edit_text = (EditText)view.findViewById(R.id.estore_search_edit_text);
		// The first dimension is two percent of deviceHeight, cut to an int, so a 1920 px tall
		// device gives 38.
		ViewUtility.setEditTextDimension(estore_search_edit_text, (int)(deviceHeight*0.020f), 0, 0, 0);

		categoryList = ((EstoreCategoryListActivity)getActivity()).getCategoryListItems();
		tempCategoryList = ((EstoreCategoryListActivity)getActivity()).getTempCategoryListItems();

		estoreCategoryListAdapter = new EstoreCategoryListAdapter(getActivity(), tempCategoryList);

		final ArrayList<EstoreCategoryWrapper> search_list = new ArrayList<>();

		estore_search_edit_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads and trims the whole field rather than using the s argument, so a query of
				// only spaces counts as empty and brings back the full list.
				String searchString = estore_search_edit_text.getText()
						.toString().trim();
				int textLength = searchString.length();
				if (textLength == 0) {
					estoreCategoryListAdapter.clearlist();
					estore_search_edit_text.setHint(getResources()
							.getString(R.string.serach));
					for (int j = 0; j < categoryList.size(); j++) {
						estoreCategoryListAdapter.addObject(categoryList.get(j));
					}
					estoreCategoryListAdapter.notifyDataSetChanged();
				} else {
					search_list.clear();
					estoreCategoryListAdapter.clearlist();
					// Both sides are lowercased and tested as a substring, so "bo" keeps "Books"
					// and "Notebooks", added in categoryList order.
					for (int i = 0; i < categoryList.size(); i++) {
						String data = categoryList.get(i)
								.getCategoryName();
						if (data.toLowerCase().contains(
								searchString.toLowerCase())) {
							search_list.add(categoryList.get(i));
							estoreCategoryListAdapter.addObject(categoryList.get(i));
						}
						estoreCategoryListAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Only categoryList is reordered, which is the list the search copies from. The adapter
		// was built from tempCategoryList.
		Collections.sort(categoryList,new MyComparator());

		emptyTextView = (TextView)view.findViewById(R.id.empty_text_view);

		categoryListView = (ListView)view.findViewById(R.id.estore_category_list);
		categoryListView.setAdapter(estoreCategoryListAdapter);
		categoryListView.setFadingEdgeLength(0);
		categoryListView.setCacheColorHint(0);
		// Color.parseColor throws IllegalArgumentException if the configured row color, after
		// trimming, is not a valid color string.
		categoryListView.setBackgroundColor(Color.parseColor(
				globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		categoryListView.setDividerHeight(getResources()
				.getInteger(R.integer.divider_height_value));
		categoryListView.setOnItemClickListener(categoryListListener);

		// The empty message is shown only when the adapter starts with no rows. Later search
		// results do not change its visibility.
		if(estoreCategoryListAdapter.getCount()==0){
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public String getTitle() {
		return null;
	}

	private AdapterView.OnItemClickListener categoryListListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,	final View view, int position, long id) {
			EstoreCategoryWrapper category_detail = (EstoreCategoryWrapper) estoreCategoryListAdapter.getItem(position);
			EstoreUtils.categoryId = category_detail.getCategoryId();
			// A category id of "0" gets the localized "others" label instead of its own name.
			if(category_detail.getCategoryId().equals("0")){
				EstoreUtils.catName=getString(R.string.others);
			}
			else {
				EstoreUtils.catName = category_detail.getCategoryName();
			}
			// The chosen category is passed through the static EstoreUtils fields set above, not
			// Intent extras, so they are assigned before the activity starts.
			Intent i = new Intent(getActivity(),EstoreProductListActivity.class);
			startNewActivity(i);
		}
	};

	/**
	 * Orders categories by ascending getSortOrder and returns 0 on ties. Collections.sort is
	 * stable, so equal sort orders keep their previous relative order, and orders 3, 1, 2 come out
	 * as 1, 2, 3.
	 */
	class MyComparator implements Comparator<EstoreCategoryWrapper>{

		@Override
		public int compare(EstoreCategoryWrapper o1, EstoreCategoryWrapper o2) {
			if(o1.getSortOrder() < o2.getSortOrder()){
				return -1;
			} else if(o1.getSortOrder() > o2.getSortOrder()){
				return 1;
			} else {
				return 0;
			}
		}
	}

}
