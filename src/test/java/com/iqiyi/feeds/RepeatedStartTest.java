package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.iqiyi.feeds.ui.activity.NewsArticleActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The test JVM starts the app again and again where a device gives each start a new process: each
 * of two starts in a row shows the server's privacy notice over the home page, and a tap on a card
 * opens its article.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RepeatedStartTest {
    private static ScreenApiServer server;

    @ParameterizedRobolectricTestRunner.Parameters(name = "start {0}")
    public static List<Object[]> starts() {
        return Arrays.asList(new Object[] {1}, new Object[] {2});
    }

    public RepeatedStartTest(int start) {
    }

    /** The app's servers, there before each start asks them. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ScreenApiServer()
                .answer("/api/route/haoduo/cash/queryTempPopV3", "{\"code\":\"A00000\",\"data\":{\"order\":\"4\",\"privacy\":{\"flag\":true}}}")
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[" + HomeFeedTest.card(4711, "Rivers in spring", 77,
                        "\"SingleClick\":{\"viewType\":1015,\"data\":{\"newsId\":\"4711\"}}") + "]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void eachStartShowsThePrivacyNoticeAndOpensATappedCard() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFeedFragment feed = HomeFeedTest.homeFeed(main, 1);

        assertTrue(ScreenApiServer.waitUntil(() -> app.peekNextStartedActivity() != null));
        assertEquals(PrivacyDialogActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        Intent article = MineTabStartTest.tap(HomeFeedTest.block(feed, 0));
        assertEquals(NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("4711", article.getSerializableExtra("newsId"));
    }
}
