package com.iqiyi.news;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * The display's density.
 */
public class DensityHelper {

    public static float getDensity() {
        return ScreenUtils2.getScreenDensity();
    }
}
