/*
 * Adapter that turns a list of essential number entries into rows, each showing a contact's name
 * next to a call icon. getView reuses recycled rows through a ViewHolder stored in the row tag. It
 * sets fonts and text sizes only when a row is first inflated, and it reapplies the alternating
 * colors and the name on every bind. clearlist and addObject change the backing list and then
 * refresh the view.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EssentialNumberAdapter extends GenericBaseAdapter {
    /**
     * This is the very list passed to the constructor, so changes made here and changes made by
     * the caller are seen by both.
     */
    public ArrayList<EssentialNumberDetailModel> number_array;

    public EssentialNumberAdapter(Context context, ArrayList<EssentialNumberDetailModel> number_list) {
        super(context);
        number_array = number_list;
    }

    @Override
    public int getCount() {
        return number_array.size();
    }

    @Override
    public Object getItem(int position) {
        return number_array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the current order rather than the entry
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Fonts and pixel text sizes depend only on the device, so they are set once for each
            // inflated row; on a screen 1920 px tall, the target passed to determineTextSize is
            // (int) 57.6, which is 57.
            convertView = layoutInflater.inflate(R.layout.essential_number_item_layout, null);
            holder = new ViewHolder();
            holder.contact_name_text_view = convertView.findViewById(R.id.contact_name_text_view);
            holder.callIconTV = convertView.findViewById(R.id.call_now_number_button);
            holder.contact_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
            holder.callIconTV.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

            holder.contact_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.
                    determineTextSize(holder.contact_name_text_view.getTypeface(), (int) (deviceHeight * 0.030000001F)));
            holder.callIconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.
                    determineTextSize(holder.callIconTV.getTypeface(), (int) (deviceHeight * 0.030000001F)));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The minimum row height is 8% of the device height, which is 153 px on a screen 1920 px
        // tall.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
        // Colors are set on every bind because a recycled row may have shown the other parity;
        // positions 0, 2 and 4, which are the first, third and fifth rows, take the odd-row
        // colors.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.contact_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.callIconTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.contact_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.callIconTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        holder.contact_name_text_view.setText(number_array.get(position).getContactName());
        return convertView;
    }

    public void clearlist() {
        number_array.clear();
        this.notifyDataSetChanged();
    }

    public void addObject(EssentialNumberDetailModel menu) {
        number_array.add(menu);
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        ListingTitleTextView contact_name_text_view;
        TextView callIconTV;
    }
}
