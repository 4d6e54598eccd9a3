/*
 * Returns the screen density that SystemScreenUtils reports, as a float.
 */
package com.iqiyi.news;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * The display's density.
 */
public class DensityHelper {

    public static float getDensity() {
        return SystemScreenUtils.getScreenDensity();
    }
}
