/*
 * Supplies ListView rows for beacon history, with each row showing a proximity text, a date and a
 * time. Row colors alternate between the app config's odd and even bar and text colors. Views are
 * inflated once and then reused through a ViewHolder stored in each row's tag.
 */
package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.text.ParseException;
import java.util.ArrayList;

public class BeaconHistoryAdapter extends GenericBaseAdapter {

    /**
     * The list passed to the constructor is kept as is, so a null list makes getCount throw.
     */
    ArrayList<BeaconDeviceModel> itemDetailsrrayList;

    public BeaconHistoryAdapter(Context context, ArrayList<BeaconDeviceModel> results) {
        super(context);
        itemDetailsrrayList = results;
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift if the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the view lookups happen only for new rows; recycled rows take their holder
        // from the tag set below.
        if (convertView == null) {
            // With a null parent, the root layout parameters from the row XML are not applied.
            convertView = layoutInflater.inflate(R.layout.listviewrow, null);
            holder = new ViewHolder();

            holder.descriptionTextView = (TextView) convertView
                    .findViewById(R.id.description);

            holder.dateTextView = (TextView) convertView
                    .findViewById(R.id.date);

            holder.timeTextView = (TextView) convertView
                    .findViewById(R.id.time);

            holder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // Each row is at least a tenth of deviceHeight; for example, 1920 gives 192.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));


        // set layout background and text color
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }

        // Date and time both come from the same getTime string, which Utility formats into two
        // separate views.
        String mDate = itemDetailsrrayList.get(position).getTime();
        String mTime = itemDetailsrrayList.get(position).getTime();

        try {
            String mDD_MMM_YYYY = Utility.getBeaconDate(mDate);
            String mHH_MM_A = Utility.getBeaconTime(mTime);
            holder.dateTextView.setText(mDD_MMM_YYYY);
            holder.timeTextView.setText(mHH_MM_A);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.descriptionTextView.setText(itemDetailsrrayList.get(position).getProximityText());
        return convertView;
    }

    /**
     * Holds the three text views looked up once per inflated row, so recycled rows skip the
     * findViewById calls.
     */
    public static class ViewHolder {
        TextView descriptionTextView, dateTextView, timeTextView;
    }
}
