package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.ChannelInfo;

/**
 * A channel page of the home tab: its feed comes from the server's card page; pulling down
 * refreshes it, scrolling to the end loads more, and an empty answer shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFeedTest {
    static final String PAGE = "/api/news/card2/page/feed_list";
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    static String cards(String... names) {
        StringBuilder sb = new StringBuilder("{\"code\":\"A00000\",\"data\":{\"cards\":[");
        for (int i = 0; i < names.length; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"data\":{\"base\":{\"displayName\":\"").append(names[i])
                    .append("\",\"newsId\":").append(100 + i).append("}},\"blocks\":[{\"viewType\":\"13\"}]}");
        }
        return sb.append("]}}").toString();
    }

    private ChannelFeedFragment openChannel(ActivityController<FragmentActivity> host) {
        Application app = (Application) host.get().getApplicationContext();
        ApmqProxy.init(app);
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        PingbackSwitch.getInstance().init(app, true);
        App delegate = new App(app, 0, false, 0L, 0L, new Intent()) {
        };
        PingbackModule pingbacks = new PingbackModule();
        pingbacks.onPreCreate(delegate);
        pingbacks.onAttachApp(delegate);
        new AdAppInitializer().onAppCreate(delegate);
        Bundle args = new Bundle();
        args.putString("subfragment.class.name", ChannelFeedFragment.class.getName());
        args.putSerializable("channel_info", new ChannelInfo(12, "Funny"));
        ChannelFragment channel = new ChannelFragment();
        channel.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        channel.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        return (ChannelFeedFragment) channel.subFragment;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private int pageRequests() {
        int n = 0;
        for (String r : server.requests) {
            if (r.startsWith(PAGE)) n++;
        }
        return n;
    }

    private static String name(ChannelFeedFragment feed, int i) {
        return FeedsInfoAccessor.getBase(feed.getFeeds().get(i)).displayName;
    }

    @Test
    public void channelListsTheServersCardsPullingDownRefreshesAndTheEndLoadsMore() throws Exception {
        server = new ScreenApiServer().answer(PAGE, cards("Cat plays piano", "Dog surfs"));
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cat plays piano", name(feed, 0));

        // pulling down asks again and puts the new page in place of the old one
        server.answer(PAGE, cards("News at noon"));
        int asked = pageRequests();
        feed.mSpringView.callFresh();
        assertTrue(ScreenApiServer.waitUntil(() -> pageRequests() > asked && feed.getFeeds().size() == 1));
        assertEquals("News at noon", name(feed, 0));

        // at the list's end the next page is added below
        server.answer(PAGE, cards("Older story", "Oldest story"));
        feed.mSpringView.callLoadMore();
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 3));
        assertEquals("News at noon", name(feed, 0));
        assertEquals("Oldest story", name(feed, 2));
        assertEquals(3, list.getAdapter().getItemCount());
        host.pause().stop().destroy();
    }

    @Test
    public void anEmptyAnswerShowsTheErrorPageAndItsIconAsksAgain() throws Exception {
        server = new ScreenApiServer().answer(PAGE, cards());
        ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        ErrorSimpleRenderer error = (ErrorSimpleRenderer) feed.getErrorOverlay().getOverlay(3);
        assertTrue(ScreenApiServer.waitUntil(() -> error.isShowing()));
        assertEquals(View.VISIBLE, error.retryText.getVisibility());
        assertEquals(app().getString(com.iqiyi.core.component.R.string.req_err_tips_netErr), error.tipsText.getText().toString());

        server.answer(PAGE, cards("Cat plays piano"));
        error.icon.performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 1));
        assertFalse(error.isShowing());
        host.pause().stop().destroy();
    }

    /** A card's click opens its item: the action's view type names the page's route. */
    @Test
    @Config(shadows = ShadowRouteClassScan.class)
    public void aCardsClickOpensItsPageThroughTheRouter() throws Exception {
        server = new ScreenApiServer().answer(PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"data\":{\"base\":{\"displayName\":\"Ann's page\"}},\"blocks\":[{\"viewType\":\"13\","
                + "\"actions\":{\"SingleClick\":{\"viewType\":1007,\"data\":{\"userId\":\"42\"}}}}]},"
                + "{\"data\":{\"base\":{\"displayName\":\"Spring news\"}},\"blocks\":[{\"viewType\":\"13\","
                + "\"actions\":{\"SingleClick\":{\"viewType\":1015,\"data\":{\"newsId\":\"77\"}}}}]}]}}");
        Application app = ScreenApiServer.startApp();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFeedFragment feed = openChannel(host);
        assertTrue(ScreenApiServer.waitUntil(() -> feed.getFeeds().size() == 2));
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);

        butterknife.internal.ClickDebounce.reset();
        blockOf(list, 0).performClick();
        Intent user = started(app);
        assertEquals(com.iqiyi.feeds.ui.profile.activity.UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("42", user.getSerializableExtra("userId"));

        CardClickHelper.lastClickTime = 0;
        butterknife.internal.ClickDebounce.reset();
        blockOf(list, 1).performClick();
        Intent article = started(app);
        assertEquals(com.iqiyi.feeds.ui.activity.NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("77", article.getSerializableExtra("newsId"));
        host.pause().stop().destroy();
    }

    private static Intent started(Application app) throws InterruptedException {
        org.robolectric.shadows.ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null);
        return shadowApp.getNextStartedActivity();
    }

    private static View blockOf(RecyclerView list, int position) {
        RecyclerView blocks = (RecyclerView) list.findViewHolderForAdapterPosition(position).itemView;
        return blocks.getChildAt(0);
    }
}
