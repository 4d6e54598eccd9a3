package com.iqiyi.news;

import android.view.View;

import com.iqiyi.feeds.ViewClickAspect;

/**
 * Tells a repeated tap on the same view apart, with the app's click throttle; every name asks
 * the same question: drop this click?
 */
public class ClickFilter {
    public static boolean isFastClick(View view) {
        return ViewClickAspect.getClickFilter().isDuplicate(view);
    }

    public static boolean isFiltered(View view) {
        return isFastClick(view);
    }

    public static boolean isRepeatedClick(View view) {
        return isFastClick(view);
    }

    public static boolean shouldIgnoreClick(View view) {
        return isFastClick(view);
    }

    public static boolean shouldFilter(View view) {
        return isFastClick(view);
    }

    public static boolean shouldSkip(View view) {
        return isFastClick(view);
    }
}
