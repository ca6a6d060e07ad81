/*
 * Supplies the pager with one ZoomImageViewFragment per image. The page count is the list size. As
 * a FragmentStatePagerAdapter it may destroy off-screen pages and call getItem again to rebuild
 * them.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Create zoom-image adapter class.
 */
public class ZoomImageAdapter extends FragmentStatePagerAdapter {
    ArrayList<ZoomImageModel> mediaList = new ArrayList<>();

    public ZoomImageAdapter(FragmentManager fm, ArrayList<ZoomImageModel> list) {
        super(fm);
        mediaList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index reaches the new fragment; the fragment reads its image from
        // ShowGalleryImageActivity's static list, not from mediaList.
        return ZoomImageViewFragment.newInstance(mediaList, position);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are "media" plus the index, e.g. "media0" for the first page.
        return "media" + position;
    }
}
