/*
 * Feeds contact categories into a list view, one row per category. The row layout is inflated only
 * when the list hands over no recycled view, and the title view is cached in a ViewHolder kept as
 * the row's tag. Each getView call recolours the row from the odd-row or even-row colours in the
 * app config reached through globalSingleton, because a recycled row may still carry the other
 * parity's colours.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class ContactCategoryAdapter extends GenericBaseAdapter {
    Context context;
    private ArrayList<ContactCategoryModel> contactUsCategoryList;
    private LayoutInflater l_Inflater;

    /**
     * The caller's list is kept by reference, not copied, so rows follow its current contents.
     */
    public ContactCategoryAdapter(Context c_Context, ArrayList<ContactCategoryModel> al_ResturantDetail) {
        super(c_Context);
        this.contactUsCategoryList = al_ResturantDetail;
        this.context = c_Context;
        l_Inflater = LayoutInflater.from(c_Context);


    }

    public int getCount() {
        return contactUsCategoryList.size();
    }

    public Object getItem(int position) {
        return contactUsCategoryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.contact_us_adapter, null);
            holder = new ViewHolder();
            holder.category_name = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Minimum height is 10% of deviceHeight from the base adapter, for example 192 px on a
        // 1920 px tall screen.
        convertView.setMinimumHeight((int) (0.10F * deviceHeight));

        // Positions count from 0, so positions 0, 2 and 4 (the first, third and fifth rows) take
        // the odd-row colours, and position 3 takes the even-row ones. The config strings are
        // trimmed because Color.parseColor throws IllegalArgumentException on a string that is not
        // a bare colour value.
        if (position % 2 == 0) {

            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        }
        // bind the data to particular element
        if(contactUsCategoryList.get(position).getCategoryId().equals("0")){
            // Id "0" marks the catch-all category, which is shown with the R.string.others text
            // instead of its stored name.
            holder.category_name.setText(context.getString(R.string.others));
        }else{
            holder.category_name.setText(contactUsCategoryList.get(position).getCategoryName());

        }
        return convertView;
    }

    public static class ViewHolder {

        ListingTitleTextView category_name;
    }

}
