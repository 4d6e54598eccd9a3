/*
 * Turns a count of seconds into "mm:ss", or "h:mm:ss" once the value reaches an hour, with minutes
 * and seconds zero-padded; a day or more returns a fixed string instead.
 */
package com.iqiyi.feeds;

public class DurationFormatter {

    public static String format(int time) {
        int day = time / (60 * 60 * 24);
        int hour = (time % (60 * 60 * 24)) / (60 * 60);
        int minute = (time % (60 * 60)) / 60;
        int second = time % 60;

        // Any value of 86400 seconds or more returns here; for example, 90000 gives day 1.
        if (day > 0) {
            return "1天";
        }


        String minuteString = "";
        String secondString = "";

        minuteString += minute < 10 ? "0" + minute : minute;
        secondString += second < 10 ? "0" + second : second;

        // For 3725: hour 1, minute 2, second 5, giving "1:02:05". For 65 the hour is 0, giving
        // "01:05".
        if (hour > 0) {
            return hour + ":" + minuteString + ":" + secondString;
        } else {
            return minuteString + ":" + secondString;
        }

    }
}
