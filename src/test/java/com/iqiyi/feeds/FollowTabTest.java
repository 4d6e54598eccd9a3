package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.App;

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
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void followPageListsTheFollowedFeedFromTheServer() throws Exception {
        server = new ScreenApiServer().answer("/api/news/card2/page/home_followed",
                "{\"code\":\"A00000\",\"data\":{\"cards\":["
                        + "{\"data\":{\"base\":{\"displayName\":\"Cat plays piano\"}},\"blocks\":[{\"viewType\":\"13\"}]}]}}");
        Application app = ScreenApiServer.startApp();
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

        ActivityController<FollowActivity> controller = Robolectric.buildActivity(FollowActivity.class,
                new Intent(app, FollowActivity.class)).setup();
        FollowActivity activity = controller.get();
        assertTrue(server.waitFor("/api/news/card2/page/home_followed"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_list);
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // the card lays out its block, which is bound to the card's feed
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView;
        CardActionItem block = (CardActionItem) blocks.getChildViewHolder(blocks.getChildAt(0));
        assertEquals("Cat plays piano", FeedsInfoAccessor.getBase(block.feedsInfo).displayName);
        controller.pause().stop().destroy();
    }
}
