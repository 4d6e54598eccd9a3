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
 * the fans list of that user, through ARouter's interceptors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRouteClassScan.class)
public class RoutePathTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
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
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));

        controller.get().findViewById(R.id.mFansCountContainer).performClick();
        final ShadowApplication shadowApp = shadowOf(app);
        assertTrue(ScreenApiServer.waitUntil(() -> shadowApp.peekNextStartedActivity() != null));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(FansUserListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("userId"));

        ActivityController<FansUserListActivity> fans = Robolectric.buildActivity(FansUserListActivity.class, started).setup();
        assertTrue(server.waitFor("/api/route/user/fans/list?userId=42"));
        fans.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
