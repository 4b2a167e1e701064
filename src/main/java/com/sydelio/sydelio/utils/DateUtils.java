/*
 * Converts server time text to epoch milliseconds, and formats milliseconds as date, date-time or
 * time text in the device's time zone.
 */
package com.sydelio.sydelio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds of a server time: epoch milliseconds as text, or a date such as
     * "2020-05-01 09:30:00", "2020-05-01T09:30:00.000+0800" or "2020-05-01"; 0 when it can't be read.
     */
    public static long specialStrToMillisecond(String time) {
        if (!StringUtil.checkStr(time)) {
            return 0;
        }
        if (time.matches("\\d{10,}")) {
            return Long.parseLong(time);
        }
        // For example, "2020-05-01T09:30:00.000+0800" becomes "2020-05-01 09:30:00" (length 19, so
        // the seconds pattern applies). The cut at the dot also drops the offset, so the time is
        // read in the device's zone.
        String text = time.replace('T', ' ');
        int dot = text.indexOf('.');
        if (dot > 0) {
            text = text.substring(0, dot);
        }
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String dateToString(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String dateToymdhmString(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String dateToHourMinString(long time) {
        return format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        // Each call builds a new formatter, so no SimpleDateFormat, which is not thread-safe, is
        // ever shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
