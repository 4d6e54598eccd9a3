package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.wallet.activity.VipPayDummyNavigationActivity;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.paymethods.H5PayActivity;
import com.iqiyi.feeds.wallet.activity.WalletDummyNavigationActivity;
import com.iqiyi.feeds.wxapi.WXPayEntryActivity;
import com.iqiyi.feeds.wxapi.WXPayEntryActivityTest;
import com.iqiyi.pay.vip.activity.PhonePayActivity;
import com.iqiyi.pay.vip.activity.PhonePayActivityTest;
import com.iqiyi.pay.vip.fragments.VipPayFragment;
import com.iqiyi.pay.vip.fragments.VipResultFragment;
import com.iqiyi.pay.wallet.balance.activities.WBalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.velreren.financesdk.forpay.webview.PayWebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.IntStream;

/**
 * The wallet module is built into the app, from the start: a VIP episode's VIP button opens the VIP
 * cashier, which stays open for a signed-in user (a signed-out user's login button there opens the
 * login), and the withdraw page's 查看钱包 opens the wallet;
 * signed in through the app's login, the pay screens at their addresses run against the pay server,
 * and a VIP order paid by WeChat or on the web pay page shows the pay server's result of it.
 * The cashier's controls are tapped where they lie on a small phone's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VipAndWalletEntryTest {
    private ScreenApiServer server;
    /** The pay screen last opened, to leave it and come back to it as a user does. */
    private ActivityController<? extends Activity> shown;

    /** The app's servers and the pay server (GlobalContext's setting) on 127.0.0.1. */
    @Before
    public void serve() throws Exception {
        String album = "\"album\":{\"albumId\":5,\"albumTitle\":\"VIP Story\",\"playType\":1}";
        server = PhoneLoginFromStartTest.passportServer()
                .answer("/api/haoduo/v1/episode?", "{\"code\":\"A00000\",\"data\":{\"episodeId\":12,\"episodeNo\":2,"
                        + "\"episodeTitle\":\"Part 2\"," + album + "}}");
        GlobalContext.getInstance().payHost = System.getProperty("feeds.net.host");
    }

    @After
    public void signOutAndStop() throws Exception {
        UserSessionManager.getInstance().updateUser(null, false);
        PayHelper.setPaidForTest(false);
        GlobalContext.getInstance().payHost = GlobalContext.DEFAULT_PAY_HOST;
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    /** The pay screen at the address the app builds (QYPayTask, VipJumper, CommonCashierLauncher). */
    private <T extends Activity> T payScreen(Class<T> screen, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(screen.getName(), intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        shown = opened;
        return opened.get();
    }

    /** As a user does: the cashier's page scrolls until the control shows whole, then a finger taps it. */
    private static void scrollAndTap(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        Touch.tap(control);
    }

    /**
     * Signed in through the app's login, the monthly plan's pay type opens its deduction rules
     * from the pay server; removing a pay type's deduction posts it and the rules load again.
     */
    @Test
    public void theMonthlyPlansRulesShowAndADeductionIsRemoved() throws Exception {
        server.answer("/pay/monthly/rights", "{\"code\":\"A00000\",\"data\":{\"autoRenew\":{\"code\":\"A00000\",\"status\":1,"
                + "\"productName\":\"Gold VIP monthly\",\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":1}]}]}}}")
                .answer("/pay/monthly/status", "{\"code\":\"A00000\",\"data\":{\"ruleTips\":\"Alipay deducts first\","
                + "\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":2}]}]}}");
        PhoneLoginFromStartTest.signIn(server);
        PhonePayActivity plan = payScreen(PhonePayActivity.class, "iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1");
        TextView payType = plan.findViewById(R.id.month_detail_subtitle_3);
        assertTrue(ScreenApiServer.waitUntil(() -> payType.getText().length() > 0));

        payType.performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> plan.findViewById(R.id.ruletitle) != null
                && "Alipay deducts first".contentEquals(((TextView) plan.findViewById(R.id.ruletitle)).getText())));
        ViewGroup payTypes = plan.findViewById(R.id.paytype_line);
        assertEquals("Alipay", ((TextView) payTypes.getChildAt(0).findViewById(R.id.paytype_name)).getText().toString());

        payTypes.getChildAt(0).findViewById(R.id.paytype_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(server.waitFor("/pay/monthly/deduct/cancel?payType=2"));
        assertTrue(ScreenApiServer.waitUntil(() -> server.requests.stream().filter(r -> r.startsWith("/pay/monthly/status")).count() == 2));
    }

    /** Signed in, the VIP cashier with one product and the one pay type, ready to pay. */
    private PhonePayActivity vipCashier(String payType) throws Exception {
        server.answer("/pay/vip/result", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\","
                + "\"name\":\"Gold VIP\",\"fee\":2500,\"deadline\":\"2030-01-31\",\"nodeLocation\":{\"payResultLocationTitleOne\":{\"text\":\"Welcome\"}}}}");
        return vipCashierWith("\"payTypes\":[{\"pay_type\":\"" + payType + "\",\"displayed_name\":\"Pay\",\"is_checked\":\"1\"}]");
    }

    /** Signed in, the VIP cashier with one product and the pay server's other fields given. */
    private PhonePayActivity vipCashierWith(String fields) throws Exception {
        PhoneLoginFromStartTest.signIn(server);
        return signedInVipCashierWith(fields);
    }

    /** For the user already signed in, the VIP cashier with one product and the pay server's other fields given. */
    private PhonePayActivity signedInVipCashierWith(String fields) throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"monthProduct\":["
                + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"amount\":1,\"sort\":1}]," + fields + "}}");
        PhonePayActivity cashier = payScreen(PhonePayActivity.class, "iqiyi://mobile/vippay?vipCashierType=vip");
        assertTrue(ScreenApiServer.waitUntil(() -> cashier.findViewById(R.id.txt_submit) != null && server.requests.stream().anyMatch(r -> r.startsWith("/pay/vip/cashier"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return cashier;
    }

    /** The pay button opens the web pay page with the order; the page's result link names order OC7 and closes it. */
    private static void payOnTheWebPage(PhonePayActivity cashier) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scrollAndTap(cashier.findViewById(R.id.txt_submit));
        Intent web = EarnMoneyJumpsTest.nextStarted(RuntimeEnvironment.getApplication());
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webview_baifubao);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("/pay/vip/h5pay?"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "iqiyi-phone://pay?payresult=A00000&orderCode=OC7");
        assertTrue(page.isFinishing());
    }

    /** A paid order: the pay server's result of it shows, the success dialog, then the result page with its deadline. */
    private void assertThePaidResultShows(PhonePayActivity cashier, String orderCode) throws Exception {
        assertTrue(server.waitFor("/pay/vip/result"));
        String result = server.requests.stream().filter(r -> r.startsWith("/pay/vip/result")).findFirst().get();
        assertTrue(result, result.contains("orderCode=" + orderCode));
        assertTrue(ScreenApiServer.waitUntil(() -> cashier.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VipResultFragment && f.isResumed())));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Success".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        ViewGroup rows = cashier.findViewById(R.id.result_page);
        assertTrue(IntStream.range(0, rows.getChildCount()).mapToObj(i -> rows.getChildAt(i).findViewById(R.id.right_title))
                .anyMatch(t -> t != null && "2030-01-31".contentEquals(((TextView) t).getText())));
    }

    /** The first shown view under the given one whose text holds the given words, or null. */
    private static View withText(View in, String text) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The cashier's goods show under their title and below the plans; a touch on a good opens its
     * link, and a touch on the "more" footer shows the folded good.
     */
    @Test
    public void theCashiersGoodsOpenTheirLinksAndTheMoreFooterShowsTheFoldedOne() throws Exception {
        PhonePayActivity cashier = vipCashierWith("\"payTypes\":[{\"pay_type\":\"310\",\"displayed_name\":\"Pay\",\"is_checked\":\"1\"}],"
                + "\"upGoodsTitle\":{\"text\":\"Quill extras\"},\"upGoods\":["
                + "{\"text\":\"Audiobooks\",\"url\":\"https://goods.test/audiobooks\",\"urlType\":\"1\",\"defaultShow\":\"1\"},"
                + "{\"text\":\"Comics\",\"url\":\"https://goods.test/comics\",\"urlType\":\"1\",\"defaultShow\":\"1\"},"
                + "{\"text\":\"Podcasts\",\"url\":\"https://goods.test/podcasts\",\"urlType\":\"1\",\"defaultShow\":\"0\"}],"
                + "\"downGoods\":[{\"text\":\"Music\",\"defaultShow\":\"1\"}]");
        View goods = cashier.findViewById(R.id.up_goods);
        assertTrue(ScreenApiServer.waitUntil(() -> withText(goods, "Comics") != null));
        assertTrue(withText(goods, "Quill extras").isShown());
        assertTrue(withText(cashier.findViewById(R.id.down_goods), "Music").isShown());
        assertEquals(null, withText(goods, "Podcasts"));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scrollAndTap((View) withText(goods, "Audiobooks").getParent().getParent());
        assertEquals("https://goods.test/audiobooks", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        scrollAndTap((View) withText(goods, cashier.getString(R.string.p_vip_more_goods)).getParent());
        assertTrue(withText(goods, "Podcasts").isShown());
    }

    /** Four pay types, two folded: "other ways" shows the folded ones, and the web pay among them pays on its page. */
    @Test
    public void theOtherWaysEntryShowsTheFoldedPayTypesAndOnePays() throws Exception {
        PhonePayActivity cashier = vipCashierWith("\"payTypes\":["
                + "{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"is_hide\":\"0\",\"is_checked\":\"1\",\"bySort\":1},"
                + "{\"pay_type\":\"ALIPAY\",\"displayed_name\":\"Alipay\",\"is_hide\":\"0\",\"bySort\":2},"
                + "{\"pay_type\":\"310\",\"displayed_name\":\"Web pay\",\"is_hide\":\"1\",\"bySort\":3},"
                + "{\"pay_type\":\"312\",\"displayed_name\":\"Card pay\",\"is_hide\":\"1\",\"bySort\":4}]");
        View payTypes = cashier.findViewById(R.id.paymethod_line);
        assertTrue(ScreenApiServer.waitUntil(() -> withText(payTypes, "Alipay") != null));
        assertEquals(null, withText(payTypes, "Web pay"));

        scrollAndTap(cashier.findViewById(R.id.other_pay_method));
        assertTrue(withText(payTypes, "Card pay").isShown());
        scrollAndTap((View) withText(payTypes, "Web pay").getParent());
        payOnTheWebPage(cashier);
    }

    /** Unpaid (the billing stand-in's answer), the web pay page's result shows in the cashier as unpaid. */
    @Test
    public void theWebPayPagesResultShowsInTheCashier() throws Exception {
        PhonePayActivity cashier = vipCashier("310");
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        payOnTheWebPage(cashier);
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("unpaid", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** Unpaid twice on the web pay page, each time back in the cashier, which draws itself again: one Pay now shows. */
    @Test
    public void afterTwoUnpaidAttemptsTheCashierShowsOnePayNow() throws Exception {
        PhonePayActivity cashier = vipCashier("310");
        for (int attempt = 0; attempt < 2; attempt++) {
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            payOnTheWebPage(cashier);
            assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
            shown.pause().resume();
        }
        ArrayList<View> payNow = new ArrayList<>();
        cashier.findViewById(R.id.price_card).findViewsWithText(payNow, cashier.getString(R.string.p_vip_paysubmit), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, payNow.size());
    }

    /**
     * Signed in, the cashier names each of the pay server's plans and its user panel shows the user
     * with no Log in or Sign up; taps on the 12-month plan, on WeChat and on Pay now order that plan.
     */
    @Test
    public void theCashierNamesItsPlansAndOrdersTheChosenOne() throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"monthProduct\":["
                + "{\"name\":\"Heron 1 month\",\"price\":1800,\"originPrice\":1800,\"type\":1,\"amount\":1,\"sort\":1},"
                + "{\"name\":\"Heron 12 months\",\"price\":16800,\"originPrice\":16800,\"type\":12,\"amount\":12,\"sort\":2}],"
                + "\"payTypes\":[{\"pay_type\":\"ALIPAY\",\"displayed_name\":\"Alipay\",\"is_checked\":\"1\",\"bySort\":2},"
                + "{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"bySort\":1}],\"userInfo\":{}}}")
                .answer("/pay/vip/dopay", "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC9\",\"pay_type\":\"WECHAT\"}}");
        PhoneLoginFromStartTest.signIn(server);
        PhonePayActivity cashier = payScreen(PhonePayActivity.class, "iqiyi://mobile/vippay?vipCashierType=vip");
        RecyclerView plans = cashier.findViewById(R.id.productRecyleView);
        assertTrue(ScreenApiServer.waitUntil(() -> plans.getChildCount() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Heron 1 month", ((TextView) plans.getChildAt(0).findViewById(R.id.product_title1)).getText().toString());
        assertEquals("Heron 12 months", ((TextView) plans.getChildAt(1).findViewById(R.id.product_title1)).getText().toString());
        assertEquals("Li", ((TextView) cashier.findViewById(R.id.user_name)).getText().toString());
        assertTrue(cashier.findViewById(R.id.user_name).isShown());
        assertFalse(cashier.findViewById(R.id.user_login_button).isShown());
        assertFalse(cashier.findViewById(R.id.user_register_button).isShown());

        Touch.tap(plans.getChildAt(1));
        ArrayList<View> weChat = new ArrayList<>();
        cashier.findViewById(R.id.paymethod_line).findViewsWithText(weChat, "WeChat", View.FIND_VIEWS_WITH_TEXT);
        scrollAndTap((View) weChat.get(0).getParent());
        scrollAndTap(cashier.findViewById(R.id.txt_submit));
        assertTrue(server.waitFor("/pay/vip/dopay"));
        String order = server.requests.stream().filter(r -> r.startsWith("/pay/vip/dopay")).findFirst().get();
        assertTrue(order, order.contains("amount=12") && order.contains("payType=WECHAT"));
    }

    @Test
    public void aVipOrderPaidOnTheWebPayPageShowsTheServersResult() throws Exception {
        PhonePayActivity cashier = vipCashier("310");
        PayHelper.setPaidForTest(true);
        payOnTheWebPage(cashier);
        assertThePaidResultShows(cashier, "OC7");
    }

    /** The pay button shows its word; WeChat's paid answer for the order brings the server's result. */
    @Test
    public void aVipOrderPaidByWeChatShowsTheServersResult() throws Exception {
        server.answer("/pay/vip/dopay", "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC8\",\"pay_type\":\"WECHAT\"}}");
        PhonePayActivity cashier = vipCashier("WECHAT");
        TextView pay = cashier.findViewById(R.id.txt_submit);
        assertEquals(cashier.getString(R.string.p_vip_paysubmit), pay.getText().toString());
        PayHelper.setPaidForTest(true);
        scrollAndTap(pay);
        assertTrue(server.waitFor("/pay/vip/dopay"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Robolectric.buildActivity(WXPayEntryActivity.class, WXPayEntryActivityTest.weChatAnswer(0)).setup();
        assertThePaidResultShows(cashier, "OC8");
    }

    /** A signed-out user's cashier shows its login and sign-up buttons; a tap on login opens the login page. */
    @Test
    public void theCashiersLoginButtonOpensTheLoginForASignedOutUser() throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"monthProduct\":["
                + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"amount\":1,\"sort\":1}],\"userInfo\":{}}}");
        PhonePayActivity cashier = payScreen(PhonePayActivity.class, "iqiyi://mobile/vippay?vipCashierType=vip");
        assertTrue(ScreenApiServer.waitUntil(() -> cashier.findViewById(R.id.user_login_button) != null && server.requests.stream().anyMatch(r -> r.startsWith("/pay/vip/cashier"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView login = cashier.findViewById(R.id.user_login_button);
        assertEquals("Log in", login.getText().toString());
        assertTrue(cashier.findViewById(R.id.user_register_button).isShown());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scrollAndTap(login);
        Intent page = EarnMoneyJumpsTest.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(PhoneAccountActivity.class.getName(), page.getComponent().getClassName());
    }

    /**
     * The single-content cashier at the common cashier's address (product 10002) shows the
     * content, its price and the pay server's pay types, and pays the chosen one.
     */
    @Test
    public void theSinglePayPageShowsItsPayTypesAndPaysTheChosenOne() throws Exception {
        server.answer("/pay/single/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"p9\",\"amount\":\"1\",\"contentName\":\"Episode 3\","
                + "\"price\":300,\"payTypes\":[{\"payType\":\"WECHAT\",\"name\":\"WeChat\",\"sort\":2},"
                + "{\"payType\":\"ALIPAY\",\"name\":\"Alipay\",\"sort\":1}]}}")
                .answer("/pay/vip/dopay", "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC8\",\"pay_type\":\"ALIPAY\"}}");
        PhoneLoginFromStartTest.signIn(server);
        QYCommonPayActivity page = payScreen(QYCommonPayActivity.class, CommonCashierLauncher.CASHIER_ADDRESS + "?productid=10002&aid=a1&pid=p9");
        TextView price = page.findViewById(R.id.title2);
        assertTrue(ScreenApiServer.waitUntil(() -> price.getText().length() > 0));
        assertEquals("\u00a53", price.getText().toString());
        ViewGroup payTypes = page.findViewById(R.id.paymentInfo);

        assertEquals("Alipay", ((TextView) payTypes.findViewById(R.id.pay_type_name)).getText().toString());

        page.findViewById(R.id.submitBtn).performClick();
        assertTrue(server.waitFor("/pay/vip/dopay"));
        String order = server.requests.stream().filter(r -> r.startsWith("/pay/vip/dopay")).findFirst().get();
        assertTrue(order, order.contains("payType=ALIPAY") && order.contains("pid=p9"));
    }

    @Test
    public void theVipButtonOfAnEpisodeOpensTheCashierForASignedInUser() throws Exception {
        PhonePayActivityTest.signIn();
        PhonePayActivity pay = cashierOfTheVipEpisode();
        assertFalse(pay.isFinishing());
        assertTrue(pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipPayFragment));
    }

    /** The VIP cashier as the VIP episode's "Join VIP to watch" opens it. */
    private PhonePayActivity cashierOfTheVipEpisode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LongVideoDetailActivity page = Robolectric.buildActivity(LongVideoDetailActivity.class,
                new Intent(app, LongVideoDetailActivity.class).putExtra("KEY_EPISODE_ID", 12L)).setup().get();
        assertTrue(ScreenApiServer.waitUntil(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_video_detail_long_info_title);
            return title != null && "VIP Story".contentEquals(title.getText());
        }));

        page.findViewById(R.id.btn_video_detail_long_info_vip).performClick();
        Intent entry = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(VipPayDummyNavigationActivity.class.getName(), entry.getComponent().getClassName());
        VipPayDummyNavigationActivity forward = Robolectric.buildActivity(VipPayDummyNavigationActivity.class, entry).setup().get();
        Intent cashier = shadowOf(forward).getNextStartedActivity();
        cashier.setClassName(app, PhonePayActivity.class.getName());
        return Robolectric.buildActivity(PhonePayActivity.class, cashier).setup().get();
    }

    @Test
    public void viewWalletOnTheWithdrawPageOpensTheWallet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.tv_view_wallet).performClick();
        Intent entry = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(WalletDummyNavigationActivity.class.getName(), entry.getComponent().getClassName());

        WalletDummyNavigationActivity forward = Robolectric.buildActivity(WalletDummyNavigationActivity.class, entry).setup().get();
        assertEquals(WBalanceActivity.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signed in by SMS, the cashier of a VIP episode with plans at 19 (the answer's pay types) and 90
     * (its own pay types): the price bar shows the chosen plan's price, and Pay now orders that plan's amount.
     */
    @Test
    public void thePriceBarFollowsTheChosenPlanAndPayNowOrdersIt() throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"monthProduct\":["
                + "{\"name\":\"Month pass\",\"price\":1900,\"type\":1,\"amount\":1,\"sort\":1},"
                + "{\"name\":\"Half-year pass\",\"price\":9000,\"type\":6,\"amount\":6,\"sort\":2,"
                + "\"payTypes\":[{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"is_checked\":\"1\",\"needPayFee\":9000}]}],"
                + "\"payTypes\":[{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"is_checked\":\"1\",\"needPayFee\":1900}]}}")
                .answer("/pay/vip/dopay", "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC9\",\"pay_type\":\"WECHAT\"}}");
        PhoneLoginFromStartTest.smsSignIn(server);
        PhonePayActivity cashier = cashierOfTheVipEpisode();
        RecyclerView plans = cashier.findViewById(R.id.productRecyleView);
        assertTrue(ScreenApiServer.waitUntil(() -> plans.getChildCount() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String unit = MoneyFormatUtils.formatPriceText(cashier, "");
        TextView price = cashier.findViewById(R.id.price1);
        assertEquals(unit + MoneyFormatUtils.formatAmount(1900), price.getText().toString());

        scrollAndTap(plans.getChildAt(1));
        assertEquals(unit + MoneyFormatUtils.formatAmount(9000), price.getText().toString());
        scrollAndTap(cashier.findViewById(R.id.txt_submit));
        assertTrue(server.waitFor("/pay/vip/dopay"));
        String order = server.requests.stream().filter(r -> r.startsWith("/pay/vip/dopay")).findFirst().get();
        assertTrue(order, order.contains("amount=6") && order.contains("payType=WECHAT"));
    }

    /** Signed in by the app's SMS login, the cashier's user line names that way in the login page's words. */
    @Test
    public void signedInBySmsTheCashiersUserLineNamesThatWay() throws Exception {
        PhoneLoginFromStartTest.smsSignIn(server);
        PhonePayActivity cashier = signedInVipCashierWith("\"payTypes\":[{\"pay_type\":\"310\",\"displayed_name\":\"Pay\",\"is_checked\":\"1\"}],\"userInfo\":{}");
        TextView line = cashier.findViewById(R.id.user_logintype);
        assertTrue(line.isShown());
        assertEquals(cashier.getString(R.string.p_vip_userinfo_logintype, cashier.getString(R.string.psdk_phone_my_account_login_sms)), line.getText().toString());
    }

    /**
     * Signed in by SMS, the cashier's answer turns auto-renew on: the row's info icon shows the tip's title
     * and body, whose close closes it; the row shows checked with the renew plan and pay type; a touch on
     * its title turns it off, and the plain plan and pay type show.
     */
    @Test
    public void aTouchOnTheAutoRenewTitleTogglesIt() throws Exception {
        PhoneLoginFromStartTest.smsSignIn(server);
        PhonePayActivity cashier = signedInVipCashierWith("\"showAutoRenew\":\"1\",\"renewProduct\":[{\"name\":\"Auto month\","
                + "\"price\":1500,\"type\":1,\"amount\":1,\"sort\":1,\"autorenewTip\":\"Renew each month\"}],"
                + "\"renewPayTypes\":[{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat renew\",\"is_checked\":\"1\"}],"
                + "\"payTypes\":[{\"pay_type\":\"310\",\"displayed_name\":\"Web pay\",\"is_checked\":\"1\"}],"
                + "\"autoRenewNotice\":{\"text\":\"About auto-renew\\nCancel any time\"}");
        assertTrue(ScreenApiServer.waitUntil(() -> cashier.findViewById(R.id.ar_info_img) != null && cashier.findViewById(R.id.ar_info_img).isShown()));
        scrollAndTap(cashier.findViewById(R.id.ar_info_img));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView tipTitle = tip.findViewById(R.id.autodialog_title);
        TextView tipBody = tip.findViewById(R.id.content_txt_1);
        assertEquals("About auto-renew|Cancel any time", tipTitle.getText() + "|" + tipBody.getText());
        Touch.assertInWindow(tipTitle);
        Touch.assertInWindow(tipBody);
        Touch.tap(tip.findViewById(R.id.close_button));
        assertFalse(tip.isShowing());
        View check = cashier.findViewById(R.id.ar_check_img);
        View plans = cashier.findViewById(R.id.productRecyleView);
        View payTypes = cashier.findViewById(R.id.paymethod_line);
        assertEquals(R.drawable.p_checked_3, shadowOf(check.getBackground()).getCreatedFromResId());
        assertTrue(withText(plans, "Auto month") != null && withText(payTypes, "WeChat renew") != null);

        scrollAndTap(cashier.findViewById(R.id.ar_title));
        assertEquals(R.drawable.p_payment_unchecked, shadowOf(check.getBackground()).getCreatedFromResId());
        assertTrue(ScreenApiServer.waitUntil(() -> withText(plans, "month") != null && withText(plans, "Auto month") == null));
        assertTrue(withText(payTypes, "Web pay") != null && withText(payTypes, "WeChat renew") == null);
    }

    /** Signed in by SMS, the cashier of the VIP episode with the pay server's user info: the user line of it, once the answer shows. */
    private TextView userLineOfTheCashierWith(String userInfo, String expected) throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"vipTypeName\":\"Gold VIP\",\"monthProduct\":["
                + "{\"name\":\"Month pass\",\"price\":1900,\"type\":1,\"amount\":1,\"sort\":1}],\"userInfo\":" + userInfo + "}}");
        TextView line = cashierOfTheVipEpisode().findViewById(R.id.user_deadline);
        assertTrue(ScreenApiServer.waitUntil(() -> expected.contentEquals(line.getText())));
        return line;
    }

    /** A VIP user's line in the cashier reads the answer's VIP deadline; a user without VIP reads that none is active. */
    @Test
    public void aVipUsersLineReadsTheDeadlineOfTheAnswer() throws Exception {
        PhoneLoginFromStartTest.smsSignIn(server);
        Application app = RuntimeEnvironment.getApplication();
        TextView line = userLineOfTheCashierWith("{\"isVipUser\":\"true\",\"vipDeadline\":\"2027-08-31\"}", app.getString(R.string.p_vip_pay_vip_deadline, "2027-08-31"));
        assertTrue(line.isShown());
        userLineOfTheCashierWith("{\"isVipUser\":\"false\"}", app.getString(R.string.p_vip_userinfo_deadline_safety_high_grade));
    }

    /**
     * The title bar's "more" entry shows its word and opens the other VIPs in the window under a header of
     * the signed-in user alone; a type-2 card opens its page, the left title closes the page, and a type-1
     * card switches the cashier to its VIP type.
     */
    @Test
    public void theMoreEntryOpensTheOtherVipsAndACardSwitchesTheCashier() throws Exception {
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"vipTypeName\":\"Gold VIP\","
                + "\"monthProduct\":[{\"name\":\"Month pass\",\"price\":1900,\"type\":1,\"amount\":1,\"sort\":1}]}}")
                .answer("/pay/vip/more", "{\"code\":\"A00000\",\"data\":{\"openedVipTypeCount\":\"1\",\"vipTypeInfoList\":["
                + "{\"type\":\"1\",\"vipType\":\"4\",\"pid\":\"p4\",\"name\":\"Sports VIP\",\"text\":\"Live games\"},"
                + "{\"type\":\"2\",\"url\":\"https://vip.test/kids\",\"name\":\"Kids VIP\",\"text\":\"Cartoons\"}]}}");
        PhoneLoginFromStartTest.smsSignIn(server);
        PhonePayActivity cashier = cashierOfTheVipEpisode();
        assertTrue(ScreenApiServer.waitUntil(() -> "Gold VIP".contentEquals(((TextView) cashier.findViewById(R.id.phoneTitle)).getText())));
        assertEquals(cashier.getString(R.string.p_vip_more_vips), ((TextView) cashier.findViewById(R.id.moreTitle)).getText().toString());
        RecyclerView list = cashier.findViewById(R.id.moreView);
        Touch.tap(cashier.findViewById(R.id.moreTitleLine));
        assertTrue(ScreenApiServer.waitUntil(() -> list.getChildCount() == 3));
        for (int id : new int[] {R.id.cardUserName, R.id.cardLoginType, R.id.cardHint2}) Touch.assertInWindow(list.getChildAt(0).findViewById(id));
        for (int id : new int[] {R.id.cardLoginButton, R.id.cardRegisterButton, R.id.cardHint, R.id.cardChangeButton}) assertFalse(list.getChildAt(0).findViewById(id).isShown());
        assertEquals("Sports VIP", ((TextView) list.getChildAt(1).findViewById(R.id.cardTitle)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Touch.tap(list.getChildAt(2));
        Intent page = EarnMoneyJumpsTest.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://vip.test/kids", page.<PayWebConfiguration>getParcelableExtra("webviewConfig").url);

        Touch.tap(cashier.findViewById(R.id.phoneTitleLine));
        assertFalse(list.isShown());
        // the panel asks for the list again: the tap waits for its new answer to show
        Object shown = list.getAdapter();
        Touch.tap(cashier.findViewById(R.id.moreTitleLine));
        assertTrue(ScreenApiServer.waitUntil(() -> list.isShown() && list.getAdapter() != shown && list.getChildCount() == 3));
        Touch.tap(list.getChildAt(1));
        assertTrue(ScreenApiServer.waitUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("/pay/vip/cashier") && r.contains("vipType=4") && r.contains("pid=p4"))));
        assertFalse(list.isShown());
    }

    /** Once the cashier's plans show, the given back offers the retain dialog: the answer's icon, titles and buttons in the window. */
    private static android.app.Dialog retainDialogAfter(PhonePayActivity cashier, Runnable back) throws Exception {
        assertTrue(ScreenApiServer.waitUntil(() -> ((RecyclerView) cashier.findViewById(R.id.productRecyleView)).getChildCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        back.run();
        android.app.Dialog retain = ShadowDialog.getLatestDialog();
        ImageView icon = retain.findViewById(R.id.xiaolu_icon);
        assertTrue(ScreenApiServer.waitUntil(() -> icon.getDrawable() != null));
        Touch.assertInWindow(icon);
        String[] words = {"Wait", "Half price today", "Only this once", "Leave anyway", "Stay"};
        int[] ids = {R.id.content_title1, R.id.content_title2, R.id.content_title3, R.id.no_button, R.id.ok_button};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((TextView) retain.findViewById(ids[i])).getText().toString());
            Touch.assertInWindow(retain.findViewById(ids[i]));
        }
        return retain;
    }

    /**
     * The cashier's answer carries a retain offer: Back offers it and its cancel leaves the cashier; the title
     * bar's back offers it too, its OK stays, and the next Pay now carries the offer's code as fc.
     */
    @Test
    public void backOffersTheRetainDialogWhoseCancelLeavesAndWhoseOkPaysWithItsCode() throws Exception {
        String icon = server.picture("/retain/icon.png", 48, 48);
        server.answer("/pay/vip/cashier", "{\"code\":\"A00000\",\"data\":{\"pid\":\"a0226bd958843452\",\"vipType\":\"1\",\"monthProduct\":["
                + "{\"name\":\"Month pass\",\"price\":1900,\"type\":1,\"amount\":1,\"sort\":1}],"
                + "\"payTypes\":[{\"pay_type\":\"WECHAT\",\"displayed_name\":\"WeChat\",\"is_checked\":\"1\"}],"
                + "\"retain\":{\"code\":\"r\",\"strategy\":{\"code\":\"s\",\"subStrategy\":{\"code\":\"ss\",\"plan\":{\"code\":\"p\",\"detail\":{"
                + "\"iconUrl\":\"" + icon + "\",\"fc\":\"retain7\",\"confirmText\":\"Stay\",\"cancelText\":\"Leave anyway\","
                + "\"title1\":\"Wait\",\"title2\":\"Half price today\",\"title3\":\"Only this once\"}}}}}}}")
                .answer("/pay/vip/dopay", "{\"code\":\"A00000\",\"data\":{\"order_code\":\"OC9\",\"pay_type\":\"WECHAT\"}}");
        PhoneLoginFromStartTest.smsSignIn(server);
        PhonePayActivity left = cashierOfTheVipEpisode();
        Touch.tap(retainDialogAfter(left, left::onBackPressed).findViewById(R.id.no_button));
        assertTrue(left.isFinishing());

        PhonePayActivity cashier = cashierOfTheVipEpisode();
        android.app.Dialog retain = retainDialogAfter(cashier, () -> Touch.tap(cashier.findViewById(R.id.phoneTopBack)));
        Touch.tap(retain.findViewById(R.id.ok_button));
        assertFalse(retain.isShowing() || cashier.isFinishing());
        scrollAndTap(cashier.findViewById(R.id.txt_submit));
        assertTrue(server.waitFor("/pay/vip/dopay"));
        String order = server.requests.stream().filter(r -> r.startsWith("/pay/vip/dopay")).findFirst().get();
        assertTrue(order, order.contains("fc=retain7"));
    }
}
