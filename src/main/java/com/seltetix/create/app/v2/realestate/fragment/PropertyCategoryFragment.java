/*
 * Shows the category list inside a PropertyCategoryListing screen, reusing the adapter that
 * activity already holds. onCreateView inflates the layout and, if the adapter has items, attaches
 * it along with a background colour, divider height and click listener; otherwise it reveals the
 * empty-text view. Tapping a row starts PropertyListingActivity with that category's id and
 * display name.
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
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;

public class PropertyCategoryFragment extends BaseFragment {

    private TextView emptyTextView;

    private ListView realEstateCatgoryListView;
    private RealEstateCategoryAdapter realEstateCategoryAdapter;

    /**
     * Looks up the tapped model by position and passes its id and name as the "categoryId" and
     * "categoryName" extras. Id 0 is sent with the localized "others" label, matching what the
     * adapter displays.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            RealEstateCategoryModel itemDetail = (RealEstateCategoryModel) realEstateCategoryAdapter.getItem(position);

            Intent i = new Intent(getActivity(), PropertyListingActivity.class);
            i.putExtra("categoryId", itemDetail.getCategoryId());

            if(itemDetail.getCategoryId() == 0) {
                i.putExtra("categoryName", getString(R.string.others));
            } else {
                i.putExtra("categoryName", itemDetail.getName());
            }

            startNewActivity(i);
        }
    };

    /**
     * Returns a fragment whose arguments bundle is empty.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        PropertyCategoryFragment fragment = new PropertyCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_property_category_listing, null);

        // The host activity must be a PropertyCategoryListing, or this cast throws
        // ClassCastException. The adapter should already be filled, because the item count is
        // checked only here, when the view is created.
        realEstateCategoryAdapter = ((PropertyCategoryListing)getActivity()).getCategoryAdapter();

        realEstateCatgoryListView = (ListView)view.findViewById(R.id.real_estate_category_list);

        if(realEstateCategoryAdapter.getCount() > 0) {
            realEstateCatgoryListView.setAdapter(realEstateCategoryAdapter);
            realEstateCatgoryListView.setFadingEdgeLength(0);
            realEstateCatgoryListView.setCacheColorHint(0);
            realEstateCatgoryListView.setOnItemClickListener(item_detail_listener);
            // The list background uses the odd-row bar colour, so space below the last row matches
            // the first row. A malformed colour string is not caught here and aborts view
            // creation.
            realEstateCatgoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            realEstateCatgoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
