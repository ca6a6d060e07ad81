/*
 * Lists tax entries from the food order settings. Each row shows the tax name, an "@", the rounded
 * rate and a percent sign. Rows are recycled through a ViewHolder, so only the title text is set
 * on each call.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class FoodTaxAdapter extends GenericBaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show after the adapter is notified.
     */
    private final ArrayList<FoodOrderSettingModel.Taxes> mTaxesList;

    public FoodTaxAdapter(Context context, ArrayList<FoodOrderSettingModel.Taxes> mFrontFaceModel) {
        super(context);
        this.mTaxesList = mFrontFaceModel;
    }

    @Override
    public int getCount() {
        return mTaxesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTaxesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder lViewHolder = null;

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_food_tax, null);
            lViewHolder = new ViewHolder();
            lViewHolder.taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
            lViewHolder.taxTotal = (TextView) convertView.findViewById(R.id.sub_total);
            convertView.setTag(lViewHolder);
        } else {
            lViewHolder = (ViewHolder) convertView.getTag();
        }



        // A tax named "VAT" with price 5 reads as "VAT @ " followed by Utility.round of 5 and "%".
        lViewHolder.taxTitle.setText(mTaxesList.get(position).getTaxName() + " @ " + Utility.round(mTaxesList.get(position).getTaxPrice()) +"%");

        return convertView;
    }

    public static class ViewHolder {
        TextView taxTitle;
        TextView taxTotal;
    }

}
