/*
 * Reformats server date-time strings into shorter display strings. The input holds year/month/day,
 * a 24-hour time with seconds and an AM/PM marker, and is parsed in English. The three methods
 * parse the same way and differ only in their output pattern. Any input that fails to parse yields
 * an empty string.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DpexDateFormatter {

    public static String convertDateToServerFormat(String date) {

        String formattedDate = "";

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", Locale.ENGLISH);
            Date namedate = fmt.parse(date);
            // The output puts day, short month and year on one line, and hour, minute and marker
            // on a second line. This formatter uses the device's default locale, so month names
            // follow it.
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy\nHH:mm a");
            formattedDate = fmtOut.format(namedate);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return formattedDate;

    }

    public static String getDate(String date) {

        String formattedDate = "";

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", Locale.ENGLISH);
            Date namedate = fmt.parse(date);
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM");
            formattedDate = fmtOut.format(namedate);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return formattedDate;

    }

    public static String getTimeFromDate(String date) {
        String formattedDate = "";

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", Locale.ENGLISH);
            Date namedate = fmt.parse(date);
            SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm a");
            formattedDate = fmtOut.format(namedate);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return formattedDate;

    }
}
