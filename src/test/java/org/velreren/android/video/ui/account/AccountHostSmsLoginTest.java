package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.HttpRequest2;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.feeds.SmsLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in by phone and SMS code in the full account host, opened as another screen opens it for SMS
 * login (action 10): the number typed on the SMS login page gets a code and the code page opens;
 * the typed code logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHostSmsLoginTest {
    private FakePassportServer server;

    @Before
    public void setUp() {
        server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void phoneNumberGetsACodeAndTheCodePageOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);

        // The phone has an account, then the code is sent.
        server.answers.put("check_account", "{code:'A00000',data:{isRegistered:true}}");
        server.answers.put("send_phone_code", "{code:'A00000'}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("check_account.action"));
        HttpRequest2<?> sendCode = server.last("send_phone_code.action");
        assertNotNull(sendCode);
        assertFalse("the phone goes out encrypted", sendCode.getParams().containsValue("13800000000"));
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        assertEquals("13800000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));

        // resend waits out the countdown, then sends the code again
        TextView resend = activity.getCurrentPage().getView().findViewById(R.id.tv_verify_code);
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        int sent = server.sent.size();
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent.subList(sent, server.sent.size()).stream().anyMatch(r -> r.getUrl().endsWith("send_phone_code.action")));
    }

    @Test
    public void aRefusedCodeKeepsTheLoginPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();

        server.answers.put("check_account", "{code:'A00000',data:{isRegistered:true}}");
        server.answers.put("send_phone_code", "{code:'P00174',msg:'over the limit'}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);
        assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void theTypedCodeLogsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        server.answers.put("check_account", "{code:'A00000',data:{isRegistered:true}}");
        server.answers.put("send_phone_code", "{code:'A00000'}");
        server.answers.put("auth_login", "{code:'A00000',data:{authcookie:'c00kie',isNewUser:false}}");
        server.answers.put("get_user_info", "{code:'A00000',data:{userinfo:{uid:'42',uname:'Li',phone:'13800000000'}}}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);

        View page = activity.getCurrentPage().getView();
        int[] blocks = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3,
                R.id.enter_pwd_block4, R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        // the sixth digit submits the code
        for (int i = 0; i < blocks.length; i++) {
            ((EditText) page.findViewById(blocks[i])).setText(String.valueOf(i + 1));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("123456", server.last("auth_login.action").getParams().get("extra"));
        assertTrue(server.last("get_user_info.action").getParams().containsValue("c00kie"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("42", PassportFacade.getUserInfo().getLoginResponse().getUserId());
    }
}
