package com.iqiyi.news;

/** The screen's size in pixels. */
public class ScreenInfo {
    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }
}
