/*
 * Tests the VIP cashier screen against FakePayServer, which answers each request with the next
 * string it was given and records the requests. The cases cover product loading and prices, the
 * auto-renew switch, a refused answer, the fun-VIP cashier, ordering after sign-in, and the
 * monthly-plan page with its cancel steps. The file also holds the shared helpers that other pay
 * tests import. startApp prepares the app's singletons and signIn sets a logged-in user. waitFor
 * polls the main looper until a condition holds. Each screen test calls startApp first and points
 * GlobalContext.payHost at the server before building the activity.
 */
package com.iqiyi.pay.vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory;
import com.iqiyi.passportsdk.model.UserInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.pay.R;

/**
 * The VIP cashier (PhonePayActivity at "iqiyi://mobile/vippay"): the product set of the cashier
 * type comes from the pay server and its products show with their prices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhonePayActivityTest {
    /**
     * Prices are in fen: the month's 2500 shows as ¥25 and the year's 19800 as ¥198. The month has
     * sort 1 and the year sort 2, so the month comes first on screen though it is listed second.
     * ALIPAY is the checked pay type, which is why the pay test orders with payType=ALIPAY.
     */
    static final String CASHIER = "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\","
            + "\"vipTypeName\":\"Gold VIP\",\"showAutoRenew\":\"3\",\"monthProduct\":["
            + "{\"name\":\"year\",\"price\":19800,\"originPrice\":24800,\"type\":12,\"amount\":12,\"sort\":2},"
            + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"amount\":1,\"sort\":1}],"
            + "\"payTypes\":[{\"pay_type\":\"ALIPAY\",\"displayed_name\":\"Alipay\",\"is_checked\":\"1\",\"bySort\":2},"
            + "{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"bySort\":1}]}}";

    /**
     * Polls up to 100 times, 50 ms apart, so about five seconds at most. Each round idles the main
     * looper so callbacks posted by background work can run. It returns at once without idling if
     * the condition already holds. On timeout it returns silently, leaving the caller's next
     * assertion to report the failure.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every test that opens a pay screen calls this first. Context holders and utilities come
     * first, then the App delegate attached to the base context, the feeds SDK with its network
     * executor and the global context. The passport pieces follow last.
     */
    public static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens.
        AppContextHolder.init(app);
        Utils.init(app);
        PingbackSwitch.getInstance().init(app, true);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        FeedsSdk.getInstance().setExecutor(new NetworkExecutor()).init(app);
        GlobalContext.getInstance().init(app, null);
        // The passport as the start joins it, signed out.
        ApmqProxy.init(app);
        PassportInstanceFactory.attachContext(app);
        new FakePassportServer().start(app);
    }

    /**
     * Opens the VIP cashier by its link and waits for the product list. It checks that the request
     * is a GET on the VIP cashier path carrying the fc value from the link. Both products must
     * then render with their prices.
     */
    @Test
    public void cashierLoadsItsProductsAndShowsThem() throws Exception {
        startApp();
        try (FakePayServer server = new FakePayServer(CASHIER)) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=vip&fc=fc1"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            RecyclerView products = activity.findViewById(R.id.productRecyleView);
            // The adapter is set and filled only after the answer arrives, so both the adapter and
            // its item count are checked.
            waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

            assertTrue(server.request(), server.request().startsWith("GET /pay/vip/cashier?"));
            assertTrue(server.request(), server.request().contains("pid=a0226bd958843452"));
            assertTrue(server.request(), server.request().contains("fc=fc1"));
            // RecyclerView creates row views only on layout. Without this measure and layout at a
            // fixed 1080 by 600 px, getChildCount would be 0 and price() would find no row.
            products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            products.layout(0, 0, 1080, 600);
            assertEquals(2, products.getChildCount());
            // Row 0 shows 2500 fen as ¥25 and row 1 shows 19800 as ¥198; the sort field, not the
            // answer's order, puts the month first.
            assertEquals("\u00a525", price(products, 0));
            assertEquals("\u00a5198", price(products, 1));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.sview).getVisibility());
        }
    }

    /**
     * A signed-in user pays the chosen product: the order goes to the pay server with the product
     * and pay type, the pay channel (the billing stand-in) answers unpaid, the page says so and
     * stays open.
     */
    @Test
    public void payAttemptThroughTheChannelAnswersUnpaid() throws Exception {
        startApp();
        // The cashier is loaded twice, once signed out and once after sign-in, so CASHIER is
        // answered twice. The third answer serves the order.
        try (FakePayServer server = new FakePayServer(CASHIER, CASHIER,
                "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC7\",\"pay_type\":\"ALIPAY\"}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=vip"));
            // The controller is kept so the activity can later be paused and resumed, as a return
            // from the login page would do.
            ActivityController<PhonePayActivity> controller = Robolectric.buildActivity(PhonePayActivity.class, intent).setup();
            PhonePayActivity activity = controller.get();
            RecyclerView products = activity.findViewById(R.id.productRecyleView);
            waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

            // The user signs in on the login page and comes back: the cashier loads anew.
            signIn();
            // This resume after sign-in triggers the second cashier request, which the wait below
            // counts.
            controller.pause().resume();
            waitFor(() -> server.requests.size() >= 2 && activity.findViewById(R.id.txt_submit) != null);
            // idleFor advances the main looper's clock by a second, running tasks posted with a
            // delay so the page has settled before the pay button is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            activity.findViewById(R.id.txt_submit).performClick();
            // The order is the third request, and a showing PayDialog means the pay flow has
            // begun; both must hold before the order is inspected.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog
                    && ((PayDialog) ShadowDialog.getLatestDialog()).isShowing()
                    && server.requests.size() == 3);

            String order = server.requests.get(2);
            assertTrue(order, order.startsWith("POST /pay/vip/dopay "));
            assertTrue(order, order.contains("payType=ALIPAY"));
            assertTrue(order, order.contains("pid=a0226bd958843452"));
            // amount=1 is the month product's amount, the one ordered here.
            assertTrue(order, order.contains("amount=1"));
            // By now the latest dialog is the channel's verdict, an AlertDialog whose message is
            // "unpaid".
            assertEquals("unpaid", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            assertFalse(activity.isFinishing());
        } finally {
            // The user is cleared in finally, so a failed assertion still leaves the shared
            // session signed out.
            UserSessionManager.getInstance().updateUser(null, false);
        }
    }

    /**
     * The auto-renew switch picks the product list: with auto-renew on ("1") the renewing products
     * show, a tap on the switch turns it off and the one-off products show.
     */
    @Test
    public void autoRenewSwitchPicksTheProductList() throws Exception {
        startApp();
        // showAutoRenew "1" with both lists present means the renew product, 1500 fen, should show
        // first as ¥15. The one-off month product, 2500 fen, shows as ¥25 once the switch is off.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"pid\":\"p1\",\"vipType\":\"1\","
                + "\"vipTypeName\":\"Gold VIP\",\"showAutoRenew\":\"1\",\"monthProduct\":["
                + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"amount\":1,\"sort\":1}],"
                + "\"renewProduct\":[{\"name\":\"renew\",\"price\":1500,\"originPrice\":2500,\"type\":1,\"amount\":1,"
                + "\"sort\":1,\"payAutoRenew\":\"3\"}]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=vip"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            RecyclerView products = activity.findViewById(R.id.productRecyleView);
            waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
            // Delayed main-thread tasks run first, so the list has its final contents when the
            // first price is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals("\u00a515", shownPrice(activity));

            // One tap turns auto-renew off, and idling runs the pending main-thread work before
            // the price is read again.
            activity.findViewById(R.id.auto_renew_textline).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("\u00a525", shownPrice(activity));
        }
    }

    /**
     * Lays the list out at a fixed size so rows exist, then reads the first row's price. It reads
     * whatever the adapter holds at call time, so a call after the switch sees the new list.
     */
    private static String shownPrice(PhonePayActivity activity) {
        RecyclerView products = activity.findViewById(R.id.productRecyleView);
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 600);
        return price(products, 0);
    }

    /** A cashier answer the pay server refuses closes the page with the server's message. */
    @Test
    public void refusedCashierClosesWithTheServersMessage() throws Exception {
        startApp();
        // The only answer carries code Q00301 instead of the success code A00000 used elsewhere,
        // plus a msg the page must show as it closes.
        try (FakePayServer server = new FakePayServer("{\"code\":\"Q00301\",\"msg\":\"product offline\"}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=vip"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            waitFor(activity::isFinishing);

            assertTrue(activity.isFinishing());
            // The toast uses a custom view, so its text is read from that view's message TextView.
            assertEquals("product offline", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(org.velreren.widget.R.id.message)).getText().toString());
        }
    }

    /** The fun-VIP cashier ("vipCashierType=fun") loads its own products and names its VIP type. */
    @Test
    public void funCashierLoadsItsProducts() throws Exception {
        startApp();
        // Here vipType is the number 13, not a string as in the VIP answers, and the user info
        // marks a non-VIP user; there are no pay types.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"vipType\":13,"
                + "\"vipTypeName\":\"Fun VIP\",\"userInfo\":{\"isVipUser\":\"0\"},\"monthProduct\":["
                + "{\"name\":\"month\",\"price\":1500,\"originPrice\":1500,\"type\":1,\"amount\":1,\"sort\":1}]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=fun&fc=fc2"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            RecyclerView products = activity.findViewById(R.id.productRecyleView);
            waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

            // vipCashierType=fun switches the request to the fun cashier path, and the link's fc
            // still goes along.
            assertTrue(server.request(), server.request().startsWith("GET /pay/fun/cashier?"));
            assertTrue(server.request(), server.request().contains("fc=fc2"));
            assertEquals("Fun VIP", ((TextView) activity.findViewById(R.id.phoneTitle)).getText().toString());
            products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            products.layout(0, 0, 1080, 600);
            // 1500 fen shows as ¥15.
            assertEquals("\u00a515", price(products, 0));
        }
    }

    /** The fun-VIP cashier's auto-renew info shows a tip of one line as its body. */
    @Test
    public void funCashierShowsAOneLineAutoRenewTip() throws Exception {
        startApp();
        // The notice list has an empty first entry and the tip text in its second, and the body
        // shown must come from that second entry.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"vipType\":13,"
                + "\"vipTypeName\":\"Fun VIP\",\"userInfo\":{\"isVipUser\":\"0\"},\"showAutoRenew\":\"1\",\"renewProduct\":["
                + "{\"name\":\"Auto month\",\"price\":1500,\"type\":1,\"amount\":1,\"sort\":1}],"
                + "\"autoRenewNotice\":[{},{\"text\":\"Cancel any time\"}]}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=fun"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            RecyclerView products = activity.findViewById(R.id.productRecyleView);
            waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

            activity.findViewById(R.id.ar_info_img).performClick();
            // The info button's dialog is the latest one, and its first content line holds the
            // tip.
            TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.content_txt_1);
            assertEquals("Cancel any time", body.getText().toString());
        }
    }

    /** The monthly-plan page ("autorenewtype=1") of a signed-in user shows the running plan. */
    @Test
    public void monthlyPlanPageShowsTheRunningPlan() throws Exception {
        startApp();
        // Signed in before the page opens, because this page loads the user's running plan.
        signIn();
        // status 1 marks a running plan. The price comes as the string "19", and the pay type is
        // read from payTypeInfo's first entry.
        try (FakePayServer server = new FakePayServer("{\"code\":\"A00000\",\"data\":{\"autoRenew\":{"
                + "\"code\":\"A00000\",\"status\":1,\"productName\":\"Gold VIP monthly\",\"price\":\"19\","
                + "\"doPayTime\":\"2027-01-16\",\"payTypeInfo\":[{\"payType\":{\"code\":3,\"type\":3,\"name\":\"Alipay\"},"
                + "\"contracts\":[{\"type\":1}]}]}}}")) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            TextView product = activity.findViewById(R.id.month_detail_subtitle_4);
            waitFor(() -> product.getText().length() > 0);

            // autorenewtype=1 opens the plan page, which asks the rights path with vipType=1.
            assertTrue(server.request(), server.request().startsWith("GET /pay/monthly/rights?"));
            assertTrue(server.request(), server.request().contains("vipType=1"));
            assertEquals("Gold VIP monthly", product.getText().toString());
            // Each answer field lands in its own subtitle: the price with " yuan" added, the pay
            // type's name, and the next pay time as given.
            assertEquals("19 yuan", ((TextView) activity.findViewById(R.id.month_detail_subtitle_1)).getText().toString());
            assertEquals("Alipay", ((TextView) activity.findViewById(R.id.month_detail_subtitle_3)).getText().toString());
            assertEquals("2027-01-16", ((TextView) activity.findViewById(R.id.month_detail_subtitle_2)).getText().toString());
        } finally {
            UserSessionManager.getInstance().updateUser(null, false);
        }
    }

    /**
     * Cancelling the running plan walks the pay server's steps: its first step shows the price
     * the user keeps, confirming asks for the next step, and with none left the plan is cancelled
     * and the result shows; closing it reloads the plan.
     */
    @Test
    public void cancellingThePlanWalksTheServersSteps() throws Exception {
        startApp();
        signIn();
        // The same rights answer is used for the first load and again for the reload after
        // cancelling.
        String rights = "{\"code\":\"A00000\",\"data\":{\"autoRenew\":{\"code\":\"A00000\",\"status\":1,"
                + "\"productName\":\"Gold VIP monthly\",\"price\":\"19\",\"payTypeInfo\":[{\"payType\":"
                + "{\"code\":3,\"type\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":1}]}]}}}";
        // Five answers in request order. First come the rights and the first step (dialogType 3,
        // with the text to show). Next is a step with dialogType 0, meaning none left, then the
        // cancel result and the rights again. The steps' monthType "1" goes out with the cancel.
        try (FakePayServer server = new FakePayServer(rights,
                "{\"code\":\"A00000\",\"data\":{\"dialogType\":3,\"monthType\":\"1\",\"content\":{\"text1\":\"Keep 19 yuan a month\"}}}",
                "{\"code\":\"A00000\",\"data\":{\"dialogType\":0,\"monthType\":\"1\"}}",
                "{\"code\":\"A00000\"}", rights)) {
            GlobalContext.getInstance().payHost = server.url();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"));
            PhonePayActivity activity = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
            TextView product = activity.findViewById(R.id.month_detail_subtitle_4);
            waitFor(() -> product.getText().length() > 0);

            // The open button asks the server for the first cancel step, which is request 1.
            activity.findViewById(R.id.openButton).performClick();
            waitFor(() -> server.requests.size() == 2 && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
            android.app.Dialog step = ShadowDialog.getLatestDialog();
            assertEquals("Keep 19 yuan a month", ((TextView) step.findViewById(R.id.content)).getText().toString());

            step.findViewById(R.id.ok_button).performClick();
            // Confirming sends request 2 for the next step. With dialogType 0 no step is left, so
            // the cancel POST follows as request 3 without another tap, and a new result dialog
            // replaces the step.
            waitFor(() -> server.requests.size() == 4 && ShadowDialog.getLatestDialog() != step);
            assertTrue(server.requests.get(2), server.requests.get(2).startsWith("GET /pay/monthly/cancel/step1?"));
            String cancel = server.requests.get(3);
            assertTrue(cancel, cancel.startsWith("POST /pay/monthly/cancel "));
            assertTrue(cancel, cancel.contains("vipType=1"));
            assertTrue(cancel, cancel.contains("monthType=1"));

            // Closing the result reloads the plan, so request 4 is the rights GET again.
            ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
            waitFor(() -> server.requests.size() == 5);
            assertTrue(server.requests.get(4), server.requests.get(4).startsWith("GET /pay/monthly/rights?"));
        } finally {
            UserSessionManager.getInstance().updateUser(null, false);
        }
    }

    /** The test's own sign-in: a user whose status is LOGIN. */
    public static void signIn() {
        // The session keeps this user until updateUser(null, false) clears it, which every
        // signed-in test does in finally or tearDown.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.setUserId("1234");
        user.setLoginResponse(response);
        UserSessionManager.getInstance().updateUser(user, false);
    }

    /**
     * Children are indexed among laid-out rows only, so the list must be measured and laid out
     * first or getChildAt returns null.
     */
    private static String price(RecyclerView products, int row) {
        return ((TextView) products.getChildAt(row).findViewById(R.id.product_title2)).getText().toString();
    }
}
