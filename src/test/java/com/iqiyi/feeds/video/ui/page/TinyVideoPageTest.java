package com.iqiyi.feeds.video.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.iqiyi.App;
import com.iqiyi.feeds.AdAppInitializer;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardEventListener;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.ObjectBoxHolder;
import com.iqiyi.feeds.PumaCupidManager;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScreenApiServer;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.ui.fragment.tinyvideolist.TinyVideoListFragment;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.FeedJSONObject;
import venus.FeedsInfo;

/**
 * The short-video page as the small-video tab opens it: a list of videos goes to VideoLauncher,
 * the page shows the first one (its title on the mask, its comment count in the bottom bar), and a
 * swipe up pages to the next one, whose counts the bar then shows. Opened from the small-video tab
 * (combination mode), the page at its end has the tab load its next page and appends it; opened on
 * its own, it appends the small videos it loads itself. A tap pauses and plays the video, and a drag
 * down from the top closes the page.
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

    static final String CARD = "{\"data\":{\"newsId\":%d,\"base\":{\"displayName\":\"%s\"},\"video\":{\"tvId\":%d,\"width\":720,\"height\":1280,\"duration\":15}},\"blocks\":[{\"viewType\":\"13\"}]}";

    TinyVideoActivity openPage() throws Exception {
        return openPage("");
    }

    TinyVideoActivity openPage(String moreCards) throws Exception {
        // The page asks the server for more small videos while it nears the end of its list.
        server = new ScreenApiServer().answer("/api/news/card2/page/small_video", "{\"code\":\"A00000\",\"data\":{\"cards\":[" + moreCards + "]}}");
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
    public void pageOpenedWithoutATabAppendsTheSmallVideosItLoadsItself() throws Exception {
        TinyVideoActivity page = openPage(String.format(CARD, 21, "Bird sings", 2001) + "," + String.format(CARD, 22, "Fish jumps", 2002));
        assertTrue(server.waitFor("/api/news/card2/page/small_video"));
        assertTrue(ScreenApiServer.waitUntil(() -> page.videoView.getRecyclerView().getAdapter().getItemCount() == 4));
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

    @Test
    public void pageOpenedFromTheSmallVideoTabLoadsTheTabsNextVideosAtItsEnd() throws Exception {
        server = new ScreenApiServer().answer("/api/news/card2/page/small_video", "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + String.format(CARD, 21, "Bird sings", 2001) + "," + String.format(CARD, 22, "Fish jumps", 2002) + "]}}");
        Application app = ScreenApiServer.startApp();
        FeedCardRequests.appContext = app;
        ObjectBoxHolder.init(app, false); // CoreInitModule's: a shown card keeps its show pingback in its local state
        PumaCupidManager.getInstance().setContext(app).initialize();
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });
        // The small-video tab is shown; a small-video card of its list opens the page in
        // combination mode with the tab's task id.
        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        TinyVideoListFragment tab = new TinyVideoListFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        server.waitFor("/api/news/card2/page/small_video");
        server.requests.clear();

        VideoPageOption option = VideoLauncher.createPageOption("small_video", "feed", "1");
        option.combinationPageTaskId = tab.getRxTaskID();
        option.dataMode = 3;
        VideoLauncher.launchSimple(Arrays.asList(video(11, 1001, "Cat plays piano", 5), video(12, 1002, "Dog surfs", 7)), (byte) 1, option);
        TinyVideoActivity page = Robolectric.buildActivity(TinyVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView list = page.videoView.getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());

        // Swiping to the last video asks the tab for its next page, which the page appends.
        list.smoothScrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(server.waitFor("/api/news/card2/page/small_video"));
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 4));
    }

    @Test
    public void draggingThePageDownFromItsTopClosesIt() throws Exception {
        TinyVideoActivity page = openPage();
        View window = page.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 60, 0));
        for (int y = 80; y <= window.getHeight() * 3 / 4; y += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, window.getHeight() * 3 / 4, 0));
        // The page settles off the bottom of the screen, frame by frame, and then finishes.
        for (int frame = 0; frame < 100 && !page.isFinishing(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            page.getSwipeController().computeScroll();
        }
        assertTrue(page.isFinishing());
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aVideoThatReachesItsEndStartsOverOnTheSamePage() throws Exception {
        com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("1001", 15000);
        try {
            TinyVideoActivity page = openPage();
            View window = page.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            com.iqiyi.feeds.Player player = find(window, com.iqiyi.feeds.PlayerContainerView.class).getControl();
            assertTrue(player.isPlaying());

            // The engine's clock passes the 15 s of the clip: the page plays it in a loop.
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);
            assertTrue(player.isPlaying());
            assertTrue(((com.iqiyi.feeds.PumaPlayerController) player.getPlayerImpl()).getPlayer().GetTime() < 5000);
            assertEquals(0, page.videoView.getActivePos());
        } finally {
            com.norvabex.player.mctoplayer.PumaPlayer.setMovieDuration("1001", 0);
        }
    }

    @Test
    public void aTapOnThePlayingVideoPausesItAndAnotherPlaysIt() throws Exception {
        TinyVideoActivity page = openPage();
        View window = page.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        com.iqiyi.feeds.Player player = find(window, com.iqiyi.feeds.PlayerContainerView.class).getControl();
        assertTrue(player.isPlaying());

        // A single tap (no second tap within the double-tap time, which would like the video).
        for (boolean pausedAfter : new boolean[]{true, false}) {
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 200, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, 200, 0));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(pausedAfter, player.isPaused());
            assertEquals(!pausedAfter, player.isPlaying());
        }
    }

    @Test
    public void aDragThatSpringsBackLeavesTheOfflineTipOnThePlayingVideo() throws Exception {
        TinyVideoActivity page = openPage();
        com.iqiyi.feeds.NetworkMonitor.startMonitoring(); // CoreInitModule's: network changes reach the pages
        View window = page.getWindow().getDecorView();
        RecyclerView list = page.videoView.getRecyclerView();
        assertTrue(find(window, com.iqiyi.feeds.PlayerContainerView.class).getControl().isPlaying());

        // A short slow drag up shows the top of the next video, and the pager springs back.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 400, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, 160, 400 - step * 10, 0));
        }
        for (int still = 1; still <= 5; still++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000 + still * 100, MotionEvent.ACTION_MOVE, 160, 300, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1600, MotionEvent.ACTION_UP, 160, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, page.videoView.getActivePos());

        // The network goes away: the playing video tells so.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) page.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        TextView tip = (TextView) first.findViewById(R.id.tv_play_tip);
        assertNotNull("no tip on the playing video", tip);
        assertTrue(tip.isShown());
        assertEquals(page.getString(R.string.player_error_no_network), tip.getText().toString());
    }
}
