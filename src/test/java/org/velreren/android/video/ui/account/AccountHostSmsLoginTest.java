/*
 * Exercises SMS login in PhoneAccountActivity opened with actionid 10, which starts on
 * SmsLoginFragment, against a FakePassportServer created fresh for each test in setUp. Each test
 * sets canned replies for check_account and send_phone_code, types a number, taps submit and idles
 * the main looper so the account check, the code request and any page change have run. A
 * registered number is sent a code and the code page opens, receiving the number through
 * getTransformData; an unregistered number raises a dialog. logout clears the saved user after
 * every test.
 */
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
import com.iqiyi.feeds.PassportHttpRequest;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in by phone and SMS code in the full account host, opened as another screen opens it for SMS
 * login (action 10): the number typed on the SMS login page gets a code and the code page opens,
 * whose resend waits out the countdown; a refused code keeps the login page. (The typed code's
 * login from the start: PhoneLoginFromStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHostSmsLoginTest {
    /**
     * Reset in setUp, so canned answers and recorded requests never carry over between tests.
     */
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
        PassportHttpRequest<?> sendCode = server.last("send_phone_code.action");
        assertNotNull(sendCode);
        // containsValue checks every parameter, so no field may carry the number in plain form.
        assertFalse("the phone goes out encrypted", sendCode.getParams().containsValue("13800000000"));
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        assertEquals("13800000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));

        // resend waits out the countdown, then sends the code again
        TextView resend = activity.getCurrentPage().getView().findViewById(R.id.tv_verify_code);
        assertFalse(resend.isEnabled());
        // idleFor advances the looper's clock by 61 seconds and runs the countdown's delayed
        // posts; the link is off before and on after, so the countdown ends within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        // Remembers how many requests were sent so only those after the tap are searched for
        // another send_phone_code.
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
        // The P00174 reply refuses to send a code; the page stays on SmsLoginFragment with submit
        // enabled, so the user can try again.
        server.answers.put("send_phone_code", "{code:'P00174',msg:'over the limit'}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);
        assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());
    }

    /** A number with no account is asked about; cancelled, a number with an account then gets its code for this page's login (action 4). */
    @Test
    public void aNumberWithAnAccountAfterOneWithoutGetsItsLoginCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();

        // An unregistered number makes the page ask the user in a dialog instead of sending a
        // code.
        server.answers.put("check_account", "{code:'A00000',data:{isRegistered:false}}");
        server.answers.put("send_phone_code", "{code:'A00000'}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<View> cancel = new java.util.ArrayList<>();
        // The Cancel button is found by its text in the latest dialog's window, since the test
        // holds no reference to the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);

        // Only the check reply changes; send_phone_code still answers A00000 from before.
        server.answers.put("check_account", "{code:'A00000',data:{isRegistered:true}}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        // The purpose number is read from the bundle the host handed to the code page.
        assertEquals(4, ((Bundle) activity.getTransformData()).getInt("page_action_vcode"));
    }
}
