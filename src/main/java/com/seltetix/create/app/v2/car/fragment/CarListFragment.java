/*
 * Lists cars from an adapter owned by whichever activity hosts it, either CarCategoryListActivity
 * or CarListingActivity, or shows an empty-state text when that adapter has no rows. The adapter
 * is read once when the view is created, so the host must already have filled it. Tapping a row
 * passes the chosen car model to CarDetailActivity through its static setter before starting that
 * screen.
 */
package com.seltetix.create.app.v2.car.fragment;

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
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.car.CarDetailActivity;
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;

public class CarListFragment extends BaseFragment {

    private CarListAdapter carListAdapter;//An Adapter object
    private ListView carCategoryListView;
    private TextView emptyTextView;

    /**
     * context is ignored and the bundle carries no arguments; everything comes from the host
     * activity.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        CarListFragment fragment = new CarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the category-list layout; only the adapter and the click target differ from the
        // category fragment.
        View view = inflater.inflate(R.layout.activity_car_category_listing, null);
        // Any host that is not a CarCategoryListActivity is cast to CarListingActivity, so a third
        // host type throws ClassCastException.
        if (getActivity() instanceof CarCategoryListActivity) {
            carListAdapter = ((CarCategoryListActivity) getActivity()).getCarListAdapter();
        } else {
            carListAdapter = ((CarListingActivity) getActivity()).getCarListAdapter();
        }
        carCategoryListView = (ListView) view.findViewById(R.id.car_category_list);
        // Checked once: an adapter filled after this point leaves the empty text showing and the
        // list without an adapter.
        if (carListAdapter.getCount() > 0) {
            carCategoryListView.setAdapter(carListAdapter);
            carCategoryListView.setFadingEdgeLength(0);
            carCategoryListView.setCacheColorHint(0);
            carCategoryListView.setOnItemClickListener(item_detail_listener);
            // Same config-driven odd-row background as the category list; a malformed color string
            // makes parseColor throw.
            carCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            carCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            // Looked up only when there are no rows, so emptyTextView stays null otherwise.
            emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    //Item click listener of list view.
    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CarListDetailModel item_detail = (CarListDetailModel) carListAdapter.getItem(position);
            Intent i = new Intent(getActivity(), CarDetailActivity.class);
            // The model is set statically before startActivity so CarDetailActivity can read it
            // when created; it is not put in the intent.
            CarDetailActivity.setCarDetailModel(item_detail);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
