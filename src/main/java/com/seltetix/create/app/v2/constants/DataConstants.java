/*
 * Formats numeric date and time parts into zero-padded strings and converts between string date
 * and time patterns with SimpleDateFormat. The two parsing methods print the stack trace and
 * return null when the input does not match the expected pattern.
 */
package com.seltetix.create.app.v2.constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataConstants {
    /**
     * When isHoursOfDay is true, formats as 12-hour "hh:mm AM/PM";
     * otherwise as "hh:mm:ss".
     */
    public static String format_time(int hour, int minute, int second, boolean isHoursOfDay) {
        String result = "";
        StringBuilder time = new StringBuilder();
        StringBuilder sb_min = new StringBuilder();
        StringBuilder sb_sec = new StringBuilder();
        String offset = "";
        // The AM/PM marker is chosen from the hour before any 12 is subtracted, and it is only
        // appended in the 12-hour branch.
        if (hour < 12) {
            offset = "AM";
        } else {
            offset = "PM";
        }
        // Only hours above 12 are shifted, so 15 becomes "03" while 0 stays "00" and 12 stays
        // "12"; for example hour 15, minute 7 gives "03:07 PM".
        if ((isHoursOfDay) && (hour > 12)) {
            hour -= 12;
        }
        if (hour < 10) {
            time.append("0").append(hour);
        } else {
            time.append(hour);
        }
        time.append(":");

        if (minute < 10) {
            sb_min.append("0").append(minute);
        } else {
            sb_min.append(minute);
        }
        if (isHoursOfDay) {
            time.append(sb_min).append(" ").append(offset);
            result = time.toString();
        } else {
            // In this branch the hour is not shifted: 9, 5, 3 gives "09:05:03".
            time.append(sb_min).append(":");
            if (second < 10) {
                sb_sec.append("0").append(second);
            } else {
                sb_sec.append(second);
            }
            time.append(sb_sec);
            result = time.toString();
        }
        return result;
    }

    public static String format_date(int day, int month, int year, boolean isChangeYMD) {
        String result = "";
        StringBuilder sb_day = new StringBuilder();
        StringBuilder sb_month = new StringBuilder();
        // month is zero-based
        month = month+1;
        if (month < 10) {
            sb_month.append("0").append(month);
        } else {
            sb_month.append(month);
        }
        if (day < 10) {
            sb_day.append("0").append(day);
        } else {
            sb_day.append(day);
        }
        // With isChangeYMD the parts read year-month-day, otherwise day-month-year; day 5 and
        // month index 0 become "05" and "01", and the year is not padded.
        if(isChangeYMD){
            result = year + "-" + sb_month.toString() + "-" + sb_day.toString();	
        }else{
            result = sb_day.toString() + "-" + sb_month.toString() + "-" + year;
        }

        return result;
    }

    public static String getDateinYYYYMMDD(String dates){

        String oldDateString=dates;
        String newDateString = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date d;
        try {
            d = sdf.parse(oldDateString);
            // The same formatter is reused: it parses with dd-MM-yyyy and then formats with
            // yyyy-MM-dd.
            sdf.applyPattern("yyyy-MM-dd");
            newDateString = sdf.format(d);
            System.out.println("Date:"+newDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }
    /**
     * @param dates hh:mm a format
     * @return HH:mm:ss format
     *
     */
    public static String convertTo24HoursFormat(String dates)
    {
        String date_new=null;
        DateFormat TWELVE_TF = new SimpleDateFormat("hh:mm a");
        DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            // Both formatters use the default locale, so the AM/PM marker must be written as that
            // locale writes it, and changeLocale can change it; "02:30 PM" gives "14:30:00" under
            // an English default, and seconds always come out as "00".
            date = TWELVE_TF.parse(dates);
            date_new=TWENTY_FOUR_TF.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_new;

    }	
}
