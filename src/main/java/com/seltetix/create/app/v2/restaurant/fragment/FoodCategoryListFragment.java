/*
 * Loads the restaurant's food categories for the current relation id and device id, shows them in
 * a list, and opens a product list for the tapped category. The request starts in onCreateView,
 * and its result comes back through this fragment's own onSuccess and onError, since the fragment
 * is the OnComplete callback. The loaded model is kept in a field so that the click listener can
 * pass it, with the tapped row's position, to ProductListFragment. A missing, empty or other-typed
 * response shows the empty text view instead of the list.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.FoodCategoryListAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodCategoryListFragment extends BaseFragment implements ApiInterface.OnComplete {

	private GenericProgressDialog progressBar1 ;
	private ListView hotelBookingListView;
	private TextView emptyTextView;
	
	private FoodCategoryListAdapter foodCategoryListAdapter;
	private FoodCategoryModel model;
	
	/**
	 * Returns a fragment with an empty arguments bundle; the request reads its relation id and
	 * device id from shared singletons when the view is created.
	 */
	public static BaseFragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		FoodCategoryListFragment fragment = new FoodCategoryListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_hotel_booking_listing,
				container, false);
		
		// Runs on every view creation, so recreating the view issues a new category request.
		getFoodCategory();

		setBackground(view, R.id.content);

		hotelBookingListView = (ListView) view.findViewById(R.id.hotelBookingListView);
		hotelBookingListView.setOnItemClickListener(itemClickListener);
		
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
		
		return view;
	}

	/**
	 * The dialog is made non-cancelable and handed to the request call rather than shown here;
	 * onSuccess later hides its progress indicator.
	 */
	private void getFoodCategory() {
		progressBar1 = new GenericProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		
		ApiClient.RestaurantManagement.getFoodCategory(
				getActivity(),
				progressBar1,
				GlobalSingleton.currentlyRelationId,
				FoodOrderUtil.getInstance().getDeviceId(getActivity()),
				this);
		
	}
	
	@Override
	public void onSuccess(Object object) {
		// isAdded guards against a response that arrives after the fragment has left its activity,
		// when getActivity would return null and the casts below could not work.
		if (isAdded()) {
			progressBar1.setProgressVisibility(View.GONE);
			if(object != null && object instanceof FoodCategoryModel) {
				model = (FoodCategoryModel)object;
				
				// The list is bound only when info and its category list are both non-null and
				// non-empty; any other case shows the empty text.
				if(model != null && model.getInfo() !=null && model.getInfo().getCategory()!= null && model.getInfo().getCategory().size() > 0) {
					setData(model);
				} else {
					progressBar1.setProgressVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
				
			}
			else {
				progressBar1.setProgressVisibility(View.GONE);
				emptyTextView.setVisibility(View.VISIBLE);
				// Both this branch and setData cast the host to FoodCategoryActivity, so this
				// fragment must be hosted by that activity.
				ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity)getActivity());
			}
		}
	}

	private void setData(FoodCategoryModel model) {
		foodCategoryListAdapter = new FoodCategoryListAdapter(getActivity(), model);
		hotelBookingListView.setAdapter(foodCategoryListAdapter);
		ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity)getActivity());
	}

	@Override
	public void onError(RestError error) {
		ApiClient.showErrorDialogOnFragment(getActivity(), true); 
	}

	/**
	 * Passes the whole model plus the tapped position; ProductListFragment uses that position as
	 * its starting tab.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			
			((FoodCategoryActivity)getActivity()).addFragment(
					R.id.fragment_container,
					ProductListFragment.newInstance((FoodCategoryActivity)getActivity(), model, position));
		}
	};

	/**
	 * Returns null.
	 */
	@Override
	public String getTitle() {
		return null;
	}
}
