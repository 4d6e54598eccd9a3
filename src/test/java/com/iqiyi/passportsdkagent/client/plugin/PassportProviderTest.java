/*
 * Runs the passport start-up path inside Robolectric and registers PassportProvider under its
 * authority. It saves a logged-in user through PassportFacade, reads it back through
 * PassportProvider.getUserInfo, then logs out and reads again. The save, the read and the logout
 * share the passport's stored user, so the @After step clears it and one test's login does not
 * reach the next.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another process reads the login state through PassportProvider (authority
 * com.iqiyi.passport.feeds): it gets the user the passport holds, and a logged-out state after a
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportProviderTest {

    /**
     * Runs after each test, even a failed one, so a failing assertion does not leave the user
     * logged in for later tests.
     */
    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void otherProcessReadsTheLoginState() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        new FakePassportServer().start(app);
        // Registers the provider under the authority the class comment names, so the read below
        // can reach it in this test environment.
        Robolectric.setupContentProvider(PassportProvider.class, "com.iqiyi.passport.feeds");
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.uname = "Li";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);

        // The user is read back through the provider rather than the facade, so the assertions
        // check what another process would receive.
        UserInfo read = PassportProvider.getUserInfo(app);
        assertEquals(UserInfo.USER_STATUS.LOGIN, read.getUserStatus());
        assertEquals("Li", read.getLoginResponse().uname);

        // After the logout, the provider must report LOGOUT for the same application context.
        PassportFacade.logout(false);
        assertEquals(UserInfo.USER_STATUS.LOGOUT, PassportProvider.getUserInfo(app).getUserStatus());
    }
}
