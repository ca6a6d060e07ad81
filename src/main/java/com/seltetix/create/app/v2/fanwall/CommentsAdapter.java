/*
 * Adapts a list of fan-wall comments to list rows. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag and sizes the user image as a square relative to device
 * height. It colours rows alternately from the app configuration, then fills in the date, message,
 * author line and image for the position. The constructor stores the given list reference, so
 * later changes to that list appear on the next redraw.
 */
package com.seltetix.create.app.v2.fanwall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class CommentsAdapter extends GenericBaseAdapter {
    ArrayList<CommentDetailModel> itemDetailsArrayList;
    public CommentsAdapter(Context context, ArrayList<CommentDetailModel> results) {
        super(context);
        this.itemDetailsArrayList = results;
    }

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a given comment's id changes if the list is reordered
        // or items are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.comment_row_layout, null);
            holder = new ViewHolder();
            holder.description = (ListingTitleTextView) convertView.findViewById(R.id.description);
            holder.date = ((DescriptionTextView) convertView.findViewById(R.id.date));
            holder.nameTextView = ((DescriptionTextView) convertView.findViewById(R.id.name_text_view));
            holder.commentUserImage = ((ImageView) convertView.findViewById(R.id.comment_user_image));
            // This sizing only runs when a new row is inflated, because recycled rows already
            // carry it. The image is a square with sides of 12% of device height; for example, a
            // 1920 px screen gives 230 px per side.
            RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams) holder.commentUserImage.getLayoutParams();
            calenderIconView_param.height = (int) (deviceHeight * 0.12f);
            calenderIconView_param.width = (int) (deviceHeight * 0.12f);
            holder.commentUserImage.setLayoutParams(calenderIconView_param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Zero-based even positions take the "odd" colours: position 0, the first row, gets
            // the odd-row bar and text colours, and position 1 gets the even ones. Colours are set
            // on every bind because a recycled row still carries the colours of the row it last
            // showed.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.description.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                holder.nameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                holder.date.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.description.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                holder.nameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                holder.date.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            // A colour parse failure is only logged. The row keeps whatever colours it already
            // had, and the text below is still filled in.
            e.printStackTrace();
        }
        holder.date.setText(itemDetailsArrayList.get(position).getDate());
        holder.description.setText(itemDetailsArrayList.get(position).getMessage());
        // The author line is the localized "by" string, then a space, then the commenter's name.
        holder.nameTextView.setText(context.getResources().getString(R.string.by) + " " + itemDetailsArrayList.get(position).getName());
        setImageOnImageView(holder.commentUserImage, itemDetailsArrayList.get(position).getImageLink());
        return convertView;
    }

    /**
     * Holds the looked-up child views so that findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        ListingTitleTextView description;
        DescriptionTextView date;
        DescriptionTextView nameTextView;
        ImageView commentUserImage;
    }
}
