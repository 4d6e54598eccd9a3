package com.iqiyi.pay.qq;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.common.activity.QYCommonPayActivityTest;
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
 * QQ wallet's pay answer comes back to QQCallbackActivity at the app's "qwallet" link, which hands
 * it to the cashier's waiting payment and closes; the cashier tells the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QQCallbackActivityTest {

    /**
     * UserSessionManager is a process-wide singleton, so the user set by signIn is cleared after
     * each test; without this the signed-in state would carry into later tests in the same run.
     */
    @After
    public void tearDown() {
        UserSessionManager.getInstance().updateUser(null, false);
    }

    @Test
    public void qqWalletsAnswerReachesTheCashier() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        // The first answer makes QQWALLET the only, checked pay type, so the pay button orders
        // with it; the second answer serves that order request.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"cashier_type\":\"common\",\"fee\":600,"
                + "\"pay_type_list\":[{\"pay_type\":\"QQWALLET\",\"displayed_name\":\"QQ Wallet\",\"is_checked\":\"1\"}]}}",
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC8\",\"pay_type\":\"QQWALLET\"}}")) {
            // Set before the cashier is built, so even its first request goes to this server.
            GlobalContext.getInstance().payHost = server.url();
            QYCommonPayActivity cashier = Robolectric.buildActivity(QYCommonPayActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("iqiyi://mobile/commoncashier?cashierType=common&partner_order_no=PO3&partner=fun"))).setup().get();
            // The price title is filled only once the cashier answer is parsed, so this waits out
            // the load before the button is pressed.
            waitFor(() -> cashier.findViewById(R.id.priceTitle) != null
                    && ((TextView) cashier.findViewById(R.id.priceTitle)).getText().length() > 0);
            cashier.findViewById(R.id.submitButton).performClick();
            waitFor(() -> server.requests.size() == 2);
            assertTrue(server.request(), server.request().contains("payType=QQWALLET"));
            // The sleep gives work off the main thread time to finish after the order answer, and
            // idling the main looper then runs what it posted back, so the cashier is already
            // waiting when QQ answers.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();

            // QQ answers at the app's link; the billing stand-in still holds the order unpaid.
            Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet://pay")).putExtra("retCode", 0).putExtra("retMsg", "ok");
            answer.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(QQCallbackActivity.class.getName(), answer.resolveActivity(
                    RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
            QQCallbackActivity callback = Robolectric.buildActivity(QQCallbackActivity.class, answer).setup().get();

            // The callback finishes during setup itself. The verdict then shows on the cashier,
            // which stays open after an unpaid result.
            assertTrue(callback.isFinishing());
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("unpaid", QYCommonPayActivityTest.toast());
            assertFalse(cashier.isFinishing());
        }
    }
}
