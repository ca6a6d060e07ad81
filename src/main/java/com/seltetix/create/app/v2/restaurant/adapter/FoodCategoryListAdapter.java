/*
 * Feeds a list with food categories, taken from the category list inside a FoodCategoryModel. Rows
 * are recycled through a ViewHolder. Text size and image height are set only when a row is first
 * inflated, and both scale with device height. Each call sets the category name and image.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryListAdapter extends GenericBaseAdapter {

    /**
     * The same list object the model returned, so addAllData also grows the model's list.
     */
    private final List<FoodCategoryModel.Category> itemDetailsrrayList;

    public FoodCategoryListAdapter(Context _context,
                                   FoodCategoryModel _foodCategoryModel) {
        super(_context);
        this.itemDetailsrrayList = _foodCategoryModel.getInfo().getCategory();
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Only appends the items; the view redraws after the adapter is notified of the change.
     */
    public void addAllData(ArrayList<FoodCategoryModel.Category> _newDetail) {
        itemDetailsrrayList.addAll(_newDetail);
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder lViewHolder = null;
        // Font, text size and image height are applied only to new rows. Recycled rows already
        // carry them, so only name and image change per position.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.food_category_list_item, null);
            lViewHolder = new ViewHolder();

            lViewHolder.foodCategoryImage = (ImageView) convertView.findViewById(R.id.foodImageView);

            lViewHolder.foodCategoryName = (TextView) convertView.findViewById(R.id.foodCategoryNameTextView);
            lViewHolder.foodCategoryName.setTypeface(TypefaceUtil.getTypeFace());
            // Unit 0 is pixels. The size is fitted to 3.7% of device height: on a 1920-pixel-tall
            // screen the target passed in is 71.
            lViewHolder.foodCategoryName.setTextSize(0, ViewUtility.determineTextSize(lViewHolder.foodCategoryName.getTypeface(), (int) (0.037f * HomeSelectorActivity.deviceHeight)));

            // The cast requires the image's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) lViewHolder.foodCategoryImage.getLayoutParams();
            // On a 1920-pixel-tall screen this sets the image 480 pixels high.
            imageLayoutParams.height = (int) (0.25f * HomeSelectorActivity.deviceHeight);
            lViewHolder.foodCategoryImage.setLayoutParams(imageLayoutParams);

            convertView.setTag(lViewHolder);
        } else {
            lViewHolder = (ViewHolder) convertView.getTag();
        }

        FoodCategoryModel.Category itemDetails = itemDetailsrrayList.get(position);
        lViewHolder.foodCategoryName.setText(itemDetails.getCategoryName());
        // Image loading is handled by the base adapter's helper.
        setImageOnImageView(lViewHolder.foodCategoryImage, itemDetails.getCategoryImage());
        return convertView;
    }

    public static class ViewHolder {
        ImageView foodCategoryImage;
        TextView foodCategoryName;
    }
}
