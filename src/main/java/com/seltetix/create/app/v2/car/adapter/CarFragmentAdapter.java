package com.seltetix.create.app.v2.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.car.fragment.CarImageFragment;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Image pager of the car, property, menu product and e-store product screens: one CarImageFragment
 * per image. CONTENT holds one page title per image; callers size and fill it before making the
 * adapter.
 */
public class CarFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Must hold at least one title before the adapter is used, since an empty array makes the
     * modulo below throw.
     */
    public static String[] CONTENT = new String[0];

    private final ArrayList<ZoomImageModel> images;

    public CarFragmentAdapter(FragmentManager fm, ArrayList<ZoomImageModel> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles repeat when there are fewer than images: with 2 titles, page 3 gets CONTENT[1].
        return CarImageFragment.newInstance(CONTENT[position % CONTENT.length], images, position);
    }

    @Override
    public int getCount() {
        // The images, not CONTENT, set the page count.
        return images.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }
}
