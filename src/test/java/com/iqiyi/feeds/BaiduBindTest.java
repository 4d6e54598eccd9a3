/*
 * Creates an App delegate, runs the passport initializer, and fakes the passport server through
 * GphoneSdkLogin with a canned get_pa_by_authcookie answer. A signed-in user with a cookie is then
 * saved, and message 211 is sent through the module manager with a callback that records its
 * result. The test checks the request the server received and the MoneyWebActivity intent that was
 * started, then builds that activity from the same intent and taps back. @After clears the saved
 * user.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.App;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.R;

/**
 * Binding Baidu to the signed-in account through the passport module (action 211): the account's
 * access token and phone come from the passport server and open the Baidu bind page with the
 * caller's page address; leaving that page reports the bind as cancelled (105) to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduBindTest {

    /**
     * Saving a null user undoes the sign-in the test saves, whether or not the test passed.
     */
    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void bindOpensTheBaiduPageAndLeavingItCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked with the app's own login bridge
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // The passport initializer needs the delegate to have attached its base context first.
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        FakePassportServer server = new FakePassportServer();
        server.sdkLogin = new GphoneSdkLogin();
        server.start(app);
        // The answer is keyed by action name; its access_token and phone come back below as extras
        // of the Baidu page intent.
        server.answers.put("get_pa_by_authcookie", "{code:'A00000',data:{access_token:'pa-1',phone:'enc-138'}}");
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // This cookie must show up as the authcookie parameter of the request.
        response.cookie_qencry = "c00kie";
        response.setUserId("42");
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);

        // A one-element array lets the anonymous callback store the result, since a captured local
        // variable must be effectively final.
        final Object[] result = {null};
        PassportExBean bind = PassportExBean.obtain(211);
        bind.bundle = new Bundle();
        bind.bundle.putString(MoneyWebActivity.CUSTOM_LOGIN_URL, "https://bind.example/wallet");
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessage(bind, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onResult(Object o) {
                result[0] = o;
            }
        });

        // Matching "&authcookie=c00kie&" with an ampersand on each side requires the whole
        // parameter value, not just a prefix of it.
        assertTrue(server.sent.stream().anyMatch(r -> r.getUrl().contains("get_pa_by_authcookie.action?") && r.getUrl().contains("&authcookie=c00kie&")));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MoneyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("pa-1", page.getStringExtra(MoneyWebActivity.ACCESS_TOKEN));
        assertEquals("enc-138", page.getStringExtra(MoneyWebActivity.ENCRYPTED_MOBILE));
        assertEquals("https://bind.example/wallet", page.getStringExtra(MoneyWebActivity.CUSTOM_LOGIN_URL));

        // The page is built from the very intent the module started, so it runs with the extras
        // checked above.
        MoneyWebActivity activity = Robolectric.buildActivity(MoneyWebActivity.class, page).setup().get();
        activity.findViewById(R.id.phoneTopMyAccountBack).performClick();
        // The cancel code arrives through onResult, not onSuccess, and is boxed as an Integer, so
        // it equals 105.
        assertEquals(105, result[0]);
        assertTrue(activity.isFinishing());
    }
}
