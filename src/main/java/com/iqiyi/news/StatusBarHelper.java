package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.StatusBarUtil;

/** The status bar's height in pixels. */
public class StatusBarHelper {
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
