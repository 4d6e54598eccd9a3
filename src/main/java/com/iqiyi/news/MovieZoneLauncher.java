package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.PageLauncher;

/**
 * Opens a film's page. The older version's film zone is not in the app: a film opens on the live
 * long-video page (/app/1013), by its id as the album id.
 */
public class MovieZoneLauncher {

    public static void launch(Context context, long movieId, String s2, String s3, String s4) {
        PageLauncher.buildAlbumPostcard(movieId, 0L, false, null, 0L, s2, s3, s4, null).navigation(context);
    }

    /** The long-video page has one view, so the tab to show first is not used. */
    public static void launch(Context context, long movieId, int tab, String s2, String s3, String s4) {
        launch(context, movieId, s2, s3, s4);
    }
}
