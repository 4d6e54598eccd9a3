/*
 * Each test starts from a logged-in passport prepared in startLoggedIn and checks a dialog. The
 * first sends the expired-login message through the passport module, builds LogoutActivity from
 * the intent the module started, confirms the dialog and checks that the login page is started.
 * The second calls PassportModule.logout with a callback and clicks the dialog's confirm button.
 * logout clears the saved user after each test.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.LogoutActivity;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.feeds.PassportModule;
import com.iqiyi.feeds.ResponseCallback;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Log out: when the passport finds the login expired, the window-less LogoutActivity asks to log
 * in again, which opens the login page;
 * the passport's logout confirmation reports the user's confirm to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {

    @Before
    public void startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        // The server is not kept, since these tests check none of its requests.
        new FakePassportServer().start(app);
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

    @Test
    public void expiredLoginAsksToLogInAgain() {
        // what the passport sends when its foreground check finds the login expired (code A00001)
        PassportFacade.logout(true);
        // The message's bundle carries the text and code; the msg string is what the dialog must
        // show.
        PassportExBean expired = PassportExBean.obtain(226);
        expired.bundle = new Bundle();
        expired.bundle.putString("msg", "Your login has expired");
        expired.bundle.putString("code", "A00001");
        // This only starts the host activity, so the test builds it from the recorded intent next.
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(expired);

        Application app = RuntimeEnvironment.getApplication();
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), host.getComponent().getClassName());
        // setup runs the lifecycle through resume, which shows the dialog read next.
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class, host).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your login has expired", ((TextView) dialog.findViewById(org.velreren.widget.R.id.message)).getText().toString());

        dialog.findViewById(org.velreren.widget.R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), login.getComponent().getClassName());
        // -1 is the default, so a missing actionid fails the check instead of passing.
        assertEquals(1, login.getIntExtra("actionid", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutConfirmationReportsTheConfirm() {
        // A bare FragmentActivity is the host that logout shows its dialog on.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] confirmed = {false};
        PassportModule.getInstance().logout(activity, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                confirmed[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        // Clicking tv_right must both call onSuccess and dismiss the dialog.
        dialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
