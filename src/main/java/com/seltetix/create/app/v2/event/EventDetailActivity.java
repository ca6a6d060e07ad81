/*
 * Shows one event's details in an EventDetailFragment, taking the event from a static field that
 * callers fill through setEventDetail before launching this screen. It also keeps a pager position
 * and a gallery image list behind getters and setters. Pressing back opens EventsListActivity anew
 * rather than going back to the previous screen.
 */
package com.seltetix.create.app.v2.event;

import android.content.Intent;
import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;

import java.util.ArrayList;

public class EventDetailActivity extends ModuleBaseActivity  {

    private static EventDetailModel event;
    private int currentPosition = 0;
    private ArrayList<EventImageModel> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout,"");
        // event is read without a null check, so setEventDetail must be called before this
        // activity is created.
        addFragment(R.id.fragment_container, EventDetailFragment.newInstance(event.getId(), event));
    }

    public static void setEventDetail(EventDetailModel eventDetail) {
        event = eventDetail;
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
        Intent i = new Intent(getApplicationContext(), EventsListActivity.class);
        startActivity(i);
        finish();
        // The slide animations are set after finish so the detail screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
