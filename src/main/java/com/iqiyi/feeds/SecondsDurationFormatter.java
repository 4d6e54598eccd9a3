package com.iqiyi.feeds;

/**
 * Duration text from a seconds string, as DurationFormatter gives it; text that is not a number
 * gives "".
 */
public class SecondsDurationFormatter {
    public static String format(String seconds) {
        try {
            return DurationFormatter.format(Integer.parseInt(seconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }
}
