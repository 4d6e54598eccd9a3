/*
 * Drives the user page end to end against a local answer server. The test signs a user in by
 * saving a logged-in UserInfo, then opens UserInfoActivity for user 42. It waits for the header
 * request and for the follow button to get its followable, taps the button, and checks that the
 * follow request for that user went out and that the label changed. tearDown saves a null user and
 * stops the server, so the next test does not start from this login.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A signed-in user follows someone from that user's page: the header's follow button sends the
 * follow to the server (on 127.0.0.1) and shows the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowUserTest {
    /**
     * Null until the test builds it, so tearDown checks before stopping.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // Puts a null user back in place of the signed-in one the test saved.
        PassportFacade.saveUserInfo(null, false);
        if (server != null) server.stop();
    }

    @Test
    public void followButtonOnAUserPageFollowsThatUser() throws Exception {
        server = new ScreenApiServer()
                .answer("/api/news/v1/haoduo/user/roompage/head", "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\","
                        + "\"nickname\":\"Pianist\",\"subscribeStatus\":0}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"feeds\":[]}}")
                .answer("/api/route/friendships/create", "{\"code\":\"A00000\",\"data\":{\"create\":{\"result\":true,\"code\":1}}}");
        Application app = ScreenApiServer.startApp();
        ApmqProxy.init(app);
        // as AccountInitModule does at the start
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(app);
        // The returned instance is discarded; the call only makes sure the manager exists before
        // the page starts.
        FollowManager.getInstance();
        // Precondition: the login below must be what turns isLogin from false to true.
        assertTrue(!PassportUtil.isLogin());
        // A login status plus a login response carrying a cookie is the user shape that makes
        // isLogin read true just after.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
        assertTrue(PassportUtil.isLogin());

        // setup() drives the activity to resumed; the userId extra 42 is the value the header
        // request must carry as targetId.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("userId", "42")).setup();
        UserInfoActivity activity = controller.get();
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));
        final FloatFollowButton button = (FloatFollowButton) activity.findViewById(R.id.mFollowBtn);
        // The header answer is applied asynchronously, so the label is checked only once the
        // button has a followable bound.
        assertTrue(ScreenApiServer.waitUntil(() -> button.followable != null));
        assertEquals("+ 关注", buttonText(button));

        // The click must produce a create request with userId=42, the uid the header answer gave.
        button.performClick();
        assertTrue(server.waitFor("/api/route/friendships/create?userId=42"));
        assertTrue(ScreenApiServer.waitUntil(() -> FollowManager.isFollowing(button.followable)));
        assertEquals("已关注", buttonText(button));
        // Ends the activity in lifecycle order so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /**
     * The label is read from the button's first child, which the cast assumes is a TextView.
     */
    private static String buttonText(FloatFollowButton button) {
        return ((TextView) button.getChildAt(0)).getText().toString();
    }
}
