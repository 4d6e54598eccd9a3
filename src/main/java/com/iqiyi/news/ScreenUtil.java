/*
 * Gives the display's width and height in pixels, as SystemScreenUtils reports them.
 */
package com.iqiyi.news;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * The display's size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return SystemScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return SystemScreenUtils.getScreenHeight();
    }
}
