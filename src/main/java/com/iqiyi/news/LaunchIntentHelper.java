package com.iqiyi.news;

import android.content.Intent;

/**
 * Reads how a page was opened: a page opened from a push or an outside link ("KEY_FROM_OUTSIDE")
 * asks the server to filter the content it answers.
 */
public class LaunchIntentHelper {
    public static final String KEY_FROM_OUTSIDE = "KEY_FROM_OUTSIDE";

    public static boolean shouldFilter(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_FROM_OUTSIDE, false);
    }
}
