/*
 * Checks that the card list page loads the bound cards with a GET to the fake pay server and draws
 * one text row per card. When the page was started for a result, it must return the tapped card's
 * id and finish. The calling activity is set on the shadow before the tap, so that the page
 * answers as it would to a waiting caller.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** Choosing another bank card: the bound cards from the pay server, and the tapped one goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBankCardListActivityTest {

    @Test
    public void boundCardsShowAndTheTappedOneGoesBack() throws Exception {
        startApp();
        // The two cards carry their ids under different keys, cardId and card_id; the card tapped
        // below is the card_id one, and its id is what must come back.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"cardId\":\"c1\",\"bank_name\":\"Bank A\",\"card_num_last\":\"1234\",\"card_type\":\"1\"},"
                + "{\"card_id\":\"c2\",\"bank_name\":\"Bank B\",\"card_num_last\":\"9876\",\"card_type\":\"2\"}]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            WBankCardListActivity activity = Robolectric.buildActivity(WBankCardListActivity.class).setup().get();
            waitFor(() -> activity.findViewById(R.id.p_w_card_list) != null
                    && ((LinearLayout) activity.findViewById(R.id.p_w_card_list)).getChildCount() > 0);

            assertTrue(server.request(), server.request().startsWith("GET /pay/wallet/cards"));
            LinearLayout rows = activity.findViewById(R.id.p_w_card_list);
            // Two cards in the reply give exactly two rows.
            assertEquals(2, rows.getChildCount());
            // Each row is a TextView reading the bank name, then the last four digits in
            // parentheses.
            assertEquals("Bank A (1234)", ((TextView) rows.getChildAt(0)).getText().toString());
            // Chosen for a paying screen, which waits for the result.
            shadowOf(activity).setCallingActivity(new ComponentName(activity, WBankCardPayActivity.class));
            // Row 1 is the second card, c2.
            rows.getChildAt(1).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The result intent carries the tapped card's id under card_id.
            assertEquals("c2", shadowOf(activity).getResultIntent().getStringExtra("card_id"));
            // The page closes itself once it has answered.
            assertTrue(activity.isFinishing());
        }
    }
}
