/*
 * Turns epoch-millisecond timestamps into Chinese display strings. Times within the last thirty
 * days become relative ages; older times become a month-day string if the year matches the current
 * year, otherwise a full date. A compact yyyyMMdd form is also offered. All formatters are shared
 * statics that use the default time zone and locale.
 */
package com.iqiyi.feeds;

import java.text.SimpleDateFormat;

public class DateFormatter {
    static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Example: a time 90 minutes ago gives j2 = 5,400,000. That is at least 3,600,000 but below
     * 86,400,000, so 5400000 / 3600000 = 1 and the result is "1小时前". Future times and ages under
     * one minute both return "刚刚". The limit 2,592,000,000 ms is 30 days.
     */
    public static String formatRelativeTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (j > currentTimeMillis) {
            return "刚刚";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 60000) {
            return "刚刚";
        }
        if (j2 < 3600000) {
            return ((int) Math.floor(j2 / 60000)) + "分钟前";
        } else if (j2 < 86400000) {
            return ((int) Math.floor(j2 / 3600000)) + "小时前";
        } else if (j2 < 2592000000L) {
            return ((int) Math.floor(j2 / 86400000)) + "天前";
        } else {
            // The year is compared as a formatted string, so an old time from the current year
            // drops the year.
            String format = yearFormat.format(Long.valueOf(j));
            String format2 = yearFormat.format(Long.valueOf(currentTimeMillis));
            if (format2.equals(format)) {
                return monthDayFormat.format(Long.valueOf(j));
            }
            return dateFormat.format(Long.valueOf(j));
        }
    }

    public static String formatCompactDate(long j) {
        return compactDateFormat.format(Long.valueOf(j));
    }
}
