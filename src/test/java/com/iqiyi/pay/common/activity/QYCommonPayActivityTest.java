package com.iqiyi.pay.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.feeds.CommonCashierLauncher;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayHelper;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.vip.activity.PhonePayActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.pay.R;

/**
 * The common cashier (QYCommonPayActivity at the address CommonCashierLauncher opens): it loads
 * the order's pay types and price from the pay server and pays the chosen type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QYCommonPayActivityTest {
    static final String CASHIER = "{\"code\":\"A00000\",\"data\":{\"cashier_type\":\"common\",\"subject\":\"Fun VIP 1 month\","
            + "\"fee\":3000,\"expire_time\":900,\"pay_type_list\":["
            + "{\"pay_type\":\"ALIPAY\",\"displayed_name\":\"Alipay\",\"is_checked\":\"1\",\"has_off\":true,\"off_price\":500},"
            + "{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\"}]}}";
    static final String ORDER = "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC9\",\"pay_type\":\"ALIPAY\",\"partner\":\"fun\"}}";

    @After
    public void tearDown() {
        PayHelper.setPaidForTest(false);
        UserSessionManager.getInstance().updateUser(null, false);
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(org.velreren.widget.R.id.message)).getText().toString();
    }

    private static Intent cashierIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonCashierLauncher.CASHIER_ADDRESS
                + "?cashierType=common&partner_order_no=PO1&partner=fun&platform=pf"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    private static QYCommonPayActivity openCashier() throws Exception {
        Intent intent = cashierIntent();
        assertEquals(QYCommonPayActivity.class.getName(), intent.resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        QYCommonPayActivity activity = Robolectric.buildActivity(QYCommonPayActivity.class, intent).setup().get();
        PhonePayActivityTest.waitFor(() -> activity.findViewById(R.id.priceTitle) != null
                && ((TextView) activity.findViewById(R.id.priceTitle)).getText().length() > 0);
        return activity;
    }

    /** The order's pay types show with the discounted price; paying answers unpaid and the page stays. */
    @Test
    public void cashierShowsTheOrderAndAnUnpaidPaymentKeepsItOpen() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        try (FakePayServer server = new FakePayServer(CASHIER, ORDER)) {
            GlobalContext.getInstance().payHost = server.url();
            QYCommonPayActivity activity = openCashier();

            String load = server.requests.get(0);
            assertTrue(load, load.startsWith("GET /pay/cashier/info?"));
            assertTrue(load, load.contains("partner_order_no=PO1"));
            assertEquals("\u00a525", ((TextView) activity.findViewById(R.id.priceTitle)).getText().toString());
            assertEquals("Fun VIP 1 month", ((TextView) activity.findViewById(R.id.subjectTitle)).getText().toString());

            activity.findViewById(R.id.submitButton).performClick();
            PhonePayActivityTest.waitFor(() -> server.requests.size() == 2 && ShadowToast.getLatestToast() != null);
            String order = server.requests.get(1);
            assertTrue(order, order.startsWith("POST /pay/cashier/dopay "));
            assertTrue(order, order.contains("payType=ALIPAY"));
            assertTrue(order, order.contains("partnerOrderNo=PO1"));
            assertEquals("unpaid", toast());
            assertFalse(activity.isFinishing());
        }
    }

    /** A paid order shows the result page, whose button hands 610001 and the order back to the caller. */
    @Test
    public void paidOrderShowsTheResultAndReturnsItToTheCaller() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        try (FakePayServer server = new FakePayServer(CASHIER, ORDER, "{\"code\":\"A00000\",\"data\":{\"market_info\":[]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            QYCommonPayActivity activity = openCashier();
            PayHelper.setPaidForTest(true);

            activity.findViewById(R.id.submitButton).performClick();
            PhonePayActivityTest.waitFor(() -> activity.findViewById(R.id.p_complete_tv) != null);
            activity.findViewById(R.id.p_complete_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(activity.isFinishing());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(610001, result.getIntExtra("PAY_RESULT_STATE", 0));
            assertEquals("OC9", ((org.velreren.android.video.pay.common.models.CashierPayResult)
                    result.getSerializableExtra("PAY_RESULT_DATA")).getOrder_code());
        }
    }

    /** Signed out, the cashier says so and closes before any request. */
    @Test
    public void signedOutUserIsSentAway() throws Exception {
        PhonePayActivityTest.startApp();
        QYCommonPayActivity activity = Robolectric.buildActivity(QYCommonPayActivity.class, cashierIntent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("\u8bf7\u5148\u767b\u5f55", toast());
    }
}
