/*
 * Turns a byte count into text: under 1024 it is plain bytes, otherwise it is divided by 1024
 * until it is under 1024 or reaches TB, with two decimals.
 */
package com.iqiyi.downloadgo;

import java.util.Locale;

/**
 * Formats byte counts for the download notification.
 */
public class DownloadUtils {

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // For example, 1536 becomes 1.5 after one step and prints as "1.50KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
