package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.App;
import com.iqiyi.feeds.BindPhoneNumberFragment;
import com.iqiyi.feeds.ChangePhoneNumberFragment;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.ModifyPwdEntranceFragment;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Modify the password (account action 15) as a user without a bound phone: the phone is bound
 * first; the typed number gets a code from the passport server and the code page opens for it.
 * With a bound phone, that phone gets the code at once. Change the bound phone (account action 19):
 * the new number gets a code and the code page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindPhoneTest {

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void passwordChangeBindsThePhoneFirst() {
        FakePassportServer server = startLoggedIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof ModifyPwdEntranceFragment);

        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof BindPhoneNumberFragment);

        server.answers.put("send_phone_code", "{code:'A00000'}");
        View page = activity.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        assertEquals("13800000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));
    }

    @Test
    public void changedPhoneGetsACode() {
        FakePassportServer server = startLoggedIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 19);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof ChangePhoneNumberFragment);

        server.answers.put("send_phone_code", "{code:'A00000'}");
        View page = activity.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000000");
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        assertEquals("13900000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));
    }

    @Test
    public void passwordChangeWithABoundPhoneSendsItACode() {
        FakePassportServer server = startLoggedIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        server.answers.put("send_phone_code", "{code:'A00000'}");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
    }

    private static FakePassportServer startLoggedIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        FakePassportServer server = new FakePassportServer().start(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        response.phone = phone;
        response.area_code = "86";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        return server;
    }
}
