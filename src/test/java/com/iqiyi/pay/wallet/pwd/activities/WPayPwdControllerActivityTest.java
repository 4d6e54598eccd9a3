/*
 * Follows the pay-password flow from the security settings page into the controller page. Unlike
 * the other wallet tests, this class sets no application in @Config, so Robolectric uses the app's
 * declared application and its start-up runs. The fake server answers three calls in turn: the
 * settings state, the bind status the controller asks for first, and the set_pwd submit. The
 * bind-status request must carry the device id that DeviceIdManager reports.
 */
package com.iqiyi.pay.wallet.pwd.activities;

import static com.iqiyi.pay.vip.activity.PhonePayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.DeviceIdManager;
import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.NetworkExecutor;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.pay.R;

/**
 * The pay-password pages, from the security settings' password row, in the app as it starts
 * (its start sets the pay pages up with PayInit): the user's bind state comes first, then the page
 * for the action.
 */
@RunWith(RobolectricTestRunner.class)
public class WPayPwdControllerActivityTest {

    @Test
    public void passwordRowOpensThePageThatSetsThePassword() throws Exception {
        // The second body uses code SUC00000 instead of A00000, and the page still goes on to the
        // set-password form.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"password_set\":true}}",
                "{\"code\":\"SUC00000\",\"data\":{\"has_pwd\":true,\"has_cards\":false}}",
                "{\"code\":\"A00000\"}")) {
            GlobalContext.getInstance().payHost = server.url();
            // The network as the wallet's entry (WalletDummyNavigationActivity) sets it up.
            FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(RuntimeEnvironment.getApplication());
            WSecuritySettingActivity settings = Robolectric.buildActivity(WSecuritySettingActivity.class).setup().get();
            // The settings request must be done before the click, so that request 1 can only be
            // the bind status.
            waitFor(() -> server.requests.size() == 1);
            settings.findViewById(R.id.p_w_pwd_state).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            // The password row starts the controller with actionId 1000; the default of -1 makes a
            // missing extra fail.
            assertEquals(1000, next.getIntExtra("actionId", -1));

            WPayPwdControllerActivity page = Robolectric.buildActivity(WPayPwdControllerActivity.class, next).setup().get();
            // The form appears only after the bind status is handled.
            waitFor(() -> page.findViewById(R.id.p_w_pwd) != null);
            // requests.get(1) is the second call, the bind status.
            String status = server.requests.get(1);
            assertTrue(status, status.contains("/pay/wallet/bind_status"));
            String deviceId = DeviceIdManager.getDeviceId(RuntimeEnvironment.getApplication());
            // An empty id would let the contains check below pass on "device_id=" alone, so it is
            // ruled out first.
            assertFalse(deviceId.isEmpty());
            assertTrue(status, status.contains("device_id=" + deviceId));
            // The title is the set-password string, showing that the bind status led to the set
            // mode.
            assertEquals(page.getString(R.string.p_w_set_pwd), ((TextView) page.findViewById(R.id.p_w_pwd_title)).getText().toString());

            ((EditText) page.findViewById(R.id.p_w_pwd)).setText("654321");
            ((EditText) page.findViewById(R.id.p_w_pwd_again)).setText("654321");
            page.findViewById(R.id.p_w_pwd_submit).performClick();
            // Matching entries are sent, and the page finishes after the reply.
            waitFor(page::isFinishing);
            assertTrue(server.request(), server.request().startsWith("POST /pay/wallet/set_pwd"));
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
    }
}
