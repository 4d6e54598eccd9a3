package com.iqiyi.news;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * The display's size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return ScreenUtils2.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils2.getScreenHeight();
    }
}
