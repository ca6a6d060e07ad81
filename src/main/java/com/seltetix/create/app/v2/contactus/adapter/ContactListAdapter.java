/*
 * Feeds contact outlet entries into a list view, each row showing a logo, the outlet name and its
 * address. Text and logo sizes are derived from the screen dimensions held by GenericBaseAdapter
 * and applied only when a row is first inflated, since recycled rows keep them. Colours and
 * content are set on every getView call. addObjects swaps in a new list and makes the list view
 * redraw.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ContactListAdapter extends GenericBaseAdapter {

    /**
     * Replaced wholesale by addObjects; the adapter keeps whatever list it is given rather than a
     * copy.
     */
    private ArrayList<ContactDetailModel> itemDetailsArrayList;

    public ContactListAdapter(Context c_Context,
                              ArrayList<ContactDetailModel> al_ResturantDetail) {
        super(c_Context);
        this.itemDetailsArrayList = al_ResturantDetail;

    }


    public int getCount() {
        return itemDetailsArrayList.size();
    }

    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_us_sub_category_list_adapter, null);
            holder = new ViewHolder();
            holder.outlet_name = (ListingTitleTextView) convertView.findViewById(R.id.title);
            holder.address = (DescriptionTextView)convertView.findViewById(R.id.description);
            holder.mainimage = (ImageView)convertView.findViewById(R.id.mainimage);

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are raw pixels. The target heights
            // are 3.5% and 2.8% of deviceHeight, for example 67 and 53 px on a 1920 px screen
            // after the int casts.
            holder.outlet_name.setTextSize(0,ViewUtility.determineTextSize(holder.outlet_name.getTypeface(),(int)(0.035f*deviceHeight)));
            holder.address.setTextSize(0,ViewUtility.determineTextSize(holder.address.getTypeface(),(int)(0.028f*deviceHeight)));
            // The cast needs the logo's parent in the row layout to be a RelativeLayout. On a 1920
            // x 1080 screen the logo becomes 270 px wide and 153 px tall, with 19 px top and
            // bottom margins.
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.mainimage.getLayoutParams();
            galleryIconImageView_param.height = (int) (deviceHeight * 0.08F);

            galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01F);
            galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01F);

            galleryIconImageView_param.width = (int) (deviceWidth * 0.25F);
            holder.mainimage.setLayoutParams(galleryIconImageView_param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Minimum row height equals the logo height, 8% of deviceHeight.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08F));
        // Even positions (the first, third and later odd-numbered rows) use the odd-row colours,
        // as ContactCategoryAdapter does. Both text views share the row's text colour.
        if (position % 2 == 0) {

            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.outlet_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.outlet_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        }

        // setImageOnImageView comes from GenericBaseAdapter and is given the logo string as
        // stored.
        String logo_image = itemDetailsArrayList.get(position).getOutletLogo();
        setImageOnImageView(holder.mainimage, logo_image);
        holder.outlet_name.setText(itemDetailsArrayList.get(position).getOutletName());
        holder.address.setText(itemDetailsArrayList.get(position).getAddress());

        return convertView;
    }


    /**
     * Replaces the list rather than appending to it. notifyDataSetChanged then makes the list view
     * ask getCount and getView again.
     */
    public void addObjects(ArrayList<ContactDetailModel> results) {
        this.itemDetailsArrayList = results;
        // Notify the adapter about the change
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        ListingTitleTextView outlet_name;
        DescriptionTextView address;
        ImageView mainimage;

    }

}
