/*
 * Shows the forms held by the hosting FormsListActivity as a list. Tapping a row opens
 * FormActivity with that form's URL and name as intent extras. The fragment casts its activity to
 * FormsListActivity, so it only works when hosted there. When the list is null or empty, only the
 * empty-state text is made visible.
 */
package com.seltetix.create.app.v2.formwizard.fragment;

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
import com.seltetix.create.app.v2.formwizard.FormActivity;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.formwizard.adapter.FormListAdapter;
import com.seltetix.create.app.v2.formwizard.model.FormDetailModel;

import java.util.ArrayList;

public class FormListFragment extends BaseFragment {

    /**
     * This is the same list object the activity holds; click positions index into it.
     */
    ArrayList<FormDetailModel> _objWebsiteLinks;
    private FormListAdapter adapter;
    private TextView           emptyTextView;
    private ListView formListView;

    /**
     * The activity argument is not used, and the arguments bundle is left empty.
     */
    public static Fragment newInstance(Activity context) {
        Bundle args = new Bundle();
        FormListFragment fragment = new FormListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forms_list, null);

        // The activity must already have stored the server response before this view is created,
        // or this returns null.
        _objWebsiteLinks = ((FormsListActivity) getActivity()).getList();
        adapter = new FormListAdapter(getActivity(), _objWebsiteLinks);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        formListView = (ListView) view.findViewById(R.id.form_list_view);


        if (_objWebsiteLinks != null && _objWebsiteLinks.size() > 0) {


            formListView.setAdapter(adapter);
            formListView.setFadingEdgeLength(0);
            formListView.setCacheColorHint(0);
            formListView.setOnItemClickListener(item_detail_listener);
            // Unlike the adapter, this parse is not wrapped in a try block, so a null config
            // colour throws here.
            formListView.setBackgroundColor(Color.parseColor(globalSingleton
                    .getAppConfigModel().getGlobalOddRowBarColor().trim()));
            formListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

            emptyTextView.setVisibility(View.GONE);
            formListView.setVisibility(View.VISIBLE);

        } else {
            // Only the empty text is changed here; the list view keeps the visibility set in the
            // layout.
            emptyTextView.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * The adapter is backed by the same list, so the clicked position picks the matching entry
     * here.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView
            .OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(getActivity(), FormActivity.class);
            intent.putExtra(FormActivity.FORM_URL_KEY, _objWebsiteLinks.get(position).getUrl());
            intent.putExtra(FormActivity.FORM_NAME_KEY, _objWebsiteLinks.get(position).getName());
            // Both extras are read in FormActivity.onCreate to set the title and load the form.
            startNewActivity(intent);

        }
    };


    @Override
    public String getTitle() {
        return null;
    }

}
