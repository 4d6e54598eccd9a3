/*
 * Starts a cashier payment through PayTaskManager against two pay hosts, a FakePayServer answering
 * with a refusal and then a closed local port, and checks the PayError handed to the callback each
 * time.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A payment fails with the pay server's own code when it refuses the order, and as "network" when it can't be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTaskTest {
    /**
     * A one-slot array, so the anonymous callback can store the error it receives for the test to
     * read.
     */
    private final PayError[] error = new PayError[1];

    private void pay(Activity activity) throws Exception {
        // Cleared before each attempt, so the first payment's error can't satisfy the wait or the
        // checks for the second.
        error[0] = null;
        PayTaskManager.create(PayTaskManager.TYPE_CASHIER, activity, null).startPay("ALIPAY", new PayRequest(),
                new PayTask.PayCallback() {
                    @Override
                    public void onError(Object task, PayError payError) {
                        error[0] = payError;
                    }
                });
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted there run; it stops as soon as an error arrives, and if none comes
        // error[0] stays null and the assertions after it fail.
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refusedOrderAndUnreachableServerFailWithTheirCodes() throws Exception {
        FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        try (FakePayServer server = new FakePayServer("{\"code\":\"Q00302\",\"message\":\"order expired\"}")) {
            // payHost is global state; pointing it at the fake server's URL sends the payment
            // there.
            GlobalContext.getInstance().payHost = server.url();
            pay(activity);
            // The recorded request line is the failure message, so a wrong method or path shows
            // what was actually sent.
            assertTrue(server.request(), server.request().startsWith("POST /pay/cashier/dopay "));
            assertEquals(PayError.ERROR_ORDER, error[0].getErrorCode());
            assertEquals("Q00302", error[0].getCode());
            assertEquals("order expired", error[0].getMessage());
        }

        // Port 1 on loopback is expected to refuse the connection, which must surface as the
        // "network" code.
        GlobalContext.getInstance().payHost = "http://127.0.0.1:1";
        pay(activity);
        assertEquals("network", error[0].getCode());
    }
}
