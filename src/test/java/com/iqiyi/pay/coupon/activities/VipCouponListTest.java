/*
 * Opens VipCouponListActivity for product vip_month against a FakePayServer. It checks how the
 * list orders coupons, what the use button returns, and how the code-exchange box reacts to a
 * refusal and to a server that is down. open() repeats the start-up setup a screen expects and
 * starts the fake server with a single list answer. The server is passed back through a
 * one-element array so each test can read its request and close it. Network work finishes off the
 * test thread, so waitFor alternates short sleeps with draining the main looper until a condition
 * holds or about five seconds pass.
 */
package com.iqiyi.pay.coupon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.NetworkExecutor;
import com.iqiyi.feeds.PingbackSwitch;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.pay.FakePayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.pay.R;

/**
 * The VIP coupon list: the pay server's coupons for the product show usable ones first, the
 * larger first; the first usable one is picked and handed back to the cashier on "use".
 * A refused coupon code keeps the code box open with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipCouponListTest {

    /**
     * Up to 100 rounds of 50 ms, about five seconds; on timeout it returns quietly and leaves the
     * next assertion to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * holder is an out parameter, so the server lives as long as the test needs it rather than as
     * long as this method.
     */
    private ActivityController<VipCouponListActivity> open(String answer, FakePayServer[] holder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens.
        AppContextHolder.init(app);
        Utils.init(app);
        PingbackSwitch.getInstance().init(app, true);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // The executor is set before init, so the SDK is initialised with it.
        FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(app);
        // One answer only, used up by the list request the activity makes during setup.
        holder[0] = new FakePayServer(answer);
        GlobalContext.getInstance().payHost = holder[0].url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCouponListActivity.class)
                .putExtra("pid", "vip_month").putExtra("amount", "1");
        // setup() runs create through resume, so the list request goes out before this returns.
        return Robolectric.buildActivity(VipCouponListActivity.class, intent).setup();
    }

    @Test
    public void usableCouponsComeFirstAndThePickedOneGoesBack() throws Exception {
        FakePayServer[] server = new FakePayServer[1];
        // Three coupons, an unusable one with fee 30 and usable ones with fees 5 and 10, given in
        // an order the list must change.
        ActivityController<VipCouponListActivity> controller = open("{\"code\":\"A00000\",\"data\":["
                + "{\"key\":\"old\",\"fee\":\"30\",\"name\":\"Expired\",\"usable\":\"0\",\"status\":1},"
                + "{\"key\":\"five\",\"fee\":\"5\",\"name\":\"Five\",\"usable\":\"1\",\"status\":1},"
                + "{\"key\":\"ten\",\"fee\":\"10\",\"name\":\"Ten\",\"usable\":\"1\",\"status\":1}]}", server);
        VipCouponListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.couponlist);
        // Waits for the answer to fill the adapter before checking the request.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(server[0].request(), server[0].request().contains("pid=vip_month"));
        // Closed once its one answer has been used.
        server[0].close();

        // A RecyclerView attaches child rows only after measure and layout; a 1080 by 4000 box is
        // tall enough for all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // row 0 is the add-coupon entry
        assertEquals(4, list.getChildCount());
        // Usable coupons come first, larger fee first: Ten (10), then Five (5), then the unusable
        // Expired, even though its fee of 30 is the highest.
        assertEquals("Ten", name(list, 1));
        assertEquals("Five", name(list, 2));
        assertEquals("Expired", name(list, 3));

        // No row is tapped, so the returned key is the first usable coupon, picked by default.
        activity.findViewById(R.id.use_coupon).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ten", result.getStringExtra("couponKey"));
        assertEquals(100, result.getIntExtra("unUseCoupon", 0));
    }

    @Test
    public void refusedCodeKeepsTheCodeBoxOpen() throws Exception {
        FakePayServer[] server = new FakePayServer[1];
        // An empty coupon list, so the page shows its empty layout.
        ActivityController<VipCouponListActivity> controller = open("{\"code\":\"A00000\",\"data\":[]}", server);
        VipCouponListActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.list_empty_layout).getVisibility() == View.VISIBLE);
        // The list server is closed; the exchange uses a second server whose address replaces
        // payHost.
        server[0].close();

        // Q00501 with a message is a refusal; the page is expected to toast the server's message.
        try (FakePayServer exchange = new FakePayServer("{\"code\":\"Q00501\",\"msg\":\"code used\"}")) {
            GlobalContext.getInstance().payHost = exchange.url();
            // The add entry opens the exchange box with its input and send button.
            activity.findViewById(R.id.add).performClick();
            View box = activity.findViewById(R.id.exchangedialog);
            assertEquals(View.VISIBLE, box.getVisibility());
            ((EditText) activity.findViewById(R.id.p_vipcoupon_exchange_input)).setText("ABC123");
            activity.findViewById(R.id.p_vipcoupon_exchange_btn).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The code typed into the input travels as the key parameter.
            assertTrue(exchange.request(), exchange.request().contains("key=ABC123"));
            assertEquals("code used", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(org.velreren.widget.R.id.message)).getText().toString());
            // The box stays visible after the refusal, so the code can be corrected and sent
            // again.
            assertEquals(View.VISIBLE, box.getVisibility());
        }
    }

    /** A code sent while the pay server cannot be reached closes the loading and lets the code be sent again. */
    @Test
    public void unreachableServerLeavesTheCodeBoxUsable() throws Exception {
        FakePayServer[] server = new FakePayServer[1];
        ActivityController<VipCouponListActivity> controller = open("{\"code\":\"A00000\",\"data\":[]}", server);
        VipCouponListActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.list_empty_layout).getVisibility() == View.VISIBLE);
        // Closed before the send while payHost still points at it, so the exchange request finds
        // no server.
        server[0].close();

        activity.findViewById(R.id.add).performClick();
        ((EditText) activity.findViewById(R.id.p_vipcoupon_exchange_input)).setText("ABC123");
        View send = activity.findViewById(R.id.p_vipcoupon_exchange_btn);
        send.performClick();
        // A toast marks the failure; after it the loading dialog must be gone and the send button
        // enabled again.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(send.isEnabled());
    }

    /**
     * Reads the coupon name from the child view at that row; valid only after the list has been
     * measured and laid out.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.p_vipcoupon_item_coupon_name)).getText().toString();
    }
}
