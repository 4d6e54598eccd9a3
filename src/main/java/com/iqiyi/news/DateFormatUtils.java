package com.iqiyi.news;

import com.iqiyi.libraries.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time texts of the news cards: the relative publish time, the month-day date and the today test.
 */
public class DateFormatUtils {
    /** "刚刚", "n分钟前", "n小时前", "n天前", then MM-dd this year, else yyyy-MM-dd. */
    public static String formatTime(long timeMillis) {
        return DateUtils.getPublishTime(timeMillis);
    }

    /** The month and day, as "MM月dd日". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("MM月dd日").format(new Date(timeMillis));
    }

    public static boolean isToday(long timeMillis) {
        return DateUtils.isToday(timeMillis);
    }
}
