/*
 * Checks that route paths open the right pages. Each test sets the app up with
 * ScreenApiServer.startApp and then triggers a click, a settings postcard or a pushed link. It
 * polls the main looper until the shadow application records a started activity, then checks that
 * activity's class and extras. Where a server is used, it is created before startApp so its
 * feeds.api.host setting is already in place. The opened page is then built from the recorded
 * intent to confirm the request it sends.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.feeds.ui.profile.activity.FansUserListActivity;
import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Pages opened by path: the build's route tables send "/app/1009" (the user page's fans count) to
 * the fans list of that user, through ARouter's interceptors, and a pushed "/app/1003" link to the
 * video detail page, which fetches that video; the settings postcard opens the settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutePathTest {
    /**
     * Only the tests that fetch data set it; JUnit makes a new instance per test, so it stays null
     * in the settings test.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // Stopping also clears feeds.api.host and drops the request client and preferences, so the
        // next test's startApp builds its own.
        if (server != null) server.stop();
    }

    @Test
    public void fansCountOfTheUserPageOpensTheFansList() throws Exception {
        server = new ScreenApiServer()
                .answer("/api/news/v1/haoduo/user/roompage/head", "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\","
                        + "\"nickname\":\"Ann\",\"fansCountDisplay\":\"3\"}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"feeds\":[]}}");
        Application app = ScreenApiServer.startApp();
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("userId", "42")).setup();
        // The match includes the query, so it also shows that the userId extra reached the head
        // request as targetId=42. waitFor idles the main looper after the answer, so the page has
        // handled it before the click.
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));

        controller.get().findViewById(R.id.mFansCountContainer).performClick();
        final ShadowApplication shadowApp = shadowOf(app);
        // Navigation goes through ARouter's interceptors and may not have finished when
        // performClick returns, so the test polls for up to 30 s while idling the main looper.
        assertTrue(ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(FansUserListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("userId"));

        // Building the fans page from the recorded intent, not a new one, checks that its userId
        // extra is the one the list request uses.
        ActivityController<FansUserListActivity> fans = Robolectric.buildActivity(FansUserListActivity.class, started).setup();
        assertTrue(server.waitFor("/api/route/user/fans/list?userId=42"));
        fans.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void theSettingsPostcardOpensTheSettingsPage() throws Exception {
        Application app = ScreenApiServer.startApp();
        PageLauncher.buildSettingsPostcard("42", "", "", "").navigation();
        final ShadowApplication shadowApp = shadowOf(app);
        assertTrue(ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null));
        assertEquals(SettingsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushedVideoLinkOpensTheVideoDetailPageForThatVideo() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/feed", "{\"code\":\"A00000\",\"data\":{\"feed\":{\"newsId\":88,"
                + "\"base\":{\"displayName\":\"Linked clip\"},\"video\":{\"tvId\":4321}}}}");
        Application app = ScreenApiServer.startApp();
        // ARouter keeps the first app (and main looper) it was given; this test's app stands in, as in a new process.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        // _ARouter holds mContext and mHandler in static fields set at its first init. Pointing
        // them at this app, and at a handler on the current main looper, makes the start below
        // land in this app's shadow and makes its posts run when the test idles the looper.
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        java.lang.reflect.Field looper = router.getDeclaredField("mHandler");
        looper.setAccessible(true);
        looper.set(null, new android.os.Handler(android.os.Looper.getMainLooper()));
        FeedsAdRegistry.init(app); // AdAppInitializer
        // The path /app/1003 selects the video detail route and contId=88 selects the video, which
        // the detail page later asks for as newsId=88.
        Intent link = new Intent(app, PushHandlerActivity.class).setData(android.net.Uri.parse("iqiyinews://router/app/1003?contId=88"));
        // Only create is called; the test relies on the handler acting on its link while it is
        // being created.
        Robolectric.buildActivity(PushHandlerActivity.class, link).create();
        // The home page opens first (from the handler); the video page then opens from the app.
        final ShadowApplication shadowApp = shadowOf(app);
        assertTrue(ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(com.iqiyi.feeds.video.ui.page.VideoDetailActivity.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(com.iqiyi.feeds.video.ui.page.VideoDetailActivity.class, started).setup();
        assertTrue(server.waitFor("/api/haoduo/v1/feed?newsId=88"));
    }
}
