/*
 * Calls VideoLauncher.launchActivity from a plain Activity, then reads the Intent it started
 * through the shadow, along with the static fields it sets: VideoLauncher.coverUrl and
 * CurrentFeedHolder's feed or list. One test opens a single feed; the other opens a list of three
 * feeds with an index past the end.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.FeedJSONObject;
import venus.FeedsInfo;

/**
 * Opening a video page from feed data: a feed opens the page its sub-type names with the feed's id
 * as contId and its first cover; a list opens at the asked index, kept within the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoLauncherTest {

    /**
     * Parses a feed whose newsId is id and whose single cover has url c<id>.jpg and urlHq
     * hq<id>.jpg, so coverUrl shows which field the launcher picked.
     */
    private static FeedJSONObject feed(long id) {
        return JSON.parseObject("{\"newsId\":" + id + ",\"coverImage\":[{\"url\":\"c" + id + ".jpg\",\"urlHq\":\"hq" + id
                + ".jpg\"}]}", FeedJSONObject.class);
    }

    @Test
    public void aFeedOpensItsVideoPageWithItsIdAndCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedJSONObject feed = feed(42);

        // Sub-type 2 with a single feed; the option's first argument, "home", travels as the s2
        // extra.
        VideoLauncher.launchActivity(activity, null, feed, (byte) 2, VideoLauncher.createPageOption("home", "feed", "1"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("contId", -1));
        assertEquals("home", started.getStringExtra("s2"));
        // For a single feed, coverUrl takes the cover's url, not its urlHq.
        assertEquals("c42.jpg", VideoLauncher.coverUrl);
        // The holder keeps the same instance that was passed in.
        assertSame(feed, CurrentFeedHolder.currentFeed);
    }

    @Test
    public void aListOpensAtItsLastFeedWhenTheIndexIsPastTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FeedsInfo> feeds = new ArrayList<>();
        feeds.add(feed(1));
        feeds.add(feed(2));
        feeds.add(feed(3));
        com.iqiyi.feeds.video.data.VideoPageOption option = VideoLauncher.createPageOption("home", "feed", "1");
        // Worked case: index 7 with three feeds is past the end, so it is kept at the last index,
        // 3 − 1 = 2.
        option.index = 7;

        VideoLauncher.launchActivity(activity, null, feeds, (byte) 1, option);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Sub-type 1 with a list opens TinyVideoActivity.
        assertEquals(TinyVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("KEY_INDEX", -1));
        // A list passes its position as KEY_INDEX and carries no contId.
        assertFalse(started.hasExtra("contId"));
        // The cover comes from feed 3, the one at the kept index, and here it is taken from urlHq.
        assertEquals("hq3.jpg", VideoLauncher.coverUrl);
        assertSame(feeds, CurrentFeedHolder.feedsList);
        // Opening a list leaves no single current feed.
        assertNull(CurrentFeedHolder.currentFeed);
    }
}
