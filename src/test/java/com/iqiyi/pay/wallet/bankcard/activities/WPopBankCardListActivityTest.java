/*
 * Checks the one-time card list shown during a payment: it loads the cards for an order from the
 * fake pay server, and a back press on its single page closes it only after a delay. The test
 * moves the main looper's clock forward by hand with idleFor, so the delay passes in simulated
 * time instead of being waited out.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** A payment's one-time card list: the cards show; back on its only page closes it half a second later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPopBankCardListActivityTest {

    @Test
    public void backOnTheLastPageClosesTheListAfterADelay() throws Exception {
        startApp();
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"cardId\":\"c1\",\"bank_name\":\"Bank A\",\"card_num_last\":\"1234\",\"card_type\":\"1\"}]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            // The list is opened for order OC9, with c1 as the current card.
            Intent intent = new Intent().putExtra("orderCode", "OC9").putExtra("cardId", "c1");
            WPopBankCardListActivity activity = Robolectric.buildActivity(WPopBankCardListActivity.class, intent).setup().get();
            waitFor(() -> activity.findViewById(R.id.p_w_card_list) != null
                    && ((LinearLayout) activity.findViewById(R.id.p_w_card_list)).getChildCount() > 0);
            // One card in the reply gives one row.
            assertEquals(1, ((LinearLayout) activity.findViewById(R.id.p_w_card_list)).getChildCount());

            // Back on the only page schedules the close instead of finishing at once.
            activity.onBackPressed();
            // 200 ms of looper time is not yet enough.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(activity.isFinishing());
            // Another 400 ms brings the total to 600 ms, so the posted close has run by now; the
            // delay lies somewhere between 200 and 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(activity.isFinishing());
        }
    }
}
