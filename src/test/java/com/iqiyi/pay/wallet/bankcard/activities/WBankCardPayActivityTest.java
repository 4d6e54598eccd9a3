/*
 * Walks a card payment from the common cashier page into the card pay page and the password check
 * page, with a fake pay server and a signed-in user. The cashier is opened from its address with
 * query parameters and loads the cashier reply. On submit it places the order and starts the card
 * pay page, whose intent is then taken from the application's shadow. The paid outcome is switched
 * with PayHelper.setPaidForTest, so the same password submit first answers unpaid and later
 * completes. tearDown resets that flag and the static wallet session, callback and user state
 * shared by all the tests.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import static com.iqiyi.pay.common.activity.QYCommonPayActivityTest.toast;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.CommonCashierLauncher;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayHelper;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.feeds.WalletCallbackHolder;
import com.iqiyi.feeds.WalletSessionCache;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.vip.activity.PhonePayActivityTest;
import com.iqiyi.pay.wallet.balance.activities.WPopVerifyPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** Paying with a bound bank card: the cashier's card pay type opens the card pay page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBankCardPayActivityTest {

    /**
     * Runs after each test, failing ones too, so one test's paid flag, cached session, held
     * callback and user do not carry into the next.
     */
    @After
    public void tearDown() {
        PayHelper.setPaidForTest(false);
        WalletSessionCache.clear();
        WalletCallbackHolder.clear();
        UserSessionManager.getInstance().updateUser(null, false);
    }

    /**
     * Types a fixed six-digit password and submits it; both the card pay page and the check page
     * use the same p_w_pwd field ids, so one helper serves both.
     */
    private static void typePwd(Activity page) {
        ((EditText) page.findViewById(R.id.p_w_pwd)).setText("123456");
        page.findViewById(R.id.p_w_pwd_submit).performClick();
    }

    /** The card page shows the order's card and answers unpaid; once paid the cashier shows its result. */
    @Test
    public void cashierCardPaymentOpensTheCardPageWhichAnswersUnpaid() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        // The cashier offers one pay type, CARDPAY, checked and tied to card c1, so submit goes
        // straight into the card flow.
        String cashier = "{\"code\":\"A00000\",\"data\":{\"cashier_type\":\"common\",\"subject\":\"Fun VIP\",\"fee\":3000,"
                + "\"expire_time\":900,\"pay_type_list\":[{\"pay_type\":\"CARDPAY\",\"displayed_name\":\"Card\",\"is_checked\":\"1\",\"card_id\":\"c1\"}]}}";
        // The order reply lists card c1 as Bank A ending 1234, which becomes the card page's
        // title.
        String order = "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC7\",\"pay_type\":\"CARDPAY\",\"partner\":\"fun\","
                + "\"is_wallet_pwd_set\":\"1\",\"cards\":[{\"card_id\":\"c1\",\"bank_name\":\"Bank A\",\"card_num_last\":\"1234\"}]}}";
        // Three bodies in order: the cashier, the order, and a market_info reply with an empty
        // list.
        try (FakePayServer server = new FakePayServer(cashier, order, "{\"code\":\"A00000\",\"data\":{\"market_info\":[]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonCashierLauncher.CASHIER_ADDRESS
                    + "?cashierType=common&partner_order_no=PO1&partner=fun&platform=pf"));
            QYCommonPayActivity cashierPage = Robolectric.buildActivity(QYCommonPayActivity.class, open).setup().get();
            // Waiting for both the button and the cashier request makes the order request the
            // second one the server sees.
            waitFor(() -> cashierPage.findViewById(R.id.submitButton) != null && server.requests.size() == 1);
            cashierPage.findViewById(R.id.submitButton).performClick();
            Application app = RuntimeEnvironment.getApplication();
            // A one-slot array lets the lambda keep the started intent, since a Java lambda can
            // capture only effectively final locals.
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

            assertEquals(WBankCardPayActivity.class.getName(), started[0].getComponent().getClassName());
            // requests.get(1) is the order request, which must carry the checked pay type.
            assertTrue(server.requests.get(1), server.requests.get(1).contains("payType=CARDPAY"));
            WBankCardPayActivity cardPage = Robolectric.buildActivity(WBankCardPayActivity.class, started[0]).setup().get();
            assertEquals("Bank A (1234)", ((TextView) cardPage.findViewById(R.id.p_w_pwd_title)).getText().toString());
            typePwd(cardPage);
            // With the paid flag off, a submit ends in a "Fail" toast and the page stays for
            // another try.
            assertEquals("Fail", toast());
            assertFalse(cardPage.isFinishing());

            // Another card, picked from the payment's card list, takes the first one's place.
            cardPage.findViewById(R.id.p_w_pwd_switch).performClick();
            // The switch starts the card picker for a result, so it is read from the for-result
            // list and not from the plain started list.
            Intent pick = shadowOf(cardPage).getNextStartedActivityForResult().intent;
            assertEquals(WPopBankCardListActivity.class.getName(), pick.getComponent().getClassName());
            // The picker is given the order code, OC7 from the order reply.
            assertEquals("OC7", pick.getStringExtra("orderCode"));
            // Feeding RESULT_OK with card c9 and its label through receiveResult runs the page's
            // result handler as the picker's answer would.
            shadowOf(cardPage).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("card_id", "c9").putExtra("card_name", "Bank C (5555)"));
            // The title now shows the picked card's label exactly as it was returned.
            assertEquals("Bank C (5555)", ((TextView) cardPage.findViewById(R.id.p_w_pwd_title)).getText().toString());

            // From here on the payment counts as paid.
            PayHelper.setPaidForTest(true);
            typePwd(cardPage);
            // A paid submit closes the card page.
            assertTrue(cardPage.isFinishing());
            // The cashier switches to its completion view asynchronously, so the test waits for
            // the view before checking it.
            waitFor(() -> cashierPage.findViewById(R.id.p_complete_tv) != null);
            assertTrue(cashierPage.findViewById(R.id.p_complete_tv) != null);
        }
    }

    /** An order that names no card closes the card page instead of leaving it open and empty over the cashier. */
    @Test
    public void cardPageOfAnOrderWithoutCardsCloses() throws Exception {
        PhonePayActivityTest.startApp();
        PhonePayActivityTest.signIn();
        String cashier = "{\"code\":\"A00000\",\"data\":{\"cashier_type\":\"common\",\"subject\":\"Fun VIP\",\"fee\":3000,"
                + "\"expire_time\":900,\"pay_type_list\":[{\"pay_type\":\"CARDPAY\",\"displayed_name\":\"Card\",\"is_checked\":\"1\"}]}}";
        // The order reply's cards list is empty.
        String order = "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC8\",\"pay_type\":\"CARDPAY\",\"partner\":\"fun\",\"cards\":[]}}";
        try (FakePayServer server = new FakePayServer(cashier, order)) {
            GlobalContext.getInstance().payHost = server.url();
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonCashierLauncher.CASHIER_ADDRESS
                    + "?cashierType=common&partner_order_no=PO2&partner=fun&platform=pf"));
            QYCommonPayActivity cashierPage = Robolectric.buildActivity(QYCommonPayActivity.class, open).setup().get();
            waitFor(() -> cashierPage.findViewById(R.id.submitButton) != null && server.requests.size() == 1);
            cashierPage.findViewById(R.id.submitButton).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

            WBankCardPayActivity cardPage = Robolectric.buildActivity(WBankCardPayActivity.class, started[0]).setup().get();
            // Built from the started intent, the page has already finished during setup because it
            // has no card to show.
            assertTrue(cardPage.isFinishing());
        }
    }

    /** The password check over a payment shows the fee and answers unpaid. */
    @Test
    public void passwordCheckOfACardPaymentAnswersUnpaid() throws Exception {
        PhonePayActivityTest.startApp();
        // The check page is built straight from extras: card c1, order OC7 and fee 2500, with no
        // cashier or server.
        Intent intent = new Intent().putExtra("cardId", "c1").putExtra("orderCode", "OC7").putExtra("fee", "2500");
        WPopVerifyPwdActivity page = Robolectric.buildActivity(WPopVerifyPwdActivity.class, intent).setup().get();
        // The title must include the fee from the extras.
        assertTrue(((TextView) page.findViewById(R.id.p_w_pwd_title)).getText().toString().contains("25"));
        typePwd(page);
        // The same unpaid answer as the card page gives: a "Fail" toast with the page kept open.
        assertEquals("Fail", toast());
        assertFalse(page.isFinishing());
    }
}
