package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.iqiyi.App;
import com.iqiyi.feeds.channel.ChannelManager;
import com.iqiyi.feeds.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home tab shows the user's channels as pages; the channel list the server sends is kept for
 * the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeChannelsTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        // the next test starts as a new process: no channel list in memory
        ChannelManager.thisNetChannels = null;
        ChannelManager.lastNetChannels = null;
        java.lang.reflect.Field manager = ChannelManager.class.getDeclaredField("gchannelManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void homeTabPagesTheChannels() throws Exception {
        server = new ScreenApiServer()
                .answer("/api/haoduo/v3/channels", "{\"code\":\"A00000\",\"data\":{\"displayChannels\":["
                        + "{\"id\":500,\"name\":\"推荐\"},{\"id\":12,\"name\":\"Funny\"}]}}");
        Application app = ScreenApiServer.startApp();
        ApmqProxy.init(app);
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        PingbackSwitch.getInstance().init(app, true);
        App delegate = new App(app, 0, false, 0L, 0L, new Intent()) {
        };
        PingbackModule pingbacks = new PingbackModule();
        pingbacks.onPreCreate(delegate);
        pingbacks.onAttachApp(delegate);
        new AdAppInitializer().onAppCreate(delegate);

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_content);
        ChannelPagerAdapter channels = (ChannelPagerAdapter) pager.getAdapter();
        // no channel list yet: the built-in one, opened on the recommend channel
        assertEquals(ChannelManager.defaultUserChannels.size(), channels.getCount());
        assertEquals("关注", channels.getPageTitle(0));
        // the follow channel is the follow page, the others a channel page over its feed
        assertTrue(channels.createFragment(0) instanceof FollowFragment);
        assertEquals("推荐", channels.getPageTitle(pager.getCurrentItem()));
        pager.measure(1080, 1920);
        pager.layout(0, 0, 1080, 1920);
        ChannelFragment page = (ChannelFragment) channels.getFragments().get(pager.getCurrentItem());
        assertTrue(ScreenApiServer.waitUntil(() -> page.subFragment instanceof ChannelFeedFragment));
        assertEquals(500L, ((ChannelFeedFragment) page.subFragment).channelInfo.id);
        assertTrue(server.waitFor("/api/news/card2/page/feed_list"));

        // the server's channel list is what the next home tab pages
        assertTrue(server.waitFor("/api/haoduo/v3/channels"));
        assertTrue(ScreenApiServer.waitUntil(() -> ChannelManager.get().getUserChannel().size() == 2));
        ChannelPagerAdapter next = new ChannelPagerAdapter(home.getChildFragmentManager());
        assertEquals("Funny", next.getPageTitle(1));
        host.pause().stop().destroy();
    }
}
