/*
 * Checks which events the app's passport callback posts, and in what order, by calling
 * MQPassportCallbackImpl directly. The test class subscribes itself for five event types, and each
 * event is appended to one list in the order received. The assertions that follow each call rely
 * on the events being delivered before that call returns. The user state cache is set up before
 * registering, since login and logout record and clear the account type there.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.passportsdkagent.client.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.passportsdkagent.client.login.ThirdPartLoginEndEvent;
import com.iqiyi.passportsdkagent.client.login.UserChangeEvent;
import com.iqiyi.passportsdkagent.client.mq.MQPassportCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the passport answers reach in the app: a login hands the caller's request back with the
 * success event and records the account type, a failed third-party login ends with its SNS type,
 * and a logout is announced and forgets the account type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginResultEventsTest {
    /**
     * Events in the order they arrive, checked by index.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Called directly, in the place of the passport process's answers.
     */
    private final MQPassportCallbackImpl passportAnswers = new MQPassportCallbackImpl();

    @Subscribe
    public void on(LoginSuccessEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LoginFailedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(ThirdPartLoginEndEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(UserChangeEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        UserStateCache.init(RuntimeEnvironment.getApplication());
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
    }

    @Test
    public void weChatLoginHandsTheRequestBack() {
        // The request saved here (login from 13, seat 1, request code 4242) must come back inside
        // the success event.
        IClientPassportCallbackImpl.getInstance().setLoginRequestParams(13, 1, LoginParams.create(7, 2, 4242, 0));

        passportAnswers.onLogin(10);

        LoginSuccessEvent success = (LoginSuccessEvent) events.get(0);
        assertEquals(13, success.mLoginFrom);
        assertEquals(1, success.loginSeat);
        assertEquals(29, success.type);
        assertEquals(4242, success.data.requestCode);
        // Type 10 is reported as 29, and the saved request is handed back with its values.
        assertEquals(7, success.data.a);
        assertTrue(events.get(1) instanceof UserChangeEvent);
        assertEquals("29", UserStateCache.getInstance().getPbAccountType());

        events.clear();
        passportAnswers.onLogin(10);
        // The request is handed back once only, so a second login carries no data.
        assertNull(((LoginSuccessEvent) events.get(0)).data);
    }

    @Test
    public void failedQqLoginEndsTheThirdPartyLogin() {
        LoginParams request = LoginParams.create(3, 2, 99, 0);
        IClientPassportCallbackImpl.getInstance().setLoginRequestParams(13, 0, request);

        // A failed login first ends the third-party login, then posts the failure. Both carry type
        // 4, and the failure also carries the same request object.
        passportAnswers.onLoginFailed(11);

        assertEquals(4, ((ThirdPartLoginEndEvent) events.get(0)).type);
        LoginFailedEvent failed = (LoginFailedEvent) events.get(1);
        assertEquals(4, failed.mLoginType);
        assertEquals(request, failed.returnParamsHelper);
    }

    @Test
    public void logoutIsAnnouncedAndForgetsTheAccountType() {
        // Logging in first ensures there is an account type for logout to clear.
        passportAnswers.onLogin(12);
        events.clear();

        passportAnswers.onLogout();

        assertTrue(events.get(0) instanceof LogoutEvent);
        assertTrue(events.get(1) instanceof UserChangeEvent);
        // After logout the cached account type may be either null or empty.
        assertTrue(UserStateCache.getInstance().getPbAccountType() == null
                || UserStateCache.getInstance().getPbAccountType().isEmpty());
    }
}
