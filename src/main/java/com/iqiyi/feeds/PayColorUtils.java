package com.iqiyi.feeds;

/**
 * Colours of the coin SMS pay dialog's server style.
 */
public class PayColorUtils {

    public static int parseColor(String color) {
        return ColorUtils.parseColor(color);
    }
}
