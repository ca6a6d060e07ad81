/*
 * Shows a list of category rows in alternating configured colours, backed by a list handed in by
 * the caller. getView inflates a row layout once per recycled view and caches its text view in a
 * ViewHolder tag, then re-applies height, colours and text on every call. addObjects appends more
 * categories to the same list and makes the list view redraw.
 */
package com.seltetix.create.app.v2.youku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

import java.util.ArrayList;

public class YouKuCategoryListAdapter extends GenericBaseAdapter {

    /**
     * Holds the very list object the caller passed in, with no copy made, so addObjects also grows
     * the caller's list.
     */
    private ArrayList<CategoryModel> youTubeCategoryList;

    public YouKuCategoryListAdapter(final Context context, final ArrayList<CategoryModel> results) {
        super(context);
        this.youTubeCategoryList = results;
    }

    @Override
    public int getCount() {
        return youTubeCategoryList.size();
    }

    @Override
    public Object getItem(final int position) {
        return youTubeCategoryList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and the
        // text view lookup is cached in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_us_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.categoryNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Height is a fraction of the screen, e.g. a deviceHeight of 1920 gives (int) 172.8 = 172
        // pixels.
        convertView.setMinimumHeight((int) (deviceHeight * 0.09f));

        // Position 0 is the first row on screen, so even positions take the odd-row colours; both
        // branches set colours because a recycled view may still carry the other parity's colours.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            viewHolder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            viewHolder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }

        // Category id 0 shows the localized others label instead of its own name.
        if (youTubeCategoryList.get(position).getCategoryId() == 0) {
            viewHolder.categoryNameTextView.setText(context.getString(R.string.others));
        } else {
            viewHolder.categoryNameTextView.setText(youTubeCategoryList.get(position).getCategoryName());
        }

        return convertView;
    }

    public static class ViewHolder {
        ListingTitleTextView categoryNameTextView;
    }


    /**
     * Appends rather than replaces, and notifyDataSetChanged makes the attached list redraw.
     */
    public void addObjects(final ArrayList<CategoryModel> menu) {
        youTubeCategoryList.addAll(menu);
        notifyDataSetChanged();
    }

}
