package com.seltetix.create.app.v2.aboutus.fragment;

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
import com.seltetix.create.app.v2.aboutus.AboutUsDetailActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;

/**
 * Class which shows the AboutUs List
 */
public class AboutUsListingFragment extends BaseFragment {

    /**
     * aboutUsListView which shows the list of AboutUs items
     */
    private ListView aboutUsListView;
    /**
     * listAdapter which holds the AboutUs items
     */
    private AboutUsListAdapter listAdapter;
    /**
     * emptyTextView which enables textview when service did not return any value
     */
    private TextView emptyTextView;

    /**
     * @param context context
     * @return Fragment which will be the about us listing
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        AboutUsListingFragment fragment = new AboutUsListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return container The View for the fragment's UI, or null
     * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater,
     * ViewGroup, Bundle)
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_about_us_list, null);
        aboutUsListView = (ListView) view.findViewById(R.id.Menu_list_view);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // The whole list background takes the odd row colour, so space left below the last row
        // matches the first row.
        aboutUsListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        aboutUsListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // This fragment works only inside AboutUsListActivity, and only after that activity has
        // built the adapter; otherwise the cast or getCount fails.
        listAdapter = ((AboutUsListActivity) getActivity()).getAboutUsListAdapter();
        // An empty list shows the empty message and attaches no adapter or click listener.
        if (listAdapter.getCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
            aboutUsListView.setAdapter(listAdapter);
            aboutUsListView.setOnItemClickListener(itemClickListener);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * <code>itemClickListener</code> used to set onItemClick on aboutUsListView.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        /**
         * @param adapterView adapterView
         * @param view view
         * @param position position
         * @param l long
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            AboutUsDetailModel aboutUsDetail = (AboutUsDetailModel) listAdapter.getItem(position);
            Intent i = new Intent(getActivity(), AboutUsDetailActivity.class);
            // These extras keys must match the ones AboutUsDetailActivity reads, which are
            // "image", "description" and "name".
            i.putExtra("image", aboutUsDetail.getImages());
            i.putExtra("description", aboutUsDetail.getDescription());
            i.putExtra("name", aboutUsDetail.getTitle());
            startNewActivity(i);

        }
    };
}
