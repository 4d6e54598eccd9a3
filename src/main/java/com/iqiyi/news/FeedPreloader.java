package com.iqiyi.news;

import com.iqiyi.App;
import com.iqiyi.feeds.PlaySettings;
import com.iqiyi.feeds.PlaybackRequest;
import com.iqiyi.feeds.PreloadAdapter;

import java.util.Collections;

import venus.FeedsInfo;

/**
 * Asks the player's preloader (PreloadAdapter) to fetch the start of a feed's video before it
 * plays, when videos play by themselves.
 */
public class FeedPreloader {
    private static final FeedPreloader instance = new FeedPreloader();

    public static FeedPreloader getInstance() {
        return instance;
    }

    public static boolean shouldPreload(FeedsInfo feed) {
        return feed != null && feed._getVideo() != null && feed._getVideo().tvId > 0 && PlaySettings.isAutoPlayEnabled();
    }

    /** from and rpage name where the preload was asked for, as the player's pingbacks do. */
    public void preload(FeedsInfo feed, int from, String rpage) {
        if (!shouldPreload(feed)) {
            return;
        }
        String albumId = feed._getFeedJSONObject().getString("albumId");
        PlaybackRequest request = new PlaybackRequest(albumId == null ? "0" : albumId, String.valueOf(feed._getVideo().tvId),
                1, PlaySettings.getSelectedBitStream(), 0);
        PreloadAdapter.getInstance(App.get()).addPreloadList(Collections.singletonList(request));
    }
}
