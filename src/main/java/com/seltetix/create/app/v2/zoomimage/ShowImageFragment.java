/*
 * Builds the swipeable pager of gallery images inside ShowGalleryImageActivity. onCreateView finds
 * the views and then calls setPagerData. setPagerData takes the images from the activity's static
 * list and the starting index from the intent extras. It shows one page per image, starting at
 * that index.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.createappv2.masjid_agung.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShowImageFragment extends Fragment {
    private ViewPager pager1;
    private ProgressBar imageProgressBar;
    private String url;


    public ShowImageFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(context, ShowImageFragment.class.getName(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, null);
        // Initialize layout views
        initializeLayoutView(view);
        // Set data
        setData();
        return view;
    }

    private void setData() {
        setPagerData();
    }

    // Initialize layout views
    private void initializeLayoutView(View view) {
        pager1 = view.findViewById(R.id.pager1);
        imageProgressBar = view.findViewById(R.id.imageProgressBar);
    }

    // Set image view pager
    private void setPagerData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // Nothing is set up unless the intent carries extras and the host is
        // ShowGalleryImageActivity; otherwise the pager stays empty.
        if (bundle != null && getActivity() instanceof ShowGalleryImageActivity) {
            ArrayList<ZoomImageModel> mediaArrayList = ShowGalleryImageActivity.imageArrayList;
            // The start index must be stored in the intent as an Integer under KEY_POSITION; if it
            // is absent the unboxing throws NullPointerException.
            int position = ((Integer) bundle.getSerializable(ZoomImageViewFragment.KEY_POSITION));
            // An empty image list hides the pager instead of giving it an adapter.
            if (mediaArrayList.size() > 0) {
                ZoomImageAdapter zoomImageAdapter = new ZoomImageAdapter(getChildFragmentManager(), mediaArrayList);
                pager1.setAdapter(zoomImageAdapter);
            } else {
                pager1.setVisibility(View.GONE);
            }
            // Called after setAdapter so the pager opens on the chosen image; e.g. position 2 with
            // five images shows the third.
            pager1.setCurrentItem(position);
        }
    }


}
