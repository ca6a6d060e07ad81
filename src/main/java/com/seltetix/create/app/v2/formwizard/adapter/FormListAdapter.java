/*
 * Supplies the rows of the form list, each one showing a form's name. The adapter holds the
 * caller's list by reference, and getView reuses recycled rows through a ViewHolder stored in the
 * row's tag. Row and text sizes scale with the device dimensions kept in the base adapter. Row
 * colours alternate by position and come from the app configuration.
 */
package com.seltetix.create.app.v2.formwizard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.formwizard.model.FormDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class FormListAdapter extends GenericBaseAdapter {

    /**
     * This is the list passed in, not a copy, so changes the owner makes to it show up here.
     */
    public ArrayList<FormDetailModel> formList;

    public FormListAdapter(Context context, ArrayList<FormDetailModel> objects) {
        super(context);
        this.formList = objects;

    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        return formList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.website_list_item, null);
            holder = new ViewHolder();
            holder.descriptionTextView = (ListingTitleTextView) convertView
                    .findViewById(R.id.Heading);

            // Sizes are fractions of the screen, truncated to whole pixels. For example, on a
            // 1080×1920 screen the text height is 1920×0.08=153.6, giving 153 px, and the left
            // padding is 1080×0.03=32.4, giving 32 px.
            holder.descriptionTextView.getLayoutParams().height = (int) (deviceHeight * 0.08f);
            holder.descriptionTextView.setPadding((int) (deviceWidth * 0.03f), 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is set on every bind, so a 1920 px screen gets a minimum row height of 192 px.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        holder.descriptionTextView.setText(formList.get(position)
                .getName());

        try {
            // Positions 0, 2, 4 and so on use the config's "odd" row colours, and positions 1, 3
            // and so on use its "even" ones.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton
                        .getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.descriptionTextView.setTextColor(Color
                        .parseColor(globalSingleton.getAppConfigModel()
                                .getGlobalOddRowTextColor().trim()));
            } else {
                convertView
                        .setBackgroundColor(Color.parseColor(globalSingleton
                                .getAppConfigModel().getGlobalEvenRowBarColor()
                                .trim()));
                holder.descriptionTextView
                        .setTextColor(Color.parseColor(globalSingleton
                                .getAppConfigModel().getGlobalEvenRowTextColor()
                                .trim()));
            }
        } catch (Exception e) {
            // A null or unparseable colour string throws out of parseColor, so a recycled row
            // keeps the colours it was last given.
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        ListingTitleTextView descriptionTextView;
    }
}
