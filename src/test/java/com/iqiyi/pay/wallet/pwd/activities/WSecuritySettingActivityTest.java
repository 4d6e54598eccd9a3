/*
 * Checks that the security settings page fills its pay-password, phone and real-name rows from a
 * single reply of the fake pay server. The test waits until the phone row has text, taking that as
 * the sign that the reply is applied, and then reads all three rows.
 */
package com.iqiyi.pay.wallet.pwd.activities;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.startApp;
import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** The wallet's security settings show the pay password, phone and real-name state the pay server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WSecuritySettingActivityTest {

    @Test
    public void settingsShowTheWalletsSecurityState() throws Exception {
        startApp();
        // password_set false and real_info "1" choose the two state texts checked below.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"password_set\":false,"
                + "\"phone\":\"138****0000\",\"real_name\":\"Li\",\"real_info\":\"1\"}}")) {
            GlobalContext.getInstance().payHost = server.url();
            WSecuritySettingActivity activity = Robolectric.buildActivity(WSecuritySettingActivity.class).setup().get();
            waitFor(() -> activity.findViewById(R.id.p_w_phone) != null
                    && ((TextView) activity.findViewById(R.id.p_w_phone)).getText().length() > 0);

            // password_set false gives the no-password text.
            assertEquals("No pay password yet", ((TextView) activity.findViewById(R.id.p_w_pwd_state)).getText().toString());
            // The phone is shown as sent, already masked in the reply.
            assertEquals("138****0000", ((TextView) activity.findViewById(R.id.p_w_phone)).getText().toString());
            // With real_info "1", the name follows a fixed verified prefix.
            assertEquals("Real name verified: Li", ((TextView) activity.findViewById(R.id.p_w_real_name_state)).getText().toString());
        }
    }
}
