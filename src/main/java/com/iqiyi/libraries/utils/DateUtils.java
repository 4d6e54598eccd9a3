/*
 * Converts between epoch times, date strings and Calendars, and turns timestamps into display
 * labels such as relative "ago" text, the words for today and yesterday, and dates whose format
 * depends on the year or month. Most methods build a new SimpleDateFormat on each call in the
 * default time zone, while getPublishTime, getPublishTime3, getDayString, getMDHSTime and
 * getPushTimeStr reuse the static formatters declared at the top. Units differ: the
 * convertTimestamp* methods and getAge take seconds, and the other long-based methods take
 * milliseconds. The checks against the current date go through isSameAsNow.
 */
package com.iqiyi.libraries.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Used by getPublishTime, which passes raw millisecond longs; DateFormat.format(Object)
     * accepts a Number and treats it as epoch milliseconds.
     */
    static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Used by getPublishTime3 for updates more than ten minutes old.
     */
    static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * Public and mutable; used by getDayString, getMDHSTime and getPushTimeStr for times outside
     * the current year or month.
     */
    public static SimpleDateFormat simpleMDHSFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static SimpleDateFormat simpleMDFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Formats both the given millisecond time and the current time with the same pattern and
     * compares the strings, so the pattern decides the granularity: "yy-MM" tests the same month
     * and "yy-MM-dd" tests the same day.
     */
    static boolean isSameAsNow(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date).equals(simpleDateFormat.format(new Date()));
    }

    /**
     * @return 当前时间的秒数
     */
    public static int convertDataToTimestamp() {
        // Integer division drops the millisecond part before the cast to int.
        return (int) (new Date().getTime() / 1000);
    }

    /**
     * 将yyyy-MM-dd转为秒数，解析失败返回0
     */
    public static long convertStringToTimestamp(String date) {
        // Stays 0 if parsing fails, as the Javadoc promises.
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = format.parse(date);
            // The parsed date is local midnight of that day, so the result is the seconds at the
            // start of the day.
            time = d.getTime() / 1000;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return time;
    }

    /**
     * 将时间秒的字符串转成指定的格式
     *
     * @return 以pattern格式的字符串返回，"0"或解析失败时返回空字符串
     */
    public static String convertTimestampStrToString(String second, String pattern) {
        // "0" returns early; any other non-numeric text makes parseLong throw, and the catch
        // leaves the result as "".
        if ("0".equals(second)) {
            return "";
        }

        String result = "";
        try {
            long time = Long.parseLong(second);
            // Goes through the two-argument overload, so an empty pattern falls back to the
            // year-dependent default format.
            result = convertTimestampToString(time, pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 时间(秒)转通用的日期格式字符串：今年为MM-dd，否则为yyyy-MM-dd
     */
    public static String convertTimestampToString(long second) {
        if (second == 0) {
            return "";
        }

        String pattern = "yyyy-MM-dd";

        // Seconds become milliseconds; the 1000L keeps the multiplication in long arithmetic.
        Date date = new Date(second * 1000L);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

        Date now = new Date();
        String year = yearFormat.format(now.getTime());
        // Compares only the four-digit year strings: a time in the current year formats as
        // "MM-dd", any other year as "yyyy-MM-dd".
        if (year.equals(yearFormat.format(date))) {
            pattern = "MM-dd";
        }

        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 将秒转为制定格式的时间描述：若pattern为空则转为默认时间格式
     */
    public static String convertTimestampToString(long second, String pattern) {
        // The empty-pattern check runs before the zero check, and the one-argument overload also
        // maps 0 to "".
        if (TextUtils.isEmpty(pattern)) {
            return convertTimestampToString(second);
        }

        if (second == 0) {
            return "";
        }

        Date date = new Date(second * 1000L);
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 通过秒获取年龄
     */
    public static int getAge(long second) {
        // -1 is returned for a non-positive time and for a time later than now.
        int age = -1;
        if (second <= 0) {
            return age;
        }

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis() / 1000;
        if (second > now) {
            return age;
        }

        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(second * 1000);

        // Only the year fields are compared and one is added, so month and day are ignored: a time
        // in the current year gives 1 and any time last year gives 2.
        age = (currentYear - calendar.get(Calendar.YEAR)) + 1;

        return age;
    }

    /**
     * 通过秒获取年龄
     */
    public static int getAge(String timestamp) {
        int age = -1;
        // isDigitsOnly rejects signs, spaces and decimal points, so those inputs give -1; a digit
        // string too long for a long makes parseLong throw out of this method.
        if (!TextUtils.isEmpty(timestamp) && TextUtils.isDigitsOnly(timestamp)) {
            age = getAge(Long.parseLong(timestamp));
        }

        return age;
    }

    /**
     * 根据时间字符串格式获取对应的日历
     */
    public static Calendar getCalendarFromString(String date) {
        // Stays null for empty input or when parsing fails.
        Calendar calendar = null;
        if (TextUtils.isEmpty(date)) {
            return calendar;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date data = simpleDateFormat.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendar;
    }

    public static String getChineseDate(String time) {
        return getChineseDate(time, "yyyy-MM-dd");
    }

    public static String getChineseDate(String time, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date date = sdf.parse(time);
            Calendar date1 = Calendar.getInstance();
            int year = date1.get(Calendar.YEAR);
            Calendar date2 = Calendar.getInstance();
            date2.setTime(date);
            // A parsed date in the current year drops the year ("M月d日"); other years keep it.
            // Parse failure falls through to "".
            if (date2.get(Calendar.YEAR) == year) {
                return new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
            } else {
                return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取日期: yyyy-MM-dd，date为null时取当前时间
     */
    public static String getCurrentDate(Date date) {
        // A null argument means the current time.
        if (null == date) {
            date = new Date();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String result = simpleDateFormat.format(date);

        return result;
    }

    public static String getCurrentTime() {
        long time = System.currentTimeMillis();
        // Uses a fixed Chinese locale rather than the device default.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d1 = new Date(time);
        String t1 = df.format(d1);
        return t1;
    }

    public static int getDay(long timestamp) {
        try {
            Date d = new Date(timestamp);
            // Two-digit year, month and day are read as one six-digit number, so a leading zero in
            // the year is dropped by parseInt. Takes milliseconds.
            SimpleDateFormat sf = new SimpleDateFormat("yyMMdd");
            String ds = sf.format(d);
            return Integer.parseInt(ds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static String getDayString(long time) {
        Date date = new Date(time);
        String dayString;
        // Checks in order: the word for today, then month and day within the current year,
        // otherwise the full date with year.
        if (isToday(time)) {
            dayString = "今天";
        } else {
            if (isCurrentYear(time)) {
                dayString = simpleMDFormat.format(date);
            } else {
                dayString = simpleMDHSFormat.format(date);
            }
        }
        return dayString;
    }

    public static String getHmString(long time) {
        Date date = new Date(time);
        // The leading space lets the time be appended directly to a day label, as getPushTimeStr
        // does.
        SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
        String dayString = format.format(date);
        return dayString;
    }

    public static String getImageNameByTime() {
        // Second precision, so two calls within the same second return the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getMDHSTime(long time) {
        if (isToday(time)) {
            return "今天";
        } else {
            if (isCurrentYear(time)) {
                return simpleMDFormat.format(new Date(time));
            }
            return simpleMDHSFormat.format(new Date(time));
        }
    }

    public static String getMessageTimeStr(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy MM-dd HH:mm");
        // The year is shown only when the time is outside the current month.
        boolean is = isCurrentMonth(time);
        if (is) {
            return simpleDateFormat.format(new Date(time));
        }
        return simpleDateFormat1.format(new Date(time));
    }

    /**
     * 1分钟内 显示"刚刚" 1小时内 显示XX分钟前 24小时内 显示XX小时前 30天内 显示XX天前 若为今年 显示MM-dd 否则
     * 显示yyyy-MM-dd
     */
    public static String getPublishTime(long time) {
        long now = System.currentTimeMillis();

        // A future time is treated like one under a minute old.
        if (time > now) {
            return "刚刚";
        }

        long delt = now - time;
        if (delt < 60 * 1000) {
            return "刚刚";
        }

        if (delt < 60 * 60 * 1000) {
            // Integer division already floors before Math.floor runs: a difference of 125,000 ms
            // gives 2 minutes.
            return (int) Math.floor(delt / (60 * 1000)) + "分钟前";
        }

        if (delt < 24 * 60 * 60 * 1000) {
            return (int) Math.floor(delt / (60 * 60 * 1000)) + "小时前";
        }

        // The 30L keeps this product in long; in int, 30 days of milliseconds (2,592,000,000)
        // would exceed the int maximum, while the smaller thresholds fit.
        if (delt < 30L * 24 * 60 * 60 * 1000) {
            return (int) Math.floor(delt / (24 * 60 * 60 * 1000)) + "天前";
        }

        // Older than 30 days: the shared formatters receive the millisecond longs directly,
        // showing the year only when it differs from the current one.
        String year = yearFormat.format(now);
        if (year.equals(yearFormat.format(time))) {
            return monthDayFormat.format(time);
        }

        return dateFormat.format(time);
    }

    /**
     * 1分钟内 显示"刚刚" 1小时内 显示XX分钟前 24小时内 显示XX小时前 三天内 显示XX天前 否则返回空字符串
     */
    public static String getPublishTime2(long time) {
        long now = System.currentTimeMillis();
        if (time > now) {
            return "刚刚";
        }
        long delt = now - time;
        if (delt < 60 * 1000) {
            return "刚刚";
        }

        if (delt < 60 * 60 * 1000) {
            return (int) Math.floor(delt / (60 * 1000)) + "分钟前";
        }

        if (delt < 24 * 60 * 60 * 1000) {
            return (int) Math.floor(delt / (60 * 60 * 1000)) + "小时前";
        }

        // Three days of milliseconds (259,200,000) fits in int; anything older returns "".
        if (delt < 3 * 24 * 60 * 60 * 1000) {
            return (int) Math.floor(delt / (24 * 60 * 60 * 1000)) + "天前";
        }

        return "";
    }

    public static String getPublishTime3(long time) {
        long now = System.currentTimeMillis();
        long delt = now - time;
        // Up to and including ten minutes shows the whole minutes elapsed; older times show month,
        // day and time, each followed by the update suffix.
        if (delt <= 10 * 60 * 1000) {
            return (int) Math.floor(delt / (60 * 1000)) + "分钟前更新";
        }

        return monthDayTimeFormat.format(time) + "更新";
    }

    public static String getPushTimeStr(long time) {
        Date date = new Date(time);
        SimpleDateFormat format1 = new SimpleDateFormat(" HH:mm");
        String dayString;
        // Picks a day label in order today, yesterday, current month without year, otherwise with
        // year, and always appends the " HH:mm" time.
        if (isToday(time)) {
            dayString = "今天";
        } else {
            if (isYesterday(time)) {
                dayString = "昨天";
            } else {
                if (isCurrentMonth(time)) {
                    // 显示MM月dd日
                    dayString = simpleMDFormat.format(new Date(time));
                } else {
                    // 显示yyyy年MM月dd日
                    dayString = simpleMDHSFormat.format(new Date(time));
                }
            }
        }
        return dayString + format1.format(date);
    }

    public static String getSimpleDateString(long time, String format) {
        // Takes milliseconds; 0 gives "", and an empty format falls back to "yyyy-MM-dd".
        if (0 == time) {
            return "";
        } else {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat;
            if (TextUtils.isEmpty(format)) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            } else {
                simpleDateFormat = new SimpleDateFormat(format);
            }
            return simpleDateFormat.format(date);
        }
    }

    public static boolean isCurrentMonth(long time) {
        return isSameAsNow(time, "yy-MM");
    }

    public static boolean isCurrentYear(long time) {
        boolean isCurrentY = isSameAsNow(time, "yy");
        return isCurrentY;
    }

    public static boolean isToday(long time) {
        return isSameAsNow(time, "yy-MM-dd");
    }

    public static boolean isToday(String day) {
        return isToday(day, "yyyy-MM-dd");
    }

    /**
     * Matches when the parsed date has the same day of year and year as now; a parse failure gives
     * false.
     */
    public static boolean isToday(String day, String format) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date date = sdf.parse(day);
            Calendar date0 = Calendar.getInstance();
            int today = date0.get(Calendar.DAY_OF_YEAR);
            Calendar date1 = Calendar.getInstance();
            date1.setTime(date);
            int d2 = date1.get(Calendar.DAY_OF_YEAR);

            if (today == d2 && date0.get(Calendar.YEAR) == date1.get(Calendar.YEAR)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isYesterday(long time) {
        // Shifts the time forward by exactly 24 hours in milliseconds and tests whether it lands
        // on today's date.
        return isSameAsNow(time + 24 * 60 * 60 * 1000, "yy-MM-dd");
    }

}
