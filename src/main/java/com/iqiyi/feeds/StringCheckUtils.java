package com.iqiyi.feeds;

/**
 * Input checks of the coin SMS pay dialog.
 */
public class StringCheckUtils {

    public static boolean isEmpty(String s) {
        return CommonUtils.isEmpty(s);
    }
}
