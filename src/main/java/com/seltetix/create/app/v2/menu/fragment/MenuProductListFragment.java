/*
 * Shows a list of menu products and opens MenuProductDescActivity for the tapped one. The adapter
 * comes from the host activity: from MenuCategoryListActivity when hosted there, and otherwise the
 * host is cast to MenuProductListActivity, so only those two hosts work. A tap copies the
 * product's id, price, description, image and title from the adapter item into the intent extras.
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
import com.seltetix.create.app.v2.menu.MenuProductDescActivity;
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;

public class MenuProductListFragment extends BaseFragment {

	private ListView menuProductListView;
	private MenuProductListAdapter menuProductListAdapter;
	private TextView emptyTextView;

	/**
	 * The activity argument is not used and the bundle stays empty.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		MenuProductListFragment fragment = new MenuProductListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the category list layout, including its menu_category_list ListView id.
		View view = inflater.inflate(R.layout.menu_list_activity, container,
				false);

		menuProductListView = (ListView) view
				.findViewById(R.id.menu_category_list);
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

		// Fading edges are turned off and the cache color hint is made transparent so the custom
		// odd-row background shows while scrolling.
		menuProductListView.setFadingEdgeLength(0);
		menuProductListView.setCacheColorHint(0);
		menuProductListView.setOnItemClickListener(item_detail_listener);
		menuProductListView.setBackgroundColor(Color
				.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowBarColor().trim()));
		menuProductListView.setDividerHeight(getResources().getInteger(
				R.integer.divider_height_value));

		// Any host other than these two throws ClassCastException in the else branch.
		if (getActivity() instanceof MenuCategoryListActivity) {
			menuProductListAdapter = ((MenuCategoryListActivity) getActivity())
					.getProductAdapter();
		} else {
			menuProductListAdapter = ((MenuProductListActivity) getActivity())
					.getProductAdapter();
		}
		// The empty message is decided once, from the count at view creation; later adapter
		// changes do not update it.
		if (menuProductListAdapter.getCount() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}

		menuProductListView.setAdapter(menuProductListAdapter);

		return view;
	}

	/**
	 * Reads the adapter field only at click time, after onCreateView has assigned it.
	 */
	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuProductModel menu_detail = (MenuProductModel) menuProductListAdapter
					.getItem(position);

			String product_price = menu_detail.getPrice();
			String product_desc = menu_detail.getDescription();
			String product_image = menu_detail.getImage();
			String product_title = menu_detail.getProductName();
			Intent i = new Intent(getActivity(), MenuProductDescActivity.class);
			// The id is passed with whatever type getId returns, unlike the category list, which
			// converts its id to a string; null values are passed on as they are.
			i.putExtra("product_id", menu_detail.getId());
			i.putExtra("product_price", product_price);
			i.putExtra("product_desc", product_desc);
			i.putExtra("product_image", product_image);
			i.putExtra("product_title", product_title);
			startNewActivity(i);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}
}
