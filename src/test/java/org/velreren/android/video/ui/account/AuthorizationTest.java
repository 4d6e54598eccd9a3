/*
 * Tests the scanned-code authorization screen against FakePassportServer with a logged-in user.
 * startLoggedIn runs the passport start module, then starts the fake server and Fresco and saves a
 * user with a cookie. scanned sends a PassportExBean for module action 218 through
 * ModuleCommunicationManager from a plain FragmentActivity, takes the intent that activity was
 * asked to start for result, and builds AuthorizationActivity from it, so the screen opens as the
 * module launches it. Each test taps confirm or cancel, idles the main looper, and checks the
 * requests that reached the server and that the activity finishes.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.feeds.AuthorizationActivity;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The authorization screen for a scanned login code (module action 218, action 0): confirming
 * sends the scanned token to the passport server and closes with the authorized notice; cancelling
 * tells the server to drop the request and sends no token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizationTest {
    private FakePassportServer server;

    @Before
    public void startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        server = new FakePassportServer().start(app);
        Fresco.initialize(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
    }

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    private AuthorizationActivity scanned(String token) {
        FragmentActivity scanner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PassportExBean bean = PassportExBean.obtain(218);
        bean.context = scanner;
        bean.bundle = new Bundle();
        bean.bundle.putString("action", "0");
        bean.bundle.putString("token", token);
        // The module starts the screen for result, which is why the intent is read back with
        // getNextStartedActivityForResult.
        bean.bundle.putInt("requestCode", 7);
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(bean);
        // If the module started nothing for result, this returns null and reading intent fails the
        // test here.
        Intent intent = shadowOf(scanner).getNextStartedActivityForResult().intent;
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void confirmedScanSendsTheTokenAndCloses() {
        // Only confirming needs a send_with_token reply; cancelling sends no token.
        server.answers.put("send_with_token", "{code:'A00000'}");
        AuthorizationActivity activity = scanned("t0k3n");

        activity.findViewById(R.id.tv_authorization_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t0k3n", server.last("send_with_token.action").getParams().get("token"));
        assertTrue(activity.isFinishing());
        // The notice is read from the latest toast's own view, in its message TextView from the
        // widget library's resources.
        assertEquals(activity.getString(R.string.psdk_auth_ok), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(org.velreren.widget.R.id.message)).getText().toString());
    }

    @Test
    public void cancelledScanDropsTheRequest() {
        AuthorizationActivity activity = scanned("t0k3n");

        activity.findViewById(R.id.tv_authorization_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(server.last("qrcode/cancel_auth.action"));
        // last returns null when no request went to that action, so this proves the token was
        // never sent.
        assertNull(server.last("send_with_token.action"));
        assertTrue(activity.isFinishing());
    }
}
