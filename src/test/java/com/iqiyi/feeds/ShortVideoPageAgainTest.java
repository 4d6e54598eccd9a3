/*
 * Opens a short-video page twice from the same home card, using HomeFeedTest's helpers to start
 * the main activity and find the card. A ScreenApiServer answers the home page with one
 * short-video card and the small-video list with three more videos. open() clicks the card, checks
 * that the started intent targets TinyVideoActivity, builds that activity from it and idles one
 * simulated second. The first page is scrolled one screen, closed with back and destroyed before
 * the card is opened again.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the start, a home card's short video opens its page; the reader scrolls to the next video
 * and closes the page, which releases the player's preloads (the engine's preload manager), then
 * opens the card again: that page plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPageAgainTest {
    /**
     * Small-video card template: String.format fills in newsId, display name and tvId. Every card
     * is a 720 by 1280 video of 15 seconds.
     */
    static final String SMALL = "{\"data\":{\"newsId\":%d,\"base\":{\"displayName\":\"%s\"},\"video\":{\"tvId\":%d,\"width\":720,\"height\":1280,\"duration\":15}},\"blocks\":[{\"viewType\":\"13\"}]}";
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // server is still null if constructing it threw, so stop is called only when it exists.
        if (server != null) server.stop();
    }

    /**
     * Depth-first search that returns the first view, root included, that is an instance of type,
     * visiting children in index order; null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static ActivityController<TinyVideoActivity> open(View card) throws Exception {
        card.performClick();
        Intent opened = HomeFeedTest.opened();
        assertEquals(TinyVideoActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<TinyVideoActivity> page = Robolectric.buildActivity(TinyVideoActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void aShortVideosPageClosedAfterTheNextVideoLetsTheCardOpenOneThatPlays() throws Exception {
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,\"base\":{\"displayName\":\"Cat dance\"},"
                        + "\"video\":{\"tvId\":1234,\"width\":720,\"height\":1280,\"duration\":15}},\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1002}}}]}]}}")
                .answer("/api/news/card2/page/small_video", "{\"code\":\"A00000\",\"data\":{\"cards\":[" + String.format(SMALL, 21, "Bird sings", 2001)
                        + "," + String.format(SMALL, 22, "Fish jumps", 2002) + "," + String.format(SMALL, 23, "Frog hops", 2003) + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = HomeFeedTest.block(HomeFeedTest.homeFeed(main, 1), 0);

        ActivityController<TinyVideoActivity> first = open(card);
        TinyVideoView videos = find(first.get().getWindow().getDecorView(), TinyVideoView.class);
        RecyclerView list = videos.getRecyclerView();
        // waitUntil polls until the adapter holds four items.
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 4));
        // Scrolling by the list's full height moves one page. Three simulated seconds let the
        // scroll settle on position 1, the next video.
        list.smoothScrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, videos.getActivePos());
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        // Pause, stop and destroy run on the first page before the card opens a second one.
        first.pause().stop().destroy();

        TinyVideoActivity second = open(card).get();
        // The second page must contain a PlayerContainerView whose control reports that it is
        // playing.
        assertTrue(find(second.getWindow().getDecorView(), PlayerContainerView.class).getControl().isPlaying());
    }
}
