/*
 * Puts SmsDialog into a plain activity as its content view, registers a callback that records
 * entered codes and counts resends, and shows card info with a phone number. Time is driven by
 * idling the main looper for set durations, so the countdown label and the send button's enabled
 * state can be read at chosen moments. CountdownHelper.cancel runs after each test to stop any
 * countdown that is still going.
 */
package com.iqiyi.commonbusiness.ui.dialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.CountdownHelper;
import com.iqiyi.pay.finance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bank card SMS step: the dialog shows the masked phone, counts down before a resend, hands
 * the six typed digits to its caller, and a resend clears the input and counts down again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsDialogTest {
    /**
     * Filled by the callback; JUnit makes a new test instance for each test, so both start empty.
     */
    final List<String> codes = new ArrayList<>();
    int resends;

    @After
    public void stopCountdown() {
        CountdownHelper.cancel();
    }

    @Test
    public void verifiesTheCodeAndCountsDownBeforeAResend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmsDialog dialog = new SmsDialog(activity);
        activity.setContentView(dialog);
        dialog.setOnVerifySmsCallback(new SmsDialog.SmsCallback() {
            @Override
            public void onResend() {
                resends++;
            }

            @Override
            public void onCodeEntered(String code) {
                codes.add(code);
            }
        });

        // The masked form in the assertion keeps the first three and last four digits of
        // "13812345678" and stars the middle four: "138****5678".
        dialog.showCardInfo(false, null, "Bank", "13812345678");
        TextView phone = dialog.findViewById(R.id.phoneText);
        TextView send = dialog.findViewById(R.id.sendSms);
        EditText input = dialog.findViewById(R.id.edt_pwdinput);
        assertEquals(activity.getString(R.string.w_plus_sms_content, "138****5678"), phone.getText().toString());
        assertEquals(activity.getString(R.string.p_input_msg_code_3),
                ((TextView) dialog.findViewById(R.id.phoneTitle)).getText().toString());

        // idleFor advances the looper's clock and runs the tasks due in that span, so the
        // countdown ticks without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("60" + activity.getString(R.string.p_w_re_get), send.getText().toString());
        assertFalse(send.isEnabled());

        // A code is handed over only when six characters are in: setText with five digits fires no
        // callback, and appending the sixth does.
        input.setText("12345");
        assertTrue("five digits are not a code yet", codes.isEmpty());
        input.append("6");
        assertEquals("123456", codes.get(0));

        // Sixty more seconds let the countdown run out, which re-enables the button with the
        // get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.p_w_get_msg_code), send.getText().toString());

        // The tap calls onResend at once, clears the input and starts a new countdown.
        send.performClick();
        assertEquals(1, resends);
        assertEquals("", input.getText().toString());
        // Two seconds after the restart the label reads 59, one step below the 60 seen one second
        // after the first start.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(send.isEnabled());
        assertEquals("59" + activity.getString(R.string.p_w_re_get), send.getText().toString());
    }
}
