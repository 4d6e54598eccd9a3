package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.HttpRequest2;
import com.iqiyi.feeds.LoginByPhoneFragment;
import com.iqiyi.feeds.PassportFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in by phone and password on the account host's password page (action 23): the right
 * password logs the user in, with the password sent encrypted; a wrong one leaves no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHostPasswordLoginTest {
    private static final String USER = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',phone:'13800000000',area_code:'86'}}}";

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    private PhoneAccountActivity passwordPage(FakePassportServer server, String answer) {
        server.answers.put("login_by_password", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 23);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentPage() instanceof LoginByPhoneFragment);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret12");
        activity.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightPasswordLogsIn() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        passwordPage(server, USER);

        HttpRequest2<?> login = server.last("login_by_password.action");
        assertNotNull(login);
        assertTrue(login.getParams().containsValue("13800000000"));
        assertFalse("the password goes out encrypted", login.getParams().containsValue("secret12"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("42", PassportFacade.getUserInfo().getLoginResponse().getUserId());
    }

    @Test
    public void wrongPasswordLeavesNoUser() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        PhoneAccountActivity activity = passwordPage(server, "{code:'P00117',msg:'wrong password'}");

        assertNotNull(server.last("login_by_password.action"));
        assertFalse(PassportFacade.isLoggedIn());
        assertTrue(activity.getCurrentPage() instanceof LoginByPhoneFragment);
    }
}
