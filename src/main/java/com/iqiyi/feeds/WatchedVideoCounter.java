/*
 * Keeps a per-day count of watched short videos in preferences, keyed to today's date as a
 * yyyyMMdd string in the default time zone. Reading the count resets it to 0 when the stored count
 * day differs from today. checkFirstTimeToday keeps its own stored day to report the first call of
 * each day.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WatchedVideoCounter {

    /** The red packet monitor's names for getWatchedCount and setWatchedCount. */
    public static int getCount() {
        return getWatchedCount();
    }

    public static void saveCount(int count) {
        setWatchedCount(count);
    }

    public static void setWatchedCount(int i) {
        PreferenceUtils.put(QyContext.appContext, "WATCHED_SHORT_VIDEO_COUNT", i);
    }

    /**
     * Returns true on the first call of a day and stores today, so later calls that day return
     * false; an empty stored day also counts as a new day.
     */
    public static boolean checkFirstTimeToday() {
        String lastDay = getLastDay();
        String today = getToday();
        if (TextUtils.isEmpty(lastDay) || !lastDay.equals(today)) {
            saveLastDay(getToday());
            return true;
        }
        return false;
    }

    /**
     * For example, a count of 5 stored on one day reads as 0 on the next day, and both the reset
     * count and the new day are written back.
     */
    public static int getWatchedCount() {
        String countDay = getCountDay();
        String today = getToday();

        if (TextUtils.isEmpty(countDay) || !countDay.equals(today)) {
            saveCountDay(today);
            setWatchedCount(0);
        }
        return PreferenceUtils.get(QyContext.appContext, "WATCHED_SHORT_VIDEO_COUNT", 0);
    }

    private static void saveLastDay(String day) {
        PreferenceUtils.put(QyContext.appContext, "TIME_DAY", day);
    }

    private static void saveCountDay(String day) {
        PreferenceUtils.put(QyContext.appContext, "WATCHED_SHORT_VIDEO_COUNT_CURRENT_DAY", day);
    }

    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
        return formatter.format(curDate);
    }

    private static String getLastDay() {
        return PreferenceUtils.get(QyContext.appContext, "TIME_DAY", "");
    }

    private static String getCountDay() {
        return PreferenceUtils.get(QyContext.appContext, "WATCHED_SHORT_VIDEO_COUNT_CURRENT_DAY", "");
    }
}
