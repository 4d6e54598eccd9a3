package com.iqiyi.news;

/**
 * A count with its suffix, in 万 from 10000 up (see com.iqiyi.feeds.CountFormatter).
 */
public class CountFormatter {
    public static String format(long count, String suffix) {
        return com.iqiyi.feeds.CountFormatter.formatCountWithSuffix(count, suffix);
    }
}
