/*
 * Builds a paged image gallery from images that the host activity supplies. When the view is
 * created, it reads the image list from whichever of the two event activities hosts it and stores
 * that list in a static field. setData then either binds a pager adapter over the list or shows
 * the empty-state text. The host must be EventDetailActivity or EventsListActivity; any other host
 * fails the cast.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventImagePagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;

import java.util.ArrayList;

public class EventGalleryFragment extends Fragment {
    /**
     * @param context Context.
     * @return Instance of <code>EventGalleryFragment</code> class.
     */
    public static Fragment newInstance(Activity context) {
        // No arguments bundle is passed, so the fragment gets all of its data from its host
        // activity.
        return Fragment.instantiate(context, EventGalleryFragment.class.getName(), null);
    }

    private PagingControllerViewPager pager;
    private TextView empty_text_view;
    /**
     * This field is static, so every instance of this fragment shares one list, and any instance
     * replaces it each time it creates its view.
     */
    private static ArrayList<EventImageModel> imageUrls;
    private static final float BIG_SCALE = 1.0f;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        if (getActivity() instanceof EventDetailActivity) {
            imageUrls = ((EventDetailActivity) getActivity()).getGalleryImages();
        } else {
            imageUrls = ((EventsListActivity) getActivity()).getGalleryImages();
        }
        setData();
        return view;
    }

    /**
     * Exactly one branch acts: a non-empty list gets an adapter, and an empty one shows the
     * message. A null list would throw a NullPointerException at the size check.
     */
    private void setData() {
        if (imageUrls.size() > 0) {
            System.out.println("imageUrls size::" + imageUrls.size());
            final EventImagePagerAdapter my_adapter = new EventImagePagerAdapter(getActivity(), imageUrls);
            my_adapter.notifyDataSetChanged();
            pager.setAdapter(my_adapter);
        }
        if (imageUrls.isEmpty()) {
            empty_text_view.setVisibility(View.VISIBLE);
        }
    }
}
