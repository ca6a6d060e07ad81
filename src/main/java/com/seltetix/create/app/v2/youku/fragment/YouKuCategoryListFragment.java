/*
 * Shows the category list held by the host activity and opens the video list for a tapped
 * category. onCreateView takes the adapter from the hosting YouKuCategoryListActivity, so the
 * fragment must be attached to that activity. If the adapter is empty at that moment, only the
 * empty-state text is shown and neither the adapter nor the click listener is attached. A tap
 * builds an intent carrying the category id as a string and a display name.
 */
package com.seltetix.create.app.v2.youku.fragment;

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
import com.seltetix.create.app.v2.youku.YouKuCategoryListActivity;
import com.seltetix.create.app.v2.youku.YouKuVideoListActivity;
import com.seltetix.create.app.v2.youku.adapter.YouKuCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

public class YouKuCategoryListFragment extends BaseFragment {
    private ListView youKuListView;
    private TextView emptyTextView;
    private YouKuCategoryListAdapter youKuListingAdapter;

    /**
     * Created without arguments; all data comes from the host activity's adapter.
     */
    public static Fragment newInstance(final Activity context) {
        return Fragment.instantiate(context, YouKuCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_category_list, null, false);
        youKuListingAdapter = ((YouKuCategoryListActivity) getActivity()).getCategoryAdapter();
        youKuListView = (ListView) view.findViewById(R.id.youTubeListView);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        // The count is checked only once, here, so categories added later to an empty adapter are
        // not bound to this list view.
        if (youKuListingAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            youKuListView.setFadingEdgeLength(0);
            youKuListView.setCacheColorHint(0);
            youKuListView.setOnItemClickListener(itemClickListener);
            // The list background uses the odd-row colour, the same colour the adapter gives the
            // first row.
            youKuListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            youKuListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            youKuListView.setAdapter(youKuListingAdapter);
        }
        return view;
    }


    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Reads the adapter field assigned in onCreateView; the listener is attached only there, after
     * that assignment, so the field is set whenever a tap arrives.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            CategoryModel selectedCategory = (CategoryModel) youKuListingAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), YouKuVideoListActivity.class);
            intent.putExtra("categoryId", selectedCategory.getCategoryId().toString());
            // Id 0 gets the localized others label, the same label the adapter shows for that row,
            // so the next screen's name matches the tapped row.
            if (selectedCategory.getCategoryId() == 0) {
                intent.putExtra("categoryName", getString(R.string.others));
            } else {
                intent.putExtra("categoryName", selectedCategory.getCategoryName());
            }
            startNewActivity(intent);
        }
    };

}
