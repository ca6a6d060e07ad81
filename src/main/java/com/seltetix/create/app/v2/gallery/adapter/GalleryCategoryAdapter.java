/*
 * Backs the gallery category list. Callers fill categoryList through addObject or empty it with
 * clearlist, and both call notifyDataSetChanged so the ListView redraws. getView reuses rows
 * through a ViewHolder kept in the view tag. It sizes the icon once for each newly inflated row
 * from the screen size, colours rows alternately from the app config, and shows the "others"
 * string for category id 0.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

import java.util.ArrayList;

/**
 * Adapter class for Gallery Category list.
 */
public class GalleryCategoryAdapter extends GenericBaseAdapter {

    /**
     * The field is public. Code that changes it without addObject or clearlist must call
     * notifyDataSetChanged itself.
     */
    public ArrayList<GalleryCategoryModel> categoryList = new ArrayList<GalleryCategoryModel>();

    /**
     * Creates the adapter for the given context.
     * @param context context used by the adapter
     */
    public GalleryCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across clearlist and addObject.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GalleryCategoryModel details = categoryList.get(position);

        if (convertView == null) {
            // The icon's layout params are cast to RelativeLayout.LayoutParams below, so its
            // parent in menu_item_view must be a RelativeLayout.
            convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
            holder = new ViewHolder();
            holder.galleryCategoryNameTV = (TextView) convertView.findViewById(R.id.menu_category_name);
            holder.galleryCategoryImageView = (ImageView) convertView.findViewById(R.id.menu_category_image_view);

            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.galleryCategoryImageView.getLayoutParams();
            // The sizes are fractions of the screen. For a 1080x1920 screen the icon is 153 px
            // high with 19 px top and bottom margins and 237 px wide. This runs only for new rows,
            // because recycled rows keep their params.
            galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
            galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
            galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (deviceWidth * 0.22f);
            holder.galleryCategoryImageView.setLayoutParams(galleryIconImageView_param);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Applied on every call, so recycled rows keep the same 8% minimum height.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

        // A null colour string fails on trim and a malformed one fails in parseColor. Either is
        // only logged, and a recycled row then keeps the colours from its previous position.
        try {
            // Positions are zero-based, so odd positions (1, 3, ...) are the second, fourth and
            // later rows on screen and get the "even" colours. Row 0 uses the odd-row colours.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Id 0 is shown as the localized "others" label instead of its name. A null id would throw
        // when unboxed for this comparison.
        if (details.getCategoryId() == 0) {
            holder.galleryCategoryNameTV.setText(context.getString(R.string.others));
        } else {
            holder.galleryCategoryNameTV.setText(details.getName());
        }

        setImageOnImageView(holder.galleryCategoryImageView, details.getIcon());

        return convertView;
    }

    /**
     * Clears categoryList and notifies adapter class
     */
    public void clearlist() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Add object to categoryList
     *
     * @param menu contains List of Menu item model
     */
    public void addObject(ArrayList<GalleryCategoryModel> menu) {
        // Appends to the current rows rather than replacing them. To replace the list, call
        // clearlist first.
        categoryList.addAll(menu);
        notifyDataSetChanged();
    }

    /**
     * View Holder class for maintaining Views item of list.
     */
    private class ViewHolder {

        /**
         * Both views are looked up once when the row is inflated and then reused for every
         * position the row shows.
         */
        ImageView galleryCategoryImageView;
        TextView galleryCategoryNameTV;

    }
}
