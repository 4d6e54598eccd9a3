/*
 * Drives the WeChat payment path under Robolectric. A common cashier is opened against a
 * FakePayServer, WeChat is submitted, and a forged WeChat reply intent is then fed to
 * WXPayEntryActivity. weChatAnswer builds that reply, and payWithWeChat brings the cashier to the
 * point where it waits on WeChat. The paid case expects the cashier's completion view; the cancel
 * case expects a "cancel" toast and an open cashier. tearDown resets the paid flag and the
 * signed-in user that the tests change.
 */
package com.iqiyi.feeds.wxapi;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayHelper;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.common.activity.QYCommonPayActivityTest;
import com.iqiyi.pay.vip.activity.PhonePayActivityTest;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/**
 * WeChat's pay answer reaches the app's entry activity (WXPayEntryActivity), which hands it to the
 * payment waiting on it in the cashier; the cashier shows the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {
    /**
     * Canned first server answer: a common cashier with fee 1500 and WECHAT as its only pay type,
     * already checked, so pressing submit pays with WeChat without a choice.
     */
    static final String CASHIER = "{\"code\":\"A00000\",\"data\":{\"cashier_type\":\"common\",\"fee\":1500,\"pay_type_list\":["
            + "{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"is_checked\":\"1\"}]}}";

    /**
     * Runs after each test so the forced paid flag and the signed-in user do not carry into later
     * tests in the same JVM.
     */
    @After
    public void tearDown() {
        PayHelper.setPaidForTest(false);
        UserSessionManager.getInstance().updateUser(null, false);
    }

    /** The intent the WeChat app sends back with its pay answer (command 5). */
    public static Intent weChatAnswer(int errCode) {
        // The reply's fields go into a Bundle through the SDK's own toBundle, so the entry reads
        // them back the way it reads a reply from the WeChat app.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "PP1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://pay";
        // An explicit component sends the reply straight to WXPayEntryActivity, so no intent
        // resolution is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x27000a00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // This call gets the same content, version and package as the extras above, so changing
        // one of them here means changing it in both places.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x27000a00, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 5);
        return intent;
    }

    /**
     * Opens the common cashier from its deep link, waits for the price to render, presses submit,
     * and waits for the WECHAT order request. The caller's server must queue at least the cashier
     * and order answers.
     */
    private static QYCommonPayActivity payWithWeChat(FakePayServer server) throws Exception {
        // The pay host is set before the cashier is built, so the cashier's first load already
        // goes to the fake server.
        GlobalContext.getInstance().payHost = server.url();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/commoncashier?cashierType=common&partner_order_no=PO2&partner=fun"));
        QYCommonPayActivity cashier = Robolectric.buildActivity(QYCommonPayActivity.class, intent).setup().get();
        // A non-empty price title means the cashier answer has been parsed and shown; clicking
        // earlier could hit a page without its pay types.
        waitFor(() -> cashier.findViewById(R.id.priceTitle) != null
                && ((TextView) cashier.findViewById(R.id.priceTitle)).getText().length() > 0);
        cashier.findViewById(R.id.submitButton).performClick();
        // Two requests: the cashier load, then the order placed by submit.
        waitFor(() -> server.requests.size() == 2);
        assertTrue(server.request(), server.request().contains("payType=WECHAT"));
        // The order's answer reaches the page, which hands the order to WeChat and waits.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return cashier;
    }

    @Test
    public void weChatsPaidAnswerShowsTheCashiersResult() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        // Answers in order: the cashier, the WECHAT order OC5, and an empty success for the
        // further request the paid path makes.
        try (FakePayServer server = new FakePayServer(CASHIER,
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC5\",\"pay_type\":\"WECHAT\"}}",
                "{\"code\":\"A00000\",\"data\":{}}")) {
            QYCommonPayActivity cashier = payWithWeChat(server);
            // Forcing the paid state makes the follow-up check report success without any real
            // payment.
            PayHelper.setPaidForTest(true);

            // errCode 0 is WeChat's success code; the entry must hand it on and finish at once,
            // while the result view appears in the cashier later.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup().get();
            assertTrue(entry.isFinishing());
            // p_complete_tv exists only once the cashier has switched to its result layout.
            waitFor(() -> cashier.findViewById(R.id.p_complete_tv) != null);
            assertTrue(cashier.findViewById(R.id.p_complete_tv) != null);
        }
    }

    /** The user's cancel in WeChat (-2) leaves the cashier open with the channel's word. */
    @Test
    public void weChatsCancelKeepsTheCashierOpen() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        try (FakePayServer server = new FakePayServer(CASHIER,
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC6\",\"pay_type\":\"WECHAT\"}}")) {
            QYCommonPayActivity cashier = payWithWeChat(server);

            // -2 is WeChat's user-cancel code; only setup() is needed because the checks look at
            // the toast and the cashier, not the entry.
            Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup();
            waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertEquals("cancel", QYCommonPayActivityTest.toast());
            // The cashier not finishing shows the cancel did not end the payment page.
            assertFalse(cashier.isFinishing());
        }
    }
}
