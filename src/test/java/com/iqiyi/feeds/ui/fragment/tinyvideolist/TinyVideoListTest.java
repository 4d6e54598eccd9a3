package com.iqiyi.feeds.ui.fragment.tinyvideolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.App;
import com.iqiyi.feeds.AdAppInitializer;
import com.iqiyi.feeds.CardActionItem;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardEventListener;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.PageRequestEvent;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScreenApiServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The small-video tab as the main screen shows it: once shown, the fragment asks the server (on
 * 127.0.0.1) for the small-video page, and its list shows the page's cards, each laying out its
 * block bound to the card's video; a next page asked for is added below the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinyVideoListTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void tabListsTheServersSmallVideos() throws Exception {
        TinyVideoListFragment tab = openTab();

        assertTrue("no small-video request", server.waitFor("/api/news/card2/page/small_video"));
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.video_list);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView;
        CardActionItem block = (CardActionItem) blocks.getChildViewHolder(blocks.getChildAt(0));
        assertEquals("Cat plays piano", FeedsInfoAccessor.getBase(block.feedsInfo).displayName);
    }

    @Test
    public void aLoadedMorePageShowsBelowTheFirst() throws Exception {
        TinyVideoListFragment tab = openTab();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.video_list);
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        // the small-video page, swiped to its last video, asks the list for the next page, and
        // the list is scrolled as the page lands, before its next layout
        EventBusUtils.post(new PageRequestEvent(tab.getRxTaskID()));
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        list.scrollBy(0, 10);
        assertEquals(4, list.getChildCount());
    }

    private TinyVideoListFragment openTab() throws Exception {
        server = new ScreenApiServer().answer("/api/news/card2/page/small_video", "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"},\"video\":{\"duration\":15}},\"blocks\":[{\"viewType\":\"13\"}]},"
                + "{\"data\":{\"base\":{\"displayName\":\"Dog surfs\"},\"video\":{\"duration\":20}},\"blocks\":[{\"viewType\":\"13\"}]}]}}");
        Application app = ScreenApiServer.startApp();
        // what the start's feed, card and ad modules set up
        FeedCardRequests.appContext = app;
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TinyVideoListFragment tab = new TinyVideoListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        return tab;
    }
}
