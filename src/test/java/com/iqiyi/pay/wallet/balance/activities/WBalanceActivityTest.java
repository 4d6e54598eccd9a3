/*
 * Opens the wallet balance page with FakePayServer as the pay host and waits until the balance
 * text is filled. The test then checks the request path, the balance converted from fen to yuan,
 * and the phone number shown as the server sent it.
 */
package com.iqiyi.pay.wallet.balance.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;

/** The wallet's balance page shows the balance the pay server holds for the user, in yuan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBalanceActivityTest {

    @Test
    public void balancePageShowsTheBalance() throws Exception {
        startApp();
        // The balance is in fen: 1234 fen shows as "12.34 yuan". The phone arrives already masked
        // and is shown unchanged.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"balance\":1234,"
                + "\"phone\":\"138****0000\",\"password_set\":true}}")) {
            GlobalContext.getInstance().payHost = server.url();
            // No intent is given, and the page loads the balance on its own during setup.
            WBalanceActivity activity = Robolectric.buildActivity(WBalanceActivity.class).setup().get();
            // The view is checked for null as well as for text, since the wait starts before the
            // layout may hold it.
            waitFor(() -> activity.findViewById(R.id.p_w_balance_value) != null
                    && ((TextView) activity.findViewById(R.id.p_w_balance_value)).getText().length() > 0);

            assertTrue(server.request(), server.request().startsWith("GET /pay/wallet/balance"));
            assertEquals("12.34 yuan", ((TextView) activity.findViewById(R.id.p_w_balance_value)).getText().toString());
            TextView phone = activity.findViewById(R.id.p_w_balance_phone);
            assertEquals(View.VISIBLE, phone.getVisibility());
            assertEquals("138****0000", phone.getText().toString());
        }
    }
}
