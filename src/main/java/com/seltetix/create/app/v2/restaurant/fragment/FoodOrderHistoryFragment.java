/*
 * Lists the device's past food orders and opens a detail screen for the tapped order. onCreateView
 * binds the list and empty-text views first, then requests the history for the current relation id
 * and device id with an anonymous callback. That callback either binds an adapter and click
 * listener to the list or shows the empty text. A tap passes the matching Info entry to
 * OrderHistoryDetailFragment through the host FoodCategoryActivity.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.OrderHistoryAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodOrderHistoryFragment extends BaseFragment {

	private GenericProgressDialog progressBar1;
	private String deviceId;
	private TextView emptyTextView;
	private FoodOrderHistoryModel orderHistory;
	private ListView orderHistoryList;

    public static Fragment newInstance() {
        return new FoodOrderHistoryFragment();
    }

    public FoodOrderHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_order_history, container, false);
        // Views are bound before the request so that the callback can write to orderHistoryList
        // and emptyTextView.
        initViews(view);
        getHistoryList();
        return view;
    }

    private void getHistoryList() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        ApiClient.RestaurantManagement.getOrderHistory(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId
                , FoodOrderUtil.getInstance().getDeviceId(getActivity()), new ApiInterface.OnComplete() {
					@Override
					public void onSuccess(Object object) {
						// instanceof is false for null, so a null or other-typed response leaves
						// the screen unchanged.
						if(object instanceof  FoodOrderHistoryModel){
							orderHistory = (FoodOrderHistoryModel)object;
							// Relies on getInfo() being non-null; a list of size 0 shows the empty
							// text.
							if(orderHistory.getInfo().size() > 0) {
								setData();
							}else {
								emptyTextView.setVisibility(View.VISIBLE);
							}

						}
					}

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialogOnFragment(getActivity(), true);
                    }
                });
    }

    private void setData() {
        orderHistoryList.setAdapter(new OrderHistoryAdapter(getActivity(), orderHistory));
        // The listener is attached only once data exists, and position is used directly as an
        // index into orderHistory.getInfo().
        orderHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FoodCategoryActivity)getActivity()).addFragment(
                        R.id.fragment_container,OrderHistoryDetailFragment.newInstance(orderHistory.getInfo().get(position))
                );
            }
        });
    }

    private void initViews(View view) {
        orderHistoryList = (ListView) view.findViewById(R.id.order_history_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
    }

	/**
	 * The title comes from resources, so the fragment must be attached when this is called.
	 */
	@Override
	public String getTitle() {
		return getResources().getString(R.string.order_history);
	}
}
