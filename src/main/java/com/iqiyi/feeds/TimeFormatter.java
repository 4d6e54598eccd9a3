/*
 * Turns a duration in seconds into a clock string, with minutes and seconds padded to two digits
 * and hours shown only when nonzero.
 */
package com.iqiyi.feeds;

public class TimeFormatter {

    public static String formatDuration(long duration) {

        long diff = duration;

        long day = diff / (24 * 60 * 60);
        long hour = (diff / (60 * 60) - day * 24);
        long min = ((diff / 60) - day * 24 * 60 - hour * 60);
        long sec = (diff - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Any duration of a day or more gives a fixed one-day label; 3725 gives 1:02:05.
        if (day > 0) {
            return "1天";
        } else {
            String minText = min + "";
            String secText = sec + "";
            if (min < 10) {
                minText = "0" + min;
            }
            if (sec < 10) {
                secText = "0" + sec;
            }
            return (hour > 0 ? hour + ":" : "") + minText + ":" + secText;
        }
    }
}
