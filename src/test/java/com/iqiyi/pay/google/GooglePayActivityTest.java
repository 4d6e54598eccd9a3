/*
 * Opens GooglePayActivity from an auto-renew link after initialising the SDK and GlobalContext and
 * aiming payHost at a FakePayServer that holds one order answer. The activity sends the order, the
 * purchase then fails, and the page toasts the failure and finishes. The test polls until the
 * activity finishes, up to about five seconds, then checks the order request and the toast.
 */
package com.iqiyi.pay.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.NetworkExecutor;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Google auto-renew: the order goes to the pay server, billing answers unpaid, the page says so and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePayActivityTest {

    @Test
    public void orderIsSentAndTheUnpaidPurchaseFails() throws Exception {
        try (FakePayServer server = new FakePayServer(
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC1\",\"pay_type\":\"GOOGLE\"}}")) {
            // The SDK and GlobalContext are initialised here because this test does not call the
            // start-up helpers the other pay tests use.
            FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(RuntimeEnvironment.getApplication());
            GlobalContext.getInstance().init(RuntimeEnvironment.getApplication(), null);
            GlobalContext.getInstance().payHost = server.url();
            // amount=12 and googleappid=app7 from the link must reappear in the order request,
            // where the id is spelled googleAppId.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("iqiyi://mobile/google?vippayautorenew=3&googleappid=app7&amount=12"));

            GooglePayActivity activity = Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get();
            // Polls up to 100 times at 50 ms, running main-looper work each round, because the
            // order request and the failure arrive after setup returns.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The only request is the order, sent as a POST to /pay/vip/dopay.
            assertTrue(server.request(), server.request().startsWith("POST /pay/vip/dopay "));
            assertTrue(server.request(), server.request().contains("amount=12"));
            assertTrue(server.request(), server.request().contains("googleAppId=app7"));
            assertTrue(activity.isFinishing());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(org.velreren.widget.R.id.message);
            assertEquals("Payment failed", toast.getText().toString());
        }
    }
}
