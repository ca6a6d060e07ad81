/*
 * Fetches the event list for the current app and relation id and decides what to show when the
 * response arrives. A non-empty moduleViewId other than "0" skips the list and opens that event's
 * EventDetailFragment directly. Otherwise onStart clears the adapter and requests the list.
 * onSuccess then reformats each event date, fills the adapter, and adds a detail fragment for a
 * single event or an EventListFragment for any other count. The activity receives the response
 * itself as ApiInterface.OnComplete, and it also keeps a pager position and gallery images behind
 * getters and setters.
 */
package com.seltetix.create.app.v2.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.fragment.EventListFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete  {

    /**
     * Created only when the list is fetched. It stays null when moduleViewId opens a single event,
     * so onBackPressed checks it first.
     */
    private EventListAdapter mAdapter;
    private int currentPosition = 0;
    private ArrayList<EventImageModel> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false,R.layout.activity_about_us_container_layout, "");

        if(!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            addFragment(R.id.fragment_container, EventDetailFragment.newInstance(moduleViewId, null));
        } else {
            mAdapter = new EventListAdapter(EventsListActivity.this);
        }
    }

    public EventListAdapter getEventListAdapter() {
        return mAdapter;
    }

    public int getPagerCurrentPosition() {
        return currentPosition;
    }

    public void setPagerCurrentPosition(int position) {
        currentPosition = position;
    }

    public ArrayList<EventImageModel> getGalleryImages() {
        return imageUrls;
    }

    public void setGalleryImages(ArrayList<EventImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBackPressed() {
        if(mAdapter != null) {
            mAdapter.clearList();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An empty or "0" moduleViewId fetches the list; in both cases mAdapter is created in
        // onCreate.
        if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
            mAdapter.clearList();
            // onStart runs every time the activity becomes visible, so coming back to this screen
            // clears and reloads the list.
            getEVentList();
        }
    }

    private void getEVentList() {
        // The progress indicator shown here is hidden at the start of both onSuccess and onError.
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getEventList(this, progressBar1, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, this);
        
    }

    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // The instanceof test also rejects null, so a null or differently typed response ends in
        // the error dialog.
        if (response != null && response instanceof EventListModel) {
            try {
                EventListModel eventListModel = (EventListModel) response;
                // Only status "1", compared ignoring case, fills the adapter. Any other status
                // still shows an EventListFragment over whatever the adapter already holds.
                if (eventListModel.getStatus().equalsIgnoreCase("1")) {
                    ArrayList<EventDetailModel> eventArrayList = eventListModel.getInfo();

                    for(int i=0; i<eventArrayList.size();i++){

                        String eventdate = eventArrayList.get(i).getEventDate();

                        // Converts each date from yyyy-MM-dd to dd MMM yyyy, with the month name
                        // in the device's default locale. If parsing fails the original string is
                        // kept, because eventdate is reassigned only after a successful parse.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                        SimpleDateFormat sdf_from_web = new SimpleDateFormat("yyyy-MM-dd");
                        Date date;
                        try {
                            date = sdf_from_web.parse(eventdate);
                            eventdate = sdf.format(date);
                            System.out.println("Event date "+eventdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        eventArrayList.get(i).setEventDate(eventdate);

                    }
                    mAdapter.addObjects(eventArrayList);
                    // A count of exactly one after adding goes straight to that event's detail
                    // fragment. Any other count, zero included, shows the list fragment.
                    if (mAdapter.getCount() == 1) {
                        addFragment(R.id.fragment_container, EventDetailFragment.newInstance(eventArrayList.get(0).getId(), eventArrayList.get(0)));
                    }else {
                        addFragment(R.id.fragment_container, EventListFragment.newInstance(EventsListActivity.this));
                    }
                } else  {
                    addFragment(R.id.fragment_container, EventListFragment.newInstance(EventsListActivity.this));
                }

            } catch (Exception e) {
                // Any exception while handling the response, such as a null status or info list,
                // shows the error dialog instead of crashing.
                ApiClient.showErrorDialog(EventsListActivity.this);
            }
        } else {
            ApiClient.showErrorDialog(EventsListActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(EventsListActivity.this);
    }
}
