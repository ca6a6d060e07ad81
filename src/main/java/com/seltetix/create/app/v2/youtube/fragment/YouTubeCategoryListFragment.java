/*
 * Lists the YouTube categories held by the host activity's adapter and opens the video list for a
 * tapped category. onCreateView takes the adapter from the activity rather than building one. If
 * the adapter is empty it shows the empty-state text; otherwise it styles the list and attaches
 * the adapter and the click listener. The click listener sends the category id as a string and a
 * display name to YouTubeVideoListActivity.
 */
package com.seltetix.create.app.v2.youtube.fragment;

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
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;
import com.seltetix.create.app.v2.youtube.YouTubeVideoListActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class YouTubeCategoryListFragment extends BaseFragment {
    private ListView youTubeListView;
    private YouTubeCategoryListAdapter youTubeListingAdapter;
    private TextView emptyTextView;

    public YouTubeCategoryListFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(context, YouTubeCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_youtube_category_list, null, false);
        // The cast needs the host to be a YouTubeCategoryListActivity, or it throws
        // ClassCastException; the adapter is owned and filled by that activity.
        youTubeListingAdapter = ((YouTubeCategoryListActivity) getActivity()).getCategoryAdapter();
        youTubeListView = layout.findViewById(R.id.youTubeListView);
        emptyTextView = layout.findViewById(R.id.empty_text_view);

        // With no categories the list gets no adapter or listener, so itemClickListener can only
        // fire when rows exist.
        if (youTubeListingAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            youTubeListView.setFadingEdgeLength(0);
            youTubeListView.setCacheColorHint(0);
            youTubeListView.setOnItemClickListener(itemClickListener);
            // The background comes from the app config's odd-row colour string, trimmed before
            // parsing; Color.parseColor throws IllegalArgumentException for a string it cannot
            // read.
            youTubeListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            youTubeListView.setAdapter(youTubeListingAdapter);
        }

        return layout;
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategoryModel selectedCategory = (CategoryModel) youTubeListingAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), YouTubeVideoListActivity.class);
            // The numeric id travels as a string extra, e.g. id 12 becomes "12".
            intent.putExtra("categoryId", selectedCategory.getCategoryId().toString());
            // Id 0 gets the localized "others" label instead of the category's own name.
            if (selectedCategory.getCategoryId() == 0) {
                intent.putExtra("categoryName", getString(R.string.others));
            } else {
                intent.putExtra("categoryName", selectedCategory.getCategoryName());
            }
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
