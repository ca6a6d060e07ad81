/*
 * Builds the rows of an event list in a calendar-tile style, reading from one static list shared
 * by every instance. getView inflates a row and its ViewHolder only when no recycled view is
 * given, sizing the date tile and text relative to deviceHeight once per inflated row. On every
 * bind it reapplies configured colours, alternating by position, and splits the event date into a
 * day and a month label. The time line shows only when both times are present. clearList,
 * addObject and addObjects change the shared list and then notify this adapter.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EventListAdapter extends GenericBaseAdapter {
    /**
     * Static, so every adapter instance reads and writes this same list, and it outlives any one
     * adapter; each mutator only notifies the instance it is called on.
     */
    public static ArrayList<EventDetailModel> eventList = new ArrayList<EventDetailModel>();
    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView mEventDateTextView, mEventMonthTextView;
        LinearLayout dateRelativeLayout;
        ListingTitleTextView mEventNameTextView;
        DescriptionTextView mEventTimeTextView;
    }
 
    public EventListAdapter(Context context) {
    	super(context);
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
       
        // If there's no view to re-use, inflate a brand new view for row
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_events, null);
            holder = new ViewHolder();
            holder.mEventDateTextView = (TextView) convertView.findViewById(R.id.mEventDateTextView);
            holder.mEventMonthTextView = (TextView) convertView.findViewById(R.id.mEventMonthTextView);
            holder.mEventNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.mEventNameTextView);
            holder.dateRelativeLayout = (LinearLayout) convertView.findViewById(R.id.dateRelativeLayout);
            holder.mEventTimeTextView = (DescriptionTextView) convertView.findViewById(R.id.mEventTimeTextView);
            
            // The cast requires the date tile's parent in the row layout to be a RelativeLayout,
            // or it throws ClassCastException.
            RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams)holder.dateRelativeLayout.getLayoutParams();
            // Square tile with a side of 10% of device height, e.g. 1920 gives 192 px.
            calenderIconView_param.height =  (int)(deviceHeight * 0.1f);
            calenderIconView_param.width = (int)(deviceHeight * 0.1f);
            holder.dateRelativeLayout.setLayoutParams(calenderIconView_param);
            
            holder.mEventDateTextView.setTypeface(TypefaceUtil.getTypeFace());
            // Size is set in pixels from determineTextSize for a target of 3.5% of device height,
            // e.g. 1920 gives (int)67.2 = 67.
            holder.mEventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
					holder.mEventDateTextView.getTypeface(),
					(int) (deviceHeight * 0.035f)));
            
            holder.mEventMonthTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
					holder.mEventMonthTextView.getTypeface(),
					(int) (deviceHeight * 0.028f)));  
			
            holder.mEventNameTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
					holder.mEventNameTextView.getTypeface(),
					(int) (deviceHeight * 0.035f)));
            
            holder.mEventTimeTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
					holder.mEventTimeTextView.getTypeface(),
					(int) (deviceHeight * 0.028f)));
			
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (ViewHolder) convertView.getTag();
        }

        // Set minimum row height
        convertView.setMinimumHeight((int) (deviceHeight * 0.12f));
        // SRC_ATOP tints only the drawable's opaque pixels with the tab colour; Color.parseColor
        // throws IllegalArgumentException on an unparsable colour string.
        Drawable drawable = context.getResources().getDrawable(R.drawable.calender_upper_half);
        drawable.setColorFilter(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()),
				PorterDuff.Mode.SRC_ATOP);
        holder.mEventMonthTextView.setBackgroundDrawable(drawable);
        holder.mEventMonthTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        // Positions 0, 2, 4 (the first, third, fifth rows) take the OddRow colours; colours are
        // reset on every bind so recycled rows never keep the previous row's colours.
        if (position % 2 == 0) {
        	convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        	holder.mEventNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        	holder.mEventTimeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
        	convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
        	holder.mEventNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        	holder.mEventTimeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }       
        // Retrieve item (holding each event object) based on its position
        EventDetailModel event = eventList.get(position);
        String eventdate =event.getEventDate();
        String month = "";
        // Day is the text before the first space; month runs from the first space to the last, so
        // it keeps a leading space. For "7 JUN X" the day is "7" and the month " JUN"; for "7 X"
        // both indexes are 1, so the month is empty. With no space the whole string is shown as
        // the day.
        if (eventdate.indexOf(" ") >= 0) {
            month = eventdate.substring(eventdate.indexOf(" "), eventdate.lastIndexOf(" "));
            month= month.toUpperCase();
            eventdate =eventdate.substring(0, eventdate.indexOf(" "));
        }

        holder.mEventDateTextView.setText(eventdate);
        holder.mEventMonthTextView.setText(month);
        holder.mEventNameTextView.setText(event.getEventName());
        // Both times must be non-empty to show the line; if either conversion throws, the line
        // stays visible but blank.
        if(!TextUtils.isEmpty(event.getEventFromTime()) && !TextUtils.isEmpty(event.getEventToTime())){
            holder.mEventTimeTextView.setVisibility(View.VISIBLE);
            try{
            	holder.mEventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEventFromTime())+" - "+ Utility.getTimeInNormalFormat(event.getEventToTime()));
            } 
            catch (Exception e){
                holder.mEventTimeTextView.setText("");
            }
        }
        else
        {
            holder.mEventTimeTextView.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Empties the shared static list, affecting every instance.
     */
    public void clearList() {
        eventList.clear();
        notifyDataSetChanged();
    }

    public void addObject(EventDetailModel event) {
        eventList.add(event);
        notifyDataSetChanged();
    }

    /**
     * Appends in the given order; duplicates are kept.
     */
    public void addObjects(ArrayList<EventDetailModel> event) {
        eventList.addAll(event);
        notifyDataSetChanged();
    }
}
