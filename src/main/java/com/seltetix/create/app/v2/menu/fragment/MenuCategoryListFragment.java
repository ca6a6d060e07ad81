/*
 * Shows the host activity's category list and opens a product list when a row is tapped. The
 * adapter is not created here but fetched from MenuCategoryListActivity, so this fragment must be
 * hosted by that activity and shares its adapter's data. A tap reads the category at that position
 * and starts MenuProductListActivity with the category id and a display name.
 */
package com.seltetix.create.app.v2.menu.fragment;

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
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;

public class MenuCategoryListFragment extends BaseFragment {

	private ListView menuCategoryListView;
	private MenuCategoryListAdapter menuCategoryListAdapter;
	private TextView emptyTextView;
	

	/**
	 * The activity argument is not used and the bundle is empty, so the fragment carries no
	 * arguments.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		MenuCategoryListFragment fragment = new MenuCategoryListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_list_activity, container,
				false);

		menuCategoryListView = (ListView) view
				.findViewById(R.id.menu_category_list);
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

		// Fading edges are turned off and the cache color hint is cleared to transparent so the
		// custom background shows while scrolling; the list itself is painted in the odd-row bar
		// color.
		menuCategoryListView.setFadingEdgeLength(0);
		menuCategoryListView.setCacheColorHint(0);
		menuCategoryListView.setOnItemClickListener(item_detail_listener);
		menuCategoryListView.setBackgroundColor(Color
				.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowBarColor().trim()));
		menuCategoryListView.setDividerHeight(getResources().getInteger(
				R.integer.divider_height_value));

		// The cast throws ClassCastException under any other host activity.
		menuCategoryListAdapter = ((MenuCategoryListActivity) getActivity())
				.getCategoryAdapter();

		// The empty message is chosen once, from the count at view creation; later changes to the
		// adapter do not toggle it.
		if (menuCategoryListAdapter.getCount() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}

		menuCategoryListView.setAdapter(menuCategoryListAdapter);

		return view;
	}

	/**
	 * Created with the fragment, but it reads the adapter field only on a click, after
	 * onCreateView has set it.
	 */
	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuCategoryModel menu_detail = (MenuCategoryModel) menuCategoryListAdapter
					.getItem(position);

			// The id travels as a string, so id 7 becomes "7". Id 0 also swaps the name for the
			// localized others label, matching what the adapter shows on that row.
			String menu_id = "" + menu_detail.getId();

			String menu_name = menu_detail.getItemName();
			Intent i = new Intent(getActivity(),
					MenuProductListActivity.class);
			i.putExtra("menuId", menu_id);
			
			if (menu_detail.getId() == 0) {
				i.putExtra("menuName", getString(R.string.others));
			} else {
				i.putExtra("menuName", menu_name);
			}
			startNewActivity(i);
		} 
	};

	@Override
	public String getTitle() {
		return null;
	}
}
