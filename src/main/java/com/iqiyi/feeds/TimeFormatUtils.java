package com.iqiyi.feeds;

import android.content.Context;

import java.util.Locale;

/**
 * Time left of a pay countdown as "mm:ss" (minutes may pass 59: 61:05).
 */
public class TimeFormatUtils {

    public static String formatCountdown(Context context, long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
