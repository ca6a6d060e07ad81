/*
 * Renders the YouTube category list as rows in alternating colors, each showing one category's
 * name. It keeps the list it was given and grows it in place through addObjects, which also makes
 * the attached list view redraw. getView reuses recycled rows through the ViewHolder stored in
 * each row's tag.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

import java.util.ArrayList;

public class YouTubeCategoryListAdapter extends GenericBaseAdapter {

    private ArrayList<CategoryModel> youTubeCategoryList;

    public YouTubeCategoryListAdapter(Context context, ArrayList<CategoryModel> results) {
        super(context);
        // Stored by reference, not copied, so the caller's list and this adapter's list are the
        // same object.
        youTubeCategoryList = results;
    }

    @Override
    public int getCount() {
        return youTubeCategoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return youTubeCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_us_adapter, null);
            // Holder pattern
            view = new ViewHolder();
            view.categoryNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(view);

        } else
            view = (ViewHolder) convertView.getTag();

        {
            // Row height scales with the screen: on a 1920-pixel-high device the minimum is (int)
            // 172.8, which is 172 pixels.
            convertView.setMinimumHeight((int) (deviceHeight * 0.09f));

            // Odd positions (1, 3, 5...) take the odd-row colors, so the first row uses the even
            // ones. Colors come trimmed from the app config, and a string Color.parseColor can't
            // read makes it throw.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                view.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                view.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }

            // Id 0 is shown with the localized "others" string instead of its own name.
            if (youTubeCategoryList.get(position).getCategoryId() == 0)
                view.categoryNameTextView.setText(context.getString(R.string.others));
            else
                view.categoryNameTextView.setText(youTubeCategoryList.get(position).getCategoryName());
        }
        return convertView;
    }

    public static class ViewHolder {
        ListingTitleTextView categoryNameTextView;
    }

    /**
     * Appends rather than replaces, so passing the same categories twice shows them twice.
     */
    public void addObjects(ArrayList<CategoryModel> menu) {
        youTubeCategoryList.addAll(menu);
        notifyDataSetChanged();
    }
}
