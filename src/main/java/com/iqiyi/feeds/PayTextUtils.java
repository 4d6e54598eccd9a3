package com.iqiyi.feeds;

/** Text checks of the pay pages. */
public class PayTextUtils {

    public static boolean isEmpty(String text) {
        return CommonUtils.isEmpty(text);
    }
}
