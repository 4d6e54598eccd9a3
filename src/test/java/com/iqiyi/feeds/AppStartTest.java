package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.App;
import com.iqiyi.feeds.channel.ChannelManager;
import com.iqiyi.feeds.ui.activity.NewsArticleActivity;
import com.iqiyi.feeds.ui.fragment.HomeFragment;
import com.iqiyi.feeds.ui.fragment.MainFragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as Android runs it: the manifest's FeedsApp hands over to FeedsAppLike, whose modules
 * set the app up; the launcher MainActivity shows the startup ad, then MainFragment with its tabs.
 * The app's servers are one server on 127.0.0.1 (the setting feeds.api.host), there before the app
 * starts: the home tab pages the server's channels, its feed shows the server's cards, and a tap
 * on a card opens its article.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static ScreenApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ScreenApiServer()
                .answer("/api/haoduo/v3/channels", "{\"code\":\"A00000\",\"data\":{\"displayChannels\":["
                        + "{\"id\":500,\"name\":\"推荐\"},{\"id\":31,\"name\":\"Garden\"},{\"id\":32,\"name\":\"Kitchen\"}]}}")
                .answer(ChannelFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                        + "{\"data\":{\"base\":{\"displayName\":\"Tomatoes in winter\"}},\"blocks\":[{\"viewType\":\"13\","
                        + "\"actions\":{\"SingleClick\":{\"viewType\":1015,\"data\":{\"newsId\":\"9101\"}}}}]},"
                        + "{\"data\":{\"base\":{\"displayName\":\"Pruning roses\"}},\"blocks\":[{\"viewType\":\"13\"}]}]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void appStartsAndShowsTheServersFeedInTheTabbedHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FeedsApp);
        assertTrue(App.getInstance() instanceof FeedsAppLike);
        // Set by the modules' onCreate: CoreInitModule (main process) and PingbackModule.
        assertTrue(FeedsRuntime.getInstance().activityStateListener instanceof RouteListener);
        assertNotNull(CardConfig.getCallback());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof org.teldetix.newslib.NetworkChangeReceiver));
        // The async init (a background thread) runs AccountInitModule's emulator check.
        for (int i = 0; i < 100 && EmulatorDetector.cachedEmulatorState == -1; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, EmulatorDetector.cachedEmulatorState);
        // CoreInitModule asks for the channel list while the app starts.
        assertTrue(ScreenApiServer.waitUntil(() -> ChannelManager.thisNetChannels != null));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startup ad runs on a timer; wait as a user would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
        assertTrue(shown instanceof MainFragment);
        MainFragment main = (MainFragment) shown;
        assertNotNull(main.getView().findViewById(R.id.content_panel));
        // The built-in five tabs, the home feed's first and selected.
        android.view.ViewGroup tabs = (android.view.ViewGroup) main.getView().findViewById(R.id.tab_container);
        assertEquals(5, tabs.getChildCount());
        assertEquals("推荐", ((android.widget.TextView) tabs.getChildAt(0).findViewById(R.id.b1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // The home tab pages the server's channels, opened on the recommend channel.
        HomeFragment home = null;
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_content);
        ChannelPagerAdapter channels = (ChannelPagerAdapter) pager.getAdapter();
        assertEquals(3, channels.getCount());
        assertEquals("Garden", channels.getPageTitle(1));
        assertEquals("推荐", channels.getPageTitle(pager.getCurrentItem()));

        // Its feed shows the server's cards; a tap on the first opens its article.
        ChannelFragment page = (ChannelFragment) channels.getFragments().get(pager.getCurrentItem());
        assertTrue(ScreenApiServer.waitUntil(() -> page.subFragment instanceof ChannelFeedFragment
                && ((ChannelFeedFragment) page.subFragment).getFeeds().size() == 2));
        ChannelFeedFragment feed = (ChannelFeedFragment) page.subFragment;
        assertEquals("Tomatoes in winter", FeedsInfoAccessor.getBase(feed.getFeeds().get(0)).displayName);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.video_list);
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        // The main page has asked for the phone-state permission already.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("9101", article.getSerializableExtra("newsId"));
    }

    /** The first start keeps the running version code (the manifest's 1), so that a start after an upgrade sees the change. */
    @Test
    public void theFirstStartKeepsTheRunningVersionCode() {
        assertEquals(1, com.iqiyi.spkit.SPKit.getInstance().getSettingSharedPrefs().getInt("local_version_code"));
    }
}
