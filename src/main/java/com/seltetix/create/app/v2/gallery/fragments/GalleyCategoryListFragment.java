/*
 * Lists the gallery categories using the adapter owned by GalleryCategoryListActivity, so the host
 * must be that activity and its adapter supplies the rows. The list is styled from the app config.
 * The empty text is shown when the adapter has no rows at view creation. A tap opens
 * GalleryImageListActivity with the category id and a display name, using the "others" string for
 * id 0, as the adapter does.
 */
package com.seltetix.create.app.v2.gallery.fragments;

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
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.gallery.GalleryImageListActivity;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

/**
 * Category List Fragment for showing Gallery Category List under Image Gallery
 */

public class GalleyCategoryListFragment extends BaseFragment {
    private GalleryCategoryAdapter galleryCategoryAdapter;
    private TextView emptyTextView;

    /**
     * Creates a new instance of this fragment.
     *
     * @param context Context of calling class.
     * @return A new instance of fragment .
     */
    public static Fragment newInstance(Activity context) {
        // Takes no arguments, because all data comes from the host activity's adapter.
        return Fragment.instantiate(context, GalleyCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery_category_listing, null, false);
        ListView gallery_category_list = (ListView) view.findViewById(R.id.gallery_category_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);


        // The adapter is shared with the activity, so rows it adds later through addObject appear
        // without recreating the view. The empty text, however, is set only below.
        galleryCategoryAdapter = ((GalleryCategoryListActivity) getActivity()).getCategoryAdapter();
        gallery_category_list.setAdapter(galleryCategoryAdapter);
        gallery_category_list.setFadingEdgeLength(0);

        // A hint of 0 is transparent, which keeps the configured background visible while the list
        // scrolls.
        gallery_category_list.setCacheColorHint(0);
        // The list background uses the odd-row colour, which matches row 0. No catch surrounds
        // this call, so a null or unparseable colour throws from onCreateView.
        gallery_category_list.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        // The divider height comes from an integer resource and is applied in pixels.
        gallery_category_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        gallery_category_list.setOnItemClickListener(item_detail_listener);

        if (galleryCategoryAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Called when List item is selected
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes categoryList directly, because the list has no header rows.
            GalleryCategoryModel category_detail = (GalleryCategoryModel) galleryCategoryAdapter.getItem(position);
            // The id is sent as a String under "category_id", the same key that
            // GalleryImagesListFragment.newInstance puts in its arguments.
            String category_id = category_detail.getCategoryId().toString();

            Intent i = new Intent(GalleyCategoryListFragment.this.getActivity(), GalleryImageListActivity.class);
            i.putExtra("category_id", category_id);
            // Id 0 gets the localized "others" name, matching the label the adapter shows for that
            // row.
            if (category_detail.getCategoryId() == 0) {
                i.putExtra("category_name", getString(R.string.others));
            } else {
                i.putExtra("category_name", category_detail.getName());
            }

            // Opens the image list through the BaseFragment helper.
            startNewActivity(i);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
