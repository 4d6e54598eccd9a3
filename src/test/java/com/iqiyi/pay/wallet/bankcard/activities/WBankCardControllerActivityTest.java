/*
 * Checks the bank-card controller page in two modes, each reached the way a user gets there, from
 * the card list page. The list is built first against a fake pay server, and its click starts the
 * controller. The intent of that start is read from the application's shadow and then used to
 * build the controller page. Binding must send the typed number with its spaces removed and close
 * with RESULT_OK. Unbinding must send the card's id, and a refused reply must show the server's
 * message as a toast while the page stays open.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import static com.iqiyi.pay.common.activity.QYCommonPayActivityTest.toast;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.pay.R;

/** The bank-card pages: binding a new card (action 1001) and unbinding a bound one (action 1002). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WBankCardControllerActivityTest {

    /** The card list's "add card" opens the binding, which sends the number and closes once bound. */
    @Test
    public void addCardFromTheListBindsTheNumber() throws Exception {
        startApp();
        // The first body is the empty card list the list page loads; the second answers the bind
        // request.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"cards\":[]}}", "{\"code\":\"A00000\"}")) {
            GlobalContext.getInstance().payHost = server.url();
            WBankCardListActivity list = Robolectric.buildActivity(WBankCardListActivity.class).setup().get();
            list.findViewById(R.id.p_w_add_card_tv_for_pay).performClick();
            // The list starts the controller through the application, so the intent is read from
            // the application's shadow and not from the activity's.
            Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WBankCardControllerActivity.class.getName(), started.getComponent().getClassName());

            WBankCardControllerActivity page = Robolectric.buildActivity(WBankCardControllerActivity.class, started).setup().get();
            // Waiting for the list's own request makes the bind request the second one the server
            // sees.
            waitFor(() -> server.requests.size() == 1);
            ((EditText) page.findViewById(R.id.p_w_contract_card_num)).setText("6222 0000 1111 2222");
            // The number was typed grouped with spaces, as a user might type it.
            page.findViewById(R.id.p_w_contract_submit).performClick();
            waitFor(page::isFinishing);

            assertTrue(server.request(), server.request().startsWith("POST /pay/wallet/bind_card"));
            // "6222 0000 1111 2222" must arrive as card_num=6222000011112222, with its three
            // spaces stripped before sending.
            assertTrue(server.request(), server.request().contains("card_num=6222000011112222"));
            // RESULT_OK tells the list that the card is now bound.
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
    }

    /** A card of the wallet's list opens its page, which unbinds it with the password; a refusal is told. */
    @Test
    public void walletCardUnbindsAndARefusalIsTold() throws Exception {
        startApp();
        // The list holds one card, c2; the second body refuses the unbind with code E1 and a
        // message, not the A00000 the other replies use.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"cards\":["
                + "{\"card_id\":\"c2\",\"bank_name\":\"Bank B\",\"card_num_last\":\"9876\"}]}}",
                "{\"code\":\"E1\",\"msg\":\"wrong password\"}")) {
            GlobalContext.getInstance().payHost = server.url();
            WBankCardListActivity list = Robolectric.buildActivity(WBankCardListActivity.class).setup().get();
            LinearLayout rows = list.findViewById(R.id.p_w_card_list);
            // Rows come from the reply, so the tap waits until the first row exists.
            waitFor(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).performClick();
            Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A wallet card's row starts the controller with actionId 1002; the default of 0 makes
            // a missing extra fail.
            assertEquals(1002, started.getIntExtra("actionId", 0));

            WBankCardControllerActivity page = Robolectric.buildActivity(WBankCardControllerActivity.class, started).setup().get();
            // The title joins the bank name and the last digits as "name (last)", here "Bank B
            // (9876)".
            assertEquals("Bank B (9876)", ((TextView) page.findViewById(R.id.p_w_pwd_title)).getText().toString());
            ((EditText) page.findViewById(R.id.p_w_pwd)).setText("123456");
            page.findViewById(R.id.p_w_pwd_submit).performClick();
            // A refusal gives no finish to wait on, so the wait is for the toast instead.
            waitFor(() -> ShadowToast.getLatestToast() != null);

            assertTrue(server.request(), server.request().startsWith("POST /pay/wallet/unbind_card"));
            assertTrue(server.request(), server.request().contains("card_id=c2"));
            // The server's msg is shown word for word.
            assertEquals("wrong password", toast());
            // On a refusal the page stays open for another try.
            assertFalse(page.isFinishing());
        }
    }
}
