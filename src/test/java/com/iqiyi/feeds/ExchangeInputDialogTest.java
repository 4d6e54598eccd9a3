/*
 * Shows ExchangeInputDialog with a balance of 5000 points and exchange rules of min 100, max 3000
 * and rate 100, then submits three amounts. 50 is refused with the minimum toast, 6000 with the
 * shortage toast, and 300 reaches the callback as string args. The clock is moved two seconds
 * between taps so the button's double-tap guard does not swallow them.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The wallet's coin exchange dialog: an amount under the minimum is refused with a toast and
 * nothing is sent; a valid amount is handed to the wallet when the user taps the button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExchangeInputDialogTest {
    /**
     * The args the dialog's callback last received; it stays null while nothing has been sent.
     */
    String[] sent;

    @Test
    public void exchangeChecksTheMinimumAndTheBalanceBeforeSending() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletSummaryEntity summary = new WalletSummaryEntity();
        summary.cash = new WalletSummaryEntity.Cash();
        summary.cash.point = 5000;
        summary.rule = new WalletSummaryEntity.Rule();
        summary.rule.exchange = new WalletSummaryEntity.Exchange();
        summary.rule.exchange.minPoints = 100;
        summary.rule.exchange.maxPoints = 3000;
        summary.rule.exchange.exchangeRate = 100;

        // sent[0] is expected to be "1", matching the 1 given both here and to setData.
        ExchangeInputDialog dialog = new ExchangeInputDialog(activity, 1);
        dialog.setData(1, summary);
        dialog.setCallback(args -> {
            sent = args;
            return true;
        });
        dialog.show();
        // The amount is typed into this field and read by the dialog when the submit button is
        // tapped.
        EditText input = dialog.findViewById(R.id.p_wallet_exchange_input_edit);

        input.setText("50");
        dialog.findViewById(R.id.p_wallet_exchange_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent);
        // 50 is under minPoints 100, so the toast names the 100 minimum and the callback is not
        // called.
        assertEquals("最少兑换100金币", toastText());

        // a second tap on the same button at once is taken for a double tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // 6000 is above the 5000 balance; the assertion below expects the shortage toast for it.
        input.setText("6000");
        dialog.findViewById(R.id.p_wallet_exchange_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent);
        assertEquals("金币不足", toastText());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // 300 lies within 100 to 3000 and within the 5000 balance, so it is sent as "300".
        input.setText("300");
        dialog.findViewById(R.id.p_wallet_exchange_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", sent[0]);
        assertEquals("300", sent[1]);
    }

    /**
     * The toast carries a custom view, so its text is read from that view's TextView, looked up by
     * the widget library's id.
     */
    static String toastText() {
        android.widget.TextView text = ShadowToast.getLatestToast().getView()
                .findViewById(org.teldetix.android.widgets.R.id.toast_textView);
        return text.getText().toString();
    }
}
