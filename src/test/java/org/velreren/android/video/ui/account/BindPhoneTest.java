/*
 * Runs the phone-binding and password flows of PhoneAccountActivity against a FakePassportServer.
 * startLoggedIn first runs the passport's process init, then saves a logged-in user whose phone is
 * either null or a given number. Each test opens the activity with an actionid, clicks submit
 * buttons and idles the main looper after each click, so queued requests and page changes finish
 * before it checks the current page, the recorded request and the data the activity hands between
 * pages. typeCode fills and submits the six code boxes for both code tests, and logout clears the
 * saved user after each test.
 */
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
import com.iqiyi.feeds.AccountSettingsFragment;
import com.iqiyi.feeds.BindPhoneNumberFragment;
import com.iqiyi.feeds.ChangePhoneNumberFragment;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.ModifyPwdApplyFragment;
import com.iqiyi.feeds.ModifyPwdEntranceFragment;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.feeds.UserStateUtils;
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
 * the new number gets a code and the code page opens. The typed code then opens the new password
 * page, whose password is sent (modify), or binds the new phone (change).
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
        // A null phone makes the entrance page send the user to binding first.
        // passwordChangeWithABoundPhoneSendsItACode passes a number instead and goes straight to
        // the code page.
        FakePassportServer server = startLoggedIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The current page is the assertion message, so a failure names the fragment that was
        // shown instead.
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof ModifyPwdEntranceFragment);

        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof BindPhoneNumberFragment);

        // The answer must be in place before the click that sends the code; it is put only now
        // because no send_phone_code request is expected earlier.
        server.answers.put("send_phone_code", "{code:'A00000'}");
        // Views are looked up on the current fragment's view, so the number and button used are
        // those of the binding page.
        View page = activity.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        // getTransformData is the bundle the activity hands to the next page, and the code page
        // gets the typed number under phoneNumber.
        assertEquals("13800000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));
    }

    @Test
    public void changedPhoneGetsACode() {
        FakePassportServer server = startLoggedIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 19);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The change flow opens on its own number page at once, with no entrance page first.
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
        // With a bound phone the entrance page skips binding, so one submit sends the code to the
        // stored number.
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

    @Test
    public void theCodeOpensTheNewPasswordPageAndItIsSent() {
        FakePassportServer server = startLoggedIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // These steps repeat passwordChangeWithABoundPhoneSendsItACode to reach the code page.
        server.answers.put("send_phone_code", "{code:'A00000'}");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        server.answers.put("verify_sms_code", "{code:'A00000'}");
        // typeCode types 1 to 6 into the boxes, so the auth_code sent must read 123456.
        typeCode(activity);
        assertEquals("123456", server.last("verify_sms_code.action").getParams().get("auth_code"));
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof ModifyPwdApplyFragment);

        View page = activity.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_passwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_passwd2)).setText("abc12345");
        // The cookie n3w in this answer must be what getCookieQencry returns afterwards, in place
        // of c00kie from startLoggedIn.
        server.answers.put("auth_cookie", "{code:'A00000',data:{authcookie:'n3w'}}");
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the presence of password_encrypted is checked, not a value.
        assertNotNull(server.last("auth_cookie.action").getParams().get("password_encrypted"));
        assertEquals("n3w", UserStateUtils.getCookieQencry());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCodeConfirmsTheNewPhone() {
        // Starts without a bound phone and repeats the steps of changedPhoneGetsACode up to the
        // code page.
        FakePassportServer server = startLoggedIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 19);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        server.answers.put("send_phone_code", "{code:'A00000'}");
        View page = activity.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000000");
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        server.answers.put("bind_new_phone", "{code:'A00000'}");
        typeCode(activity);

        // In the change flow the code goes to bind_new_phone as sms_code, not to verify_sms_code.
        assertEquals("123456", server.last("bind_new_phone.action").getParams().get("sms_code"));
        // Once the bind is answered the new number is the stored phone and the flow is back on the
        // account settings page.
        assertEquals("13900000000", UserStateUtils.getPhone());
        assertTrue(String.valueOf(activity.getCurrentPage()), activity.getCurrentPage() instanceof AccountSettingsFragment);
    }

    /**
     * Clicks the verify button after the boxes are filled and idles the looper, so the
     * verification reply and the next page change are handled before the caller asserts. It needs
     * a code page as the current page; without the boxes the casts or lookups fail.
     */
    private static void typeCode(PhoneAccountActivity activity) {
        View page = activity.getCurrentPage().getView();
        int[] blocks = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3,
                R.id.enter_pwd_block4, R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        for (int i = 0; i < blocks.length; i++) {
            ((EditText) page.findViewById(blocks[i])).setText(String.valueOf(i + 1));
        }
        page.findViewById(R.id.tv_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an App delegate for the test application, runs PassportInitializer's process init
     * with it, starts the fake server and saves a logged-in user built from the given phone.
     */
    private static FakePassportServer startLoggedIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // Called by hand, since no real application lifecycle drives this delegate.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        FakePassportServer server = new FakePassportServer().start(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        // A null phone stands for a user with no bound phone; area_code is set either way.
        response.phone = phone;
        response.area_code = "86";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        return server;
    }
}
