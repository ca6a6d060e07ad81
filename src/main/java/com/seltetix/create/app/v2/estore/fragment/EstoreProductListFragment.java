/*
 * Shows the store's products inside either EstoreProductListActivity or
 * EstoreCategoryListActivity, reusing the host's product adapter and product list instead of
 * building its own. A search box rebuilds the adapter on every text change. An empty trimmed query
 * brings back every product, and any other query keeps only products whose names contain it,
 * ignoring case. Tapping a row gives the chosen product to ProductDescriptionActivity through a
 * static setter and opens that screen.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreProductListFragment extends BaseFragment{

	private ListView estoreProductListView;
	private EstoreProductAdapter estoreProductAdapter;
	private TextView emptyTextView;
	private EditText estoreSearchEditText;
	/**
	 * The host activity's product list, from which the search copies rows into the adapter each
	 * time the text changes.
	 */
	private ArrayList<EstoreProductModel> productList;

	public EstoreProductListFragment() {
		// required empty constructor
	}

	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		EstoreProductListFragment fragment = new EstoreProductListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_estore_category_product_list, null);

		// Any host that is not EstoreProductListActivity is cast to EstoreCategoryListActivity, so
		// only those two activities can host this fragment.
		if(getActivity() instanceof EstoreProductListActivity) {
			estoreProductAdapter = ((EstoreProductListActivity)getActivity()).getProductAdapter();
			productList = ((EstoreProductListActivity)getActivity()).getProductList();
		} else {
			estoreProductAdapter = ((EstoreCategoryListActivity)getActivity()).getProductAdapter();
			productList = ((EstoreCategoryListActivity)getActivity()).getProductList();
		}

		estoreSearchEditText = (EditText)view.findViewById(R.id.estore_search_edit_text);
		// Only the caret is hidden. The field still takes input, so the TextWatcher below keeps
		// filtering.
		estoreSearchEditText.setCursorVisible(false);
		ViewUtility.setEditTextDimension(estoreSearchEditText, (int)(deviceHeight*0.020f), 0, 0, 0);

		final ArrayList<EstoreProductModel> search_list = new ArrayList<EstoreProductModel>();
		estoreSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming the field's full text means a query of only spaces counts as empty and
				// shows every product again.
				String searchString = estoreSearchEditText.getText()
						.toString().trim();
				int textLength = searchString.length();
				if (textLength == 0) {
					estoreProductAdapter.clearlist();
					estoreSearchEditText.setHint(getResources()
							.getString(R.string.serach));
					for (int j = 0; j < productList.size(); j++) {
						estoreProductAdapter.addObject(productList.get(j));
					}
					estoreProductAdapter.notifyDataSetChanged();
				} else {
					search_list.clear();
					estoreProductAdapter.clearlist();
					// Each product name is lowercased and checked for the lowercased query as a
					// substring, so "tea" keeps "Green Tea" and "Teapot", in productList order.
					for (int i = 0; i < productList.size(); i++) {
						EstoreProductModel detail = productList.get(i);
						String data = detail.getProductName();
						if (data.toLowerCase().contains(
								searchString.toLowerCase())) {
							search_list.add(detail);
							estoreProductAdapter.addObject(detail);
						}
						estoreProductAdapter.notifyDataSetChanged();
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

		emptyTextView = (TextView)view.findViewById(R.id.empty_text_view);

		estoreProductListView = (ListView)view.findViewById(R.id.product_grid_view);
		estoreProductListView.setAdapter(estoreProductAdapter);
		estoreProductListView.setFadingEdgeLength(0);
		estoreProductListView.setCacheColorHint(0);
		estoreProductListView.setDividerHeight(getResources()
				.getInteger(R.integer.divider_height_value));
		estoreProductListView.setOnItemClickListener(productListListener);

		// The empty message is checked only once, so it reflects the host's data at creation and
		// not later search results.
		if(estoreProductAdapter.getCount()==0){
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public String getTitle() {
		return null;
	}

	private AdapterView.OnItemClickListener productListListener = new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			EstoreProductModel item_detail = (EstoreProductModel) estoreProductAdapter.getItem(position);

			Intent i = new Intent(getActivity(),ProductDescriptionActivity.class);
			// The product goes through a static setter rather than Intent extras, so it is set
			// before startNewActivity opens the description screen.
			ProductDescriptionActivity.setProductDetailModel(item_detail);
			startNewActivity(i);

		}
	};
}
