package com.iqiyi.feeds.video.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.PumaCupidManager;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScreenApiServer;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.FeedJSONObject;
import venus.FeedsInfo;

/**
 * The short-video page as the small-video tab opens it: a list of videos goes to VideoLauncher,
 * the page shows the first one (its title on the mask, its comment count in the bottom bar), and a
 * swipe up pages to the next one, whose counts the bar then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinyVideoPageTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    static FeedsInfo video(long newsId, long tvId, String title, int comments) {
        FeedJSONObject feed = new FeedJSONObject();
        feed.put("newsId", newsId);
        feed.put("commentCount", comments);
        feed.put("isCanDisplay", true);
        feed.put("isCanWrite", true);
        feed.put("base", JSON.parseObject("{\"displayName\":\"" + title + "\"}"));
        feed.put("video", JSON.parseObject("{\"tvId\":" + tvId + ",\"width\":720,\"height\":1280,\"duration\":15}"));
        return feed;
    }

    TinyVideoActivity openPage() throws Exception {
        // The page asks the server for more small videos while it nears the end of its list.
        server = new ScreenApiServer().answer("/api/news/card2/page/small_video", "{\"code\":\"A00000\",\"data\":{\"cards\":[]}}");
        Application app = ScreenApiServer.startApp();
        FeedCardRequests.appContext = app;
        PumaCupidManager.getInstance().setContext(app).initialize();
        List<FeedsInfo> videos = Arrays.asList(video(11, 1001, "Cat plays piano", 5), video(12, 1002, "Dog surfs", 7));
        VideoLauncher.launchSimple(videos, (byte) 1, VideoLauncher.createPageOption("small_video", "feed", "1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TinyVideoActivity.class.getName(), started.getComponent().getClassName());
        TinyVideoActivity page = Robolectric.buildActivity(TinyVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return page;
    }

    @Test
    public void pageShowsTheFirstVideoAndSwipesToTheNext() throws Exception {
        TinyVideoActivity page = openPage();
        RecyclerView list = page.videoView.getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        TinyVideoAdapter.TinyVideoItem first = (TinyVideoAdapter.TinyVideoItem) list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("Cat plays piano", ((TextView) first.itemView.findViewById(R.id.tv_video_tiny_mask_content)).getText().toString());
        assertEquals("5", page.mCommentCount.getText().toString());

        // Swipe up one page: the pager settles on the second video and the bar follows it.
        list.smoothScrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, page.videoView.getActivePos());
        assertEquals("7", page.mCommentCount.getText().toString());
    }

    @Test
    public void aDeletedCommentLowersTheCountOfTheShownVideoOnly() throws Exception {
        TinyVideoActivity page = openPage();
        CommentDeleteEvent elsewhere = new CommentDeleteEvent();
        elsewhere.timestamp = 12;
        EventBusUtils.post(elsewhere);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", page.mCommentCount.getText().toString());

        CommentDeleteEvent here = new CommentDeleteEvent();
        here.timestamp = 11;
        EventBusUtils.post(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", page.mCommentCount.getText().toString());

        // At zero the count hides rather than showing 0.
        page.mCommentCount.setText("1");
        EventBusUtils.post(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.mCommentCount.getVisibility());
    }
}
