package com.seltetix.create.app.v2.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

/**
 * Adapter which holds the AboutUs list data
 */
public class AboutUsListAdapter extends GenericBaseAdapter {

    /**
     * aboutUsList which holds AboutUs detail data
     */
    private ArrayList<AboutUsDetailModel> aboutUsList;

    /**
     * @param context     context
     * @param aboutUsList aboutUsList which holds AboutUs detail data
     */
    public AboutUsListAdapter(Context context, ArrayList<AboutUsDetailModel> aboutUsList) {
        super(context);
        this.aboutUsList = aboutUsList;
    }

    /**
     * @return Number of AboutUs list
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return aboutUsList.size();
    }

    /**
     * Returns the object at given position
     *
     * @param position position of object to be returned
     * @return object at given position
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return aboutUsList.get(position);
    }

    /**
     * @param position position of object to be returned
     * @return position used as item id
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position    position of object to be set
     * @param convertView convertView item which is inflated
     * @param parent      parent view of convertView item
     * @return convertView item which has been set
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are inflated and sized only once per recycled row; the holder stored as the
            // tag lets later calls skip findViewById.
            convertView = layoutInflater.inflate(R.layout.submenu_layout, null);
            holder = new ViewHolder();
            holder.childItem = (TextView) convertView.findViewById(R.id.sub_menutextView);
            holder.child_image = (ImageView) convertView.findViewById(R.id.sub_menu_image_view);
            holder.childItem.setTypeface(TypefaceUtil.getTypeFace());
            // Sizes are fractions of the screen, so a 1080x1920 screen gives a left padding of
            // 21px and an image 270px wide and 153px high.
            holder.childItem.setPadding((int) (deviceWidth * 0.02f), 0, 0, 0);
            // The text size is derived from 3% of the screen height, for example 57px on a 1920px
            // high screen.
            holder.childItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.childItem.getTypeface(), (int) ((deviceHeight) * 0.030f)));
            RelativeLayout.LayoutParams child_image_params = (RelativeLayout.LayoutParams) holder.child_image.getLayoutParams();
            child_image_params.height = (int) ((deviceHeight * 0.08f));
            child_image_params.topMargin = (int) (deviceHeight * 0.01f);
            child_image_params.bottomMargin = (int) (deviceHeight * 0.01f);
            child_image_params.width = (int) ((deviceWidth * 0.25f));
            holder.child_image.setLayoutParams(child_image_params);
            convertView.setTag(holder);
        } else
            holder = ((ViewHolder) convertView.getTag());

        // The minimum height matches the image height, so rows stay even when a title is short.
        convertView.setMinimumHeight((int) ((deviceHeight * 0.08f)));
        AboutUsDetailModel detailModel = (AboutUsDetailModel) getItem(position);
        holder.childItem.setText(detailModel.getTitle());

        // A missing or unparsable config colour throws, so the exception is caught; the row then
        // keeps whatever colours it had before.
        try {
            // Position 0 is the first row shown, so even positions take the "odd row" colours and
            // odd positions take the "even row" colours.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.childItem.setTextColor(Color.parseColor(globalSingleton
                        .getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor()
                        .trim()));
                holder.childItem.setTextColor(Color.parseColor(globalSingleton
                        .getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setImageOnImageView(holder.child_image, detailModel.getImages());
        return convertView;
    }

    /**
     * Class which holds the view
     */
    public static class ViewHolder {
        /**
         * childItem which shows the Title of the item
         */
        TextView childItem;
        /**
         * child_image which shows the image of item
         */
        ImageView child_image;
    }
}
