package com.iqiyi.news;

import android.content.Context;
import android.view.View;

import com.iqiyi.feeds.PageLauncher;

import venus.wemedia.WeMediaEntity;

/**
 * Opens an uploader's page: the live user page (/app/1007) by the uploader's id. The older
 * page's shared-element views and flags have no part there.
 */
public class WeMediaLauncher {
    public static void launch(Context context, String s2, String s3, String s4, boolean showFans, boolean fromFollow,
                              WeMediaEntity weMedia, String from, View headIcon, View subscribeView) {
        if (weMedia == null) {
            return;
        }
        PageLauncher.buildUserPostcard(String.valueOf(weMedia.getEntityId()), 0, s2, s3, s4).navigation(context);
    }
}
