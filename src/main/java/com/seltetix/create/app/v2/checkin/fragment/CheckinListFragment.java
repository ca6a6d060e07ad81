/*
 * Shows the host activity's check-in list in a ListView, or an empty-state text when that list has
 * no items. The adapter is not created here but taken from the enclosing CheckInListActivity, so
 * the fragment must be attached to that activity. Tapping a row hands the chosen
 * CheckInDetailModel to CheckInDetailActivity through a static setter, starts that activity and
 * then closes the list activity.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seltetix.create.app.v2.checkin.CheckInAdapter;
import com.seltetix.create.app.v2.checkin.CheckInDetailActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;

public class CheckinListFragment extends BaseFragment {
    /**
     * Same adapter instance the host activity owns; the click listener reads rows back from it by
     * position.
     */
    private CheckInAdapter mCheckInAdapter;
    private ListView mCheckInListView;
    private TextView mReportEmptyListView;
    /**
     * Creates a new instance of this {Fragment}.
     *
     * @param context An application Activity from which this new Fragment will be created.
     * @return Instance of this {Fragment}.
     */
    public static Fragment newInstance(final Activity context) {
        final Bundle bundle = new Bundle();
        final CheckinListFragment fragment = new CheckinListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_in_list, null);

        mCheckInListView = (ListView) view.findViewById(R.id.listView1);

        // The cast throws ClassCastException if the host is any other activity.
        mCheckInAdapter = ((CheckInListActivity) getActivity()).getCheckInAdapter();
        mReportEmptyListView = (TextView) view.findViewById(R.id.empty_text_view);
        // The count is checked only once, here; if the adapter is empty at this point the list
        // stays unbound and no click listener is set, even if items arrive later.
        if (mCheckInAdapter.getCount() > 0) {
            mCheckInListView.setAdapter(mCheckInAdapter);
            mCheckInListView.setFadingEdgeLength(0);
            mCheckInListView.setCacheColorHint(0);
            mCheckInListView.setOnItemClickListener(item_detail_listener);
        } else {
            mReportEmptyListView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckInDetailModel item_detail = (CheckInDetailModel) mCheckInAdapter.getItem(position);
            Intent i = new Intent(getActivity(), CheckInDetailActivity.class);
            // The model is set before the activity starts, since it is handed over through a
            // static setter and the Intent carries no extras.
            CheckInDetailActivity.setCheckInDetailModel(item_detail);
            startNewActivity(i);
            getActivity().finish();
        }
    };
    @Override
    public String getTitle() {
        return null;
    }
}
