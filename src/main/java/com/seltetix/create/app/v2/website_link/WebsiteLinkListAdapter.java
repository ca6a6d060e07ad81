/*
 * Builds the rows of the website link list, each showing the link text and an image. Rows are
 * sized from the inherited deviceHeight and deviceWidth and colored in alternating bands from the
 * app config held in globalSingleton. Row views are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.seltetix.create.app.v2.website_link;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class WebsiteLinkListAdapter extends GenericBaseAdapter {
    /**
     * Holds the caller's list itself, so the activity and the adapter share one list.
     */
    public ArrayList<WebsiteLinkModel> websiteLinkList;

    public WebsiteLinkListAdapter(Context context, ArrayList<WebsiteLinkModel> websiteLinkList) {
        super(context);
        this.websiteLinkList = websiteLinkList;
    }

    @Override
    public int getCount() {
        return websiteLinkList.size();
    }

    @Override
    public Object getItem(int position) {
        return websiteLinkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView gets a fresh row and holder; a recycled one reuses the holder from
        // its tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.website_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.imageIV = (ImageView) convertView.findViewById(R.id.comment_user_image);
            viewHolder.titleTextView = (ListingTitleTextView) convertView.findViewById(R.id.Heading);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sizes are reapplied on every bind. With deviceHeight 1920 and deviceWidth 1080: title
        // height 153, left padding 32, icon 230 by 230 (both sides taken from height), minimum row
        // height 192.
        viewHolder.titleTextView.setText(websiteLinkList.get(position).getLinkText());
        viewHolder.titleTextView.getLayoutParams().height = (int) (deviceHeight * 0.08f);
        viewHolder.titleTextView.setPadding((int) (deviceWidth * 0.03f), 0, 0, 0);

        RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams) viewHolder.imageIV.getLayoutParams();
        calenderIconView_param.height = (int) (deviceHeight * 0.12f);
        calenderIconView_param.width = (int) (deviceHeight * 0.12f);
        viewHolder.imageIV.setLayoutParams(calenderIconView_param);


        convertView.setMinimumHeight((int) (0.1f * deviceHeight));

        // Set color to row background and text
        try {
            // Even indexes use the odd-row colors, so the first row (index 0) counts as row one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.titleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.titleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setImageOnImageView(viewHolder.imageIV, websiteLinkList.get(position).getImageUrl());
        return convertView;
    }

    public class ViewHolder {
        ImageView imageIV;
        ListingTitleTextView titleTextView;
    }

}
