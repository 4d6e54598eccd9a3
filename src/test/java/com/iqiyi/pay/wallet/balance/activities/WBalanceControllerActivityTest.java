/*
 * Drives the wallet's balance and controller pages under Robolectric against a local fake pay
 * server, checking both the requests the pages send and what they then show. Each test starts the
 * app, then points GlobalContext's payHost at the fake server so the pages' calls reach it. It
 * builds the activity through setup and then waits on a condition, since the pages fill in only
 * after a reply is handled. The first test follows the balance page into the records page by
 * replaying the intent it starts. The second builds the controller page from a hand-made intent
 * and checks the input rule before any request goes out.
 */
package com.iqiyi.pay.wallet.balance.activities;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;
import com.iqiyi.pay.common.activity.QYCommonPayActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** The wallet's pages behind the balance page: transaction records, and setting the pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBalanceControllerActivityTest {

    /** The wallet's home, the balance page: its records entry lists the records the pay server holds. */
    @Test
    public void walletHomeOpensTheTransactionRecords() throws Exception {
        startApp();
        // Two reply bodies are given, the balance first and the records second, matching the order
        // the test expects the page to send its requests in.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"balance\":100}}",
                "{\"code\":\"A00000\",\"data\":{\"page\":1,\"total\":\"1\",\"rows\":[{\"subject_label\":\"Fun VIP\","
                        + "\"fee_label\":\"-15.00\",\"pay_time_label\":\"2026-12-01 10:00\",\"order_code\":\"OC1\"}]}}")) {
            // Set before the first page is built, so that the balance page's start-up request
            // already targets the fake server.
            GlobalContext.getInstance().payHost = server.url();
            WBalanceActivity balance = Robolectric.buildActivity(WBalanceActivity.class).setup().get();
            // Waiting for the balance request before clicking keeps the records call as the second
            // request, the one the second body is meant for.
            waitFor(() -> server.requests.size() == 1);
            balance.findViewById(R.id.p_w_balance_records).performClick();
            // Robolectric records a started activity instead of launching it, so the intent is
            // taken from the shadow and used to build the records page by hand.
            Intent records = shadowOf(balance).getNextStartedActivity();
            WBalanceControllerActivity page = Robolectric.buildActivity(WBalanceControllerActivity.class, records).setup().get();
            // The list view can exist before the reply is applied, so the wait also needs at least
            // one row inside it.
            waitFor(() -> page.findViewById(R.id.p_w_record_list) != null
                    && ((LinearLayout) page.findViewById(R.id.p_w_record_list)).getChildCount() > 0);

            // Checked after the rows appear, when the latest request is the records call; page=1
            // shows that the first page is asked for.
            assertTrue(server.request(), server.request().startsWith("POST /pay/wallet/records"));
            assertTrue(server.request(), server.request().contains("page=1"));
            // The reply holds one row, so the only child is index 0, and its subject and fee
            // labels are shown exactly as sent, "-15.00" with its sign.
            View row = ((LinearLayout) page.findViewById(R.id.p_w_record_list)).getChildAt(0);
            assertEquals("Fun VIP", ((TextView) row.findViewById(R.id.p_w_record_subject)).getText().toString());
            assertEquals("-15.00", ((TextView) row.findViewById(R.id.p_w_record_fee)).getText().toString());
        }
    }

    /** The password must be six digits typed twice alike before it goes to the pay server. */
    @Test
    public void setPayPasswordChecksTheInputThenSetsIt() throws Exception {
        startApp();
        // Only one reply is given: the mismatched first submit must send nothing, which the
        // request count of one at the end confirms.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"msg\":\"\"}")) {
            GlobalContext.getInstance().payHost = server.url();
            // actionId 1000 with is_wallet_pwd_set "0" opens the page in the mode that shows both
            // the password and its repeat field.
            Intent intent = new Intent().putExtra("actionId", 1000).putExtra("data", "{\"is_wallet_pwd_set\":\"0\"}");
            WBalanceControllerActivity page = Robolectric.buildActivity(WBalanceControllerActivity.class, intent).setup().get();
            ((EditText) page.findViewById(R.id.p_w_pwd)).setText("123456");
            ((EditText) page.findViewById(R.id.p_w_pwd_again)).setText("123457");
            page.findViewById(R.id.p_w_pwd_submit).performClick();
            // "123456" and "123457" differ only in the last digit, and that is enough for the page
            // to toast the prompt to type the password again.
            assertEquals(page.getString(R.string.p_w_input_pwd_again), QYCommonPayActivityTest.toast());

            ((EditText) page.findViewById(R.id.p_w_pwd_again)).setText("123456");
            page.findViewById(R.id.p_w_pwd_submit).performClick();
            // Finishing is the sign that the set_pwd reply was handled, so the test waits on it
            // instead of sleeping a fixed time.
            waitFor(page::isFinishing);

            // One request in all: the refused first submit added none.
            assertEquals(1, server.requests.size());
            assertTrue(server.request(), server.request().startsWith("POST /pay/wallet/set_pwd"));
            assertTrue(server.request(), server.request().contains("password=123456"));
            // RESULT_OK is what the caller receives once the password is set.
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
    }
}
