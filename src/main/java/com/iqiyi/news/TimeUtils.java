package com.iqiyi.news;

import java.util.Locale;

public class TimeUtils {
    /**
     * A length in seconds as "mm:ss"; text that is no number is shown as it is.
     */
    public static String formatDuration(String seconds) {
        try {
            final int total = Integer.parseInt(seconds.trim());
            return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
        } catch (Exception e) {
            return seconds;
        }
    }
}
