/*
 * Shows the car categories held by the hosting CarCategoryListActivity's adapter in a list, or an
 * empty-state text when that adapter has no rows. The fragment does not build or fill the adapter;
 * it reads it once in onCreateView, so the activity must have loaded its data before the view is
 * created for the list to appear. Tapping a row opens CarListingActivity with the category id and
 * a display name, where id 0 is shown under the localized "others" label.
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
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;

public class CarCategoryFragment extends BaseFragment {

    /**
     * Borrowed from the host activity, not created here; both row display and click handling index
     * into it.
     */
    private CarCategoryListAdapter adapter;//An Adapter object
    private ListView carCategoryListView;
    private TextView emptyTextView;

    /**
     * The context argument is not used and the arguments bundle is empty; all data comes from the
     * host activity.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        CarCategoryFragment fragment = new CarCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car_category_listing, null);
        // Casts the host to CarCategoryListActivity, so any other host type throws
        // ClassCastException here.
        adapter = ((CarCategoryListActivity) getActivity()).getCategoryAdapter();
        carCategoryListView = (ListView) view.findViewById(R.id.car_category_list);
        // Decided once at view creation: if the adapter is empty now, the list never gets it, so
        // rows added later stay hidden until the view is recreated.
        if (adapter.getCount() > 0) {
            carCategoryListView.setAdapter(adapter);
            carCategoryListView.setFadingEdgeLength(0);
            carCategoryListView.setCacheColorHint(0);
            carCategoryListView.setOnItemClickListener(carCategoryListener);
            // Color.parseColor throws IllegalArgumentException if the trimmed configured odd-row
            // color is not a valid color string.
            carCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            carCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            // emptyTextView is only looked up in this branch, so it stays null while the list has
            // rows.
            emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    //Item click listener of list view.
    AdapterView.OnItemClickListener carCategoryListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CarCategoryDetailModel item_detail = (CarCategoryDetailModel) adapter.getItem(position);
            Intent i = new Intent(getActivity(), CarListingActivity.class);
            i.putExtra("carCatId", item_detail.getCategoryId());
            // Category id 0 uses the localized "others" string instead of the model's name, e.g.
            // id 0 sends R.string.others, id 5 sends the item's own name.
            if (item_detail.getCategoryId() == 0)
                i.putExtra("carCatName", getString(R.string.others));
            else
                i.putExtra("carCatName", item_detail.getName());
            startActivity(i);
            // Runs after startActivity so the slide animation applies to this transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
