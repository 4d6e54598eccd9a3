package com.iqiyi.feeds;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Phone login in the app as it starts (the passport module sets the passport up): the phone number
 * goes to the passport server (here on 127.0.0.1, the setting feeds.net.host) through the network
 * library, and its answer opens the code page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFromStartTest {
    private static ScreenApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ScreenApiServer()
                .answer("/apis/user/check_account.action", "{code:'A00000',data:{isRegistered:true}}")
                .answer("/apis/send_phone_code.action", "{code:'A00000'}");
        System.setProperty("feeds.net.host", "http://127.0.0.1:" + server.server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    @Test
    public void thePhoneNumberGetsACodeFromThePassportServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> activity.getCurrentPage() instanceof PhoneVerifyCodeFragment));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/send_phone_code.action")));
    }
}
