/*
 * Shows the events held by the hosting EventsListActivity and opens an event's detail screen when
 * a row is tapped. The fragment does not build its own adapter; it borrows the one the activity
 * owns, so that adapter must already be filled when the view is created. If the adapter is empty
 * at that moment, the list is left unbound and the empty-state text is shown instead. A later
 * change in the count does not switch between the two.
 */
package com.seltetix.create.app.v2.event.fragment;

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
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;

public class EventListFragment extends BaseFragment {
    /**
     * <ListView > for displaying list of events.
     */
    private ListView eventListView;
    /**
     * <TextView > to display message when no item in listView.
     */
    private TextView emptyTextView;
    /**
     * Adapter for the event list.
     */
    private EventListAdapter eventListAdapter;
    /**
     * @param context Context.
     * @return Instance of <code>EventListFragment</code> class.
     */
    public static Fragment newInstance(Activity context) {
        // An empty bundle is attached; this class never reads any values back from it.
        final Bundle bundle = new Bundle();
        final EventListFragment fragment = new EventListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_events_list, null);
        // The cast assumes the host is EventsListActivity; any other host throws
        // ClassCastException here.
        eventListAdapter = ((EventsListActivity) getActivity()).getEventListAdapter();
        eventListView = (ListView) view.findViewById(R.id.mEventListView);
        if (eventListAdapter.getCount() > 0) {
            eventListView.setAdapter(eventListAdapter);
            eventListView.setFadingEdgeLength(0);
            eventListView.setCacheColorHint(0);
            eventListView.setOnItemClickListener(listItemListener);
            // The list background uses the configured odd-row colour. Color.parseColor throws if
            // the trimmed string is not a valid colour such as "#RRGGBB".
            eventListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            eventListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * When click on the listView opens new EventDetailActivity.
     */
    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            // The item at the clicked position is taken from the shared adapter. It is passed to
            // EventDetailActivity through a static setter before the activity starts, because the
            // intent itself carries no extras.
            EventDetailModel event = (EventDetailModel) eventListAdapter.getItem(position);
            Intent i = new Intent(getActivity(), EventDetailActivity.class);
            EventDetailActivity.setEventDetail(event);
            startNewActivity(i);
            // Finishing the host means this list activity is not kept underneath the detail
            // screen.
            getActivity().finish();
        }
    };
}
