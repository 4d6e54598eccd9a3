/*
 * Tests phone-bill pay on the VIP cashier against FakePayServer. openSmsPay brings the cashier up
 * signed out, signs in and resumes so it loads again, then presses pay to reach the SMS page. From
 * there a phone number asks the server for an SMS order. A successful answer opens the code
 * dialog, and the typed code goes out with the order code in the pay request. A refused SMS order
 * shows the server's message and keeps the dialog hidden. Answers are served in request order, so
 * each test lists two cashier answers before its own.
 */
package com.iqiyi.pay.vipphone.fragments;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.signIn;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.feeds.CountdownHelper;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.common.activity.QYCommonPayActivityTest;
import com.iqiyi.pay.vip.activity.PhonePayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.pay.R;

/** The VIP cashier's phone-bill pay (pay type "70"): the SMS order, its code dialog and the payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsFragmentTest {

    /**
     * Clears the shared user session and cancels CountdownHelper, which is static, so neither a
     * signed-in user nor a running code countdown carries into the next test.
     */
    @After
    public void tearDown() {
        UserSessionManager.getInstance().updateUser(null, false);
        CountdownHelper.cancel();
    }

    /**
     * Pay type "70" is the only one and is checked, so the pay button leads to the SMS page. The
     * request for the SMS code must carry the serviceCode sc1.
     */
    private static final String CASHIER = "{\"code\":\"A00000\",\"data\":{\"pid\":\"p1\",\"vipType\":\"1\",\"serviceCode\":\"sc1\",\"monthProduct\":["
            + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"amount\":1,\"sort\":1}],"
            + "\"payTypes\":[{\"pay_type\":\"70\",\"displayed_name\":\"Phone\",\"is_checked\":\"1\",\"bySort\":1}]}}";

    /** The VIP cashier with phone pay chosen, signed in, after its pay button: the SMS pay page. */
    private static PhonePayActivity openSmsPay(FakePayServer server) throws Exception {
        startApp();
        GlobalContext.getInstance().payHost = server.url();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=vip"));
        ActivityController<PhonePayActivity> controller = Robolectric.buildActivity(PhonePayActivity.class, intent).setup();
        PhonePayActivity activity = controller.get();
        // The first, signed-out load must finish before signing in, so the reload after resume is
        // counted as the second request.
        waitFor(() -> server.requests.size() == 1);
        // Signed in on the login page and back: the cashier loads anew.
        signIn();
        controller.pause().resume();
        waitFor(() -> server.requests.size() == 2 && activity.findViewById(R.id.txt_submit) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.txt_submit).performClick();
        // Idling runs the click's main-thread work so the SMS page is showing when the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The phone gets an SMS order, the typed code pays it through the channel, which answers unpaid. */
    @Test
    public void phonePayAsksForTheCodeAndPaysWithIt() throws Exception {
        // Answers by request index: 0 and 1 are the two cashier loads, 2 is the SMS order whose
        // order_code SO1 must come back in the payment, and 3 is the payment.
        try (FakePayServer server = new FakePayServer(CASHIER, CASHIER, "{\"code\":\"A00000\",\"data\":{\"order_code\":\"SO1\",\"content_type\":\"sms\"}}",
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC8\",\"pay_type\":\"70\"}}")) {
            PhonePayActivity activity = openSmsPay(server);
            ((EditText) activity.findViewById(R.id.phoneEdit)).setText("13812345678");
            // The verify button sends the SMS order request, and the code dialog turns visible
            // only after a successful answer.
            activity.findViewById(R.id.verify_button).performClick();
            View dialog = activity.findViewById(R.id.smsdialog);
            waitFor(() -> dialog.getVisibility() == View.VISIBLE);
            String sms = server.requests.get(2);
            assertTrue(sms, sms.startsWith("POST /pay/vip/smscode "));
            assertTrue(sms, sms.contains("phone=13812345678"));
            assertTrue(sms, sms.contains("serviceCode=sc1"));

            ((EditText) dialog.findViewById(R.id.editView)).setText("4321");
            dialog.findViewById(R.id.submitBtn).performClick();
            // A loading dialog and the submitting one show first; the channel's answer follows them.
            waitFor(() -> server.requests.size() == 4 && ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && !String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("Loading")
                    && !activity.getString(R.string.loading_submit).contentEquals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
            // The waitFor above skips two dialogs: one whose message starts with "Loading" and one
            // showing the loading_submit string. The dialog that remains is the payment's verdict.
            String pay = server.requests.get(3);
            assertTrue(pay, pay.startsWith("POST /pay/vip/dopay "));
            assertTrue(pay, pay.contains("payType=70"));
            assertTrue(pay, pay.contains("smsCode=4321"));
            // The order code from the SMS answer is sent back with the typed code, tying the
            // payment to that SMS order.
            assertTrue(pay, pay.contains("smsOrderCode=SO1"));
            assertEquals("unpaid", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        }
    }

    /** A refused SMS order tells the server's message and asks for no code. */
    @Test
    public void refusedSmsOrderIsToldWithoutTheCodeDialog() throws Exception {
        // The third answer refuses the SMS order with code Q0001 and a message.
        try (FakePayServer server = new FakePayServer(CASHIER, CASHIER, "{\"code\":\"Q0001\",\"msg\":\"phone not supported\"}")) {
            PhonePayActivity activity = openSmsPay(server);
            ((EditText) activity.findViewById(R.id.phoneEdit)).setText("13812345678");
            activity.findViewById(R.id.verify_button).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);

            assertEquals("phone not supported", QYCommonPayActivityTest.toast());
            // The code dialog stays GONE, so no code is asked for after a refusal.
            assertEquals(View.GONE, activity.findViewById(R.id.smsdialog).getVisibility());
        }
    }
}
