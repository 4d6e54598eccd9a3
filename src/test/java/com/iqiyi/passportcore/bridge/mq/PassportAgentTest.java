/*
 * Builds the passport agent the way start-up does and drives it against a FakePassportServer with
 * canned answers per action. Calls run on the main looper, so each test idles it before checking
 * which request the server saw and what state or callback resulted. The @After method logs out and
 * clears the lending app, so each test starts logged out.
 */
package com.iqiyi.passportcore.bridge.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.BridgeCallback;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.InterflowSdk;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The passport agent other modules call (IPassportAgent in the main process): an action sent to it
 * runs in the passport plug-in, and its answer reaches the callback the caller registered. The
 * start's silent login (type 20) takes the account of the maker's other installed app without
 * opening a screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportAgentTest {

    @After
    public void logout() {
        InterflowSdk.setLendingApp(null, null);
        PassportFacade.saveUserInfo(null, false);
    }

    /**
     * Returns an agent ready for calls. The factory needs its context attached before newInstance,
     * and init must run before the agent is used.
     */
    private static PassportAgentMQPluginImpl startAgent(Application app) {
        // what the start's modules set up: the message bridge and the passport agent
        ApmqProxy.init(app);
        PassportInstanceFactory.attachContext(app);
        PassportAgentMQPluginImpl agent = (PassportAgentMQPluginImpl) new PassportInstanceFactory().newInstance();
        agent.init(app);
        return agent;
    }

    @Test
    public void silentLoginTakesTheOtherAppsAccount() {
        Application app = RuntimeEnvironment.getApplication();
        FakePassportServer server = new FakePassportServer().start(app);
        // The canned opt_login answer carries an auth cookie and user info, which makes the agent
        // log in.
        server.answers.put("opt_login", "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'8',uname:'Mei'}}}");
        Bundle other = new Bundle();
        other.putBoolean("KEY_INFO_ISLOGIN", true);
        // The other app is marked logged in and lends the token opt-2, which the login must send
        // as the opt parameter.
        InterflowSdk.setLendingApp(other, "opt-2");
        PassportAgentMQPluginImpl agent = startAgent(app);

        agent.login(20, 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("opt-2", server.last("opt_login.action").getParams().get("opt"));
        assertTrue(PassportFacade.isLoggedIn());
        // The login completes without any screen being started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anActionsAnswerReachesTheRegisteredCallback() {
        Application app = RuntimeEnvironment.getApplication();
        FakePassportServer server = new FakePassportServer().start(app);
        server.answers.put("get_verification_status", "{code:'A00000'}");
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        user.setLoginResponse(response);
        // A logged-in user with a cookie is saved first, so isLogin is true and the cookie can be
        // sent with the action.
        PassportFacade.saveUserInfo(user, false);
        PassportAgentMQPluginImpl agent = startAgent(app);
        final List<String> answers = new ArrayList<>();
        agent.setCallback(new BridgeCallback() {
            public void onStatus(int status) {
            }

            public void onProgress(int progress) {
            }

            public void onMessage(String msg) {
            }

            public void onEvent(String eventName, String eventData) {
            }

            public void onError(String errorMsg) {
            }

            public void onResult(int requestCode, Bundle res) {
                // Each result is recorded as requestCode:code, with null standing for a missing
                // bundle.
                answers.add(requestCode + ":" + (res == null ? null : res.getString("code")));
            }

            public void onCancel() {
            }

            public void onReady() {
            }
        });

        assertTrue(agent.isLogin());
        agent.mustVerifyForComment();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.last("get_verification_status.action").getParams().containsValue("c00kie"));
        // Exactly one result reaches the callback: request code 2005 with the code the server
        // answered.
        assertEquals("[2005:A00000]", answers.toString());
    }
}
