package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.feeds.upgrade.UpgradeDialog;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the start asks of the servers, from the start as Android runs it (FeedsApp, then the
 * launcher MainActivity): the app's and the pingback servers are one server on this machine,
 * set before the application is built.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRequestsTest {
    static ScreenApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ScreenApiServer();
        System.setProperty("feeds.pingback.host", System.getProperty("feeds.api.host"));
        server.answer("/api/route2/module/android",
                "{\"code\":\"A00000\",\"data\":{\"upgrade\":[\"{\\\"versionCode\\\":100000,\\\"desc\\\":\\\"Faster feeds\\\"}\"]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("feeds.pingback.host");
        server.stop();
    }

    static void openMainPage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // the startup ad runs on a timer; wait as a user would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** On a fresh install the start's pingbacks wait for the switch; it turns on once the main page is up, and they are sent. */
    @Test
    public void theStartsPingbacksAreSentOnceTheMainPageIsUp() throws Exception {
        server.requests.clear();
        openMainPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ScreenApiServer.waitUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("/act"))));
    }

    /** An ad card shown in the home feed: its show pingback goes to the pingback server, its impression to the ad's tracker. */
    @Test
    public void aShownAdCardsPingbackAndImpressionReachTheServers() throws Exception {
        server.answer(ChannelFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                + HomeFeedTest.adCard(System.getProperty("feeds.api.host")) + "]}}");
        HomeFeedTest.homeFeed(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);

        assertTrue(server.waitFor("/track/imp?ad=7"));
        assertTrue(ScreenApiServer.waitUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("/act") && r.contains("ad_block"))));
    }

    /** The start's config request carries a newer version: the main page offers it (its download: AppUpgradeTest). */
    @Test
    public void aNewerVersionFromTheStartsRequestIsOfferedOnTheMainPage() throws Exception {
        openMainPage();
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        assertEquals("Faster feeds", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString());
    }
}
