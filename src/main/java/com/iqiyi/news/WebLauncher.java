package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.PageLauncher;

/**
 * Opens a web address under a title on the live web page (PageLauncher's web postcard); the
 * older page's share switch and source (s2, s3, s4) have no part there.
 */
public class WebLauncher {
    public static void launch(Context context, String title, String url, boolean canShare, String s2, String s3, String s4) {
        if (url != null && !url.isEmpty()) {
            PageLauncher.buildWebPostcard(url, title).navigation(context);
        }
    }
}
