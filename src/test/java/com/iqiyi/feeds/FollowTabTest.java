/*
 * Opens the follow page on a local ScreenApiServer whose followed-feed page holds one given card,
 * and checks the first block that card lays out. openFollowPage starts the app and the modules the
 * page's cards use, waits for the request and the single list item, and lays the list out;
 * firstBlock then reads the first block holder inside the card's own block list. One test checks
 * that a feed's displayName reaches its block, the other that a recommended media account's
 * nickname is shown.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The follow page asks the server (on 127.0.0.1) for the followed feed and lists its cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowTabTest {
    /**
     * Created by openFollowPage, so it stays null when a test fails before that.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    /** Starts the app and opens the follow page on a server answering with the given card, laid out. */
    ActivityController<FollowActivity> openFollowPage(String card) throws Exception {
        // The given card is wrapped as the only entry of the page's cards array.
        server = new ScreenApiServer().answer("/api/news/card2/page/home_followed",
                "{\"code\":\"A00000\",\"data\":{\"cards\":[" + card + "]}}");
        Application app = ScreenApiServer.startApp();
        // Card config, passport context and ad setup are brought up by hand because the test
        // application is the plain Application class.
        ApmqProxy.init(app);
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        CardConfig.init(app, new CardEventListener() {
            public void onEvent(String rpage, String block, String rseat, Map<String, String> ext) {
            }

            public void onSimpleEvent(String rpage, String block, Map<String, String> ext) {
            }
        });
        new AdAppInitializer().onAppCreate(new App(app, 0, false, 0L, 0L, new Intent()) {
        });

        // setup drives the activity through create, start and resume, which sends the
        // followed-feed request.
        ActivityController<FollowActivity> controller = Robolectric.buildActivity(FollowActivity.class,
                new Intent(app, FollowActivity.class)).setup();
        FollowActivity activity = controller.get();
        assertTrue(server.waitFor("/api/news/card2/page/home_followed"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_list);
        // Waits for the reply to be bound to exactly the one card sent.
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        // Layout creates the card's view holder and its nested block views that firstBlock reads.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return controller;
    }

    /**
     * Each card's view is itself a RecyclerView of blocks; this returns the holder of its first
     * laid-out block, so the page must have been laid out first.
     */
    static Object firstBlock(FollowActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_list);
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView;
        return blocks.getChildViewHolder(blocks.getChildAt(0));
    }

    @Test
    public void followPageListsTheFollowedFeedFromTheServer() throws Exception {
        ActivityController<FollowActivity> controller = openFollowPage(
                "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"}},\"blocks\":[{\"viewType\":\"13\"}]}");
        // the card lays out its block, which is bound to the card's feed
        CardActionItem block = (CardActionItem) firstBlock(controller.get());
        // The block holds the card's feed, so its base carries the displayName sent in the card.
        assertEquals("Cat plays piano", FeedsInfoAccessor.getBase(block.feedsInfo).displayName);
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecommendedMediaAccountShowsWithItsName() throws Exception {
        // A card with weMedia data and one block of viewType "16".
        ActivityController<FollowActivity> controller = openFollowPage(
                "{\"data\":{\"weMedia\":{\"uploaderId\":7,\"nickName\":\"Kitty\"}},\"blocks\":[{\"viewType\":\"16\"}]}");
        // The cast fails if the card lays out a different block class for this view type.
        BlockFollowRecommendUser block = (BlockFollowRecommendUser) firstBlock(controller.get());
        // The nickName from the card's weMedia data must show in the block's name view.
        assertEquals("Kitty", ((TextView) block.itemView.findViewById(R.id.feed_name)).getText().toString());
        controller.pause().stop().destroy();
    }
}
