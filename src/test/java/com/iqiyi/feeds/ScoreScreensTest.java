/*
 * Robolectric tests of the score screens: the task center, the wallet and its coin details,
 * withdrawal and its result page, the notification guide and the daily sign-in. Each test calls
 * start, which fills a LocalApiServer with success answers and runs the app modules' set-up. A
 * test may then replace some answers and builds one screen into the screen field. It uses
 * waitUntil to idle the main looper until the answer shows, then asserts both on the recorded
 * request, through sent, and on the views. The @After method tears down the last screen and stops
 * the server.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.utils.ScoreBridge;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The task center (route /score/1012): its host screen shows the mission center, which asks the
 * score server for the task list and the wallet, and lists the tasks it gets. The wallet (route
 * /score/1006) shows the coins and cash the score server reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScoreScreensTest {
    /**
     * Created by start; its bodies map links each path prefix to the answer sent, and a test may
     * replace an entry before the screen that asks for it opens.
     */
    LocalApiServer server;
    /**
     * Each test assigns its screen here inside a cast; a test that opens a second screen destroys
     * the first before reassigning, since stop tears down only the one held last.
     */
    ActivityController<?> screen;

    @After
    public void stop() throws Exception {
        screen.pause().stop().destroy();
        server.stop();
    }

    /** The score server on this machine, and what the start sets up before a screen opens. */
    private void start() throws Exception {
        // Answers are put before any screen exists, because screens ask as soon as they are set
        // up. queryTaskList carries one daily task, queryWalletInfo carries coin 12.5 and point
        // 1300, the withdraw amounts are 1 and 5, and doWithdraw is a success with two messages.
        server = new LocalApiServer();
        server.bodies.put("/api/route/haoduo/cash/queryTaskList", "{\"code\":\"A00000\",\"data\":{\"signInInfo\":"
                + "{\"signIn\":false,\"continuousDay\":2},\"dailyTask\":[{\"channelCode\":\"view_video\","
                + "\"channelName\":\"Watch a video\",\"titleDesc\":\"+10\",\"description\":\"Watch 1 video\","
                + "\"score\":10,\"status\":0}]}}");
        server.bodies.put("/api/route/haoduo/cash/queryWalletInfo",
                "{\"code\":\"A00000\",\"data\":{\"cash\":{\"coin\":12.5,\"point\":1300,\"totalCoin\":30}}}");
        server.bodies.put("/api/route/haoduo/cash/queryWithdrawAmountExcitationPull",
                "{\"code\":\"A00000\",\"data\":{\"amounts\":[{\"amount\":1,\"click\":true},{\"amount\":5,\"click\":true}]}}");
        server.bodies.put("/api/route/haoduo/cash/doWithdraw", "{\"code\":\"A00000\",\"data\":{\"flag\":true,"
                + "\"msg\":\"Withdrawal sent\",\"subMsg\":\"Arrives within a day\"}}");
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens.
        AppContextHolder.init(app);
        ApmqProxy.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        Fresco.initialize(app);
        PingbackSwitch.getInstance().init(app, true);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        // The manifest names no version; ARouter's start needs one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        ApiFactory.init(app);
        // An anonymous subclass of App serves as the delegate handed to the two initializers; it
        // gets its base context before they run.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }

    /**
     * Sleeps 50 ms and then idles the main looper, at most 100 times, so about 5 s in all. It
     * returns nothing when time runs out, so each caller asserts on its own afterwards. Answers
     * that arrive on other threads reach the views only through the idled looper.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskCenterListsTheServersTasks() throws Exception {
        start();

        // The host screen holds the mission center in android.R.id.home, where findFragmentById
        // finds it once setup has run.
        FragmentHostActivity activity = (FragmentHostActivity) (screen = Robolectric.buildActivity(FragmentHostActivity.class).setup()).get();
        MissionCenterFragment fragment = (MissionCenterFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.home);
        RecyclerView list = fragment.recyclerView;
        // Waiting for a row also gives the task-list and wallet requests time to be recorded
        // before the sent checks below.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(sent("/api/route/haoduo/cash/queryTaskList"));
        assertTrue(sent("/api/route/haoduo/cash/queryWalletInfo"));
        // A RecyclerView makes no child views until it is measured and laid out; a 1080 by 4000
        // box leaves room for the task row, so the loop can find its title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        TextView title = null;
        // Stops at the first row that holds a task title; rows of other kinds return null from
        // findViewById.
        for (int i = 0; i < list.getChildCount() && title == null; i++) {
            title = list.getChildAt(i).findViewById(R.id.p_score_see_content_title);
        }
        assertEquals("Watch a video", title.getText().toString());
    }

    /** A task list the server refuses shows the network error; its retry asks again and lists the tasks. */
    @Test
    public void taskCenterShowsTheErrorAndRetries() throws Exception {
        start();
        // Map.put returns the body it replaces, so tasks keeps start's working task list for the
        // retry; the E00001 answer is the refusal that makes the screen show its network error.
        String tasks = server.bodies.put("/api/route/haoduo/cash/queryTaskList", "{\"code\":\"E00001\"}");
        FragmentHostActivity activity = (FragmentHostActivity) (screen = Robolectric.buildActivity(FragmentHostActivity.class).setup()).get();
        waitUntil(() -> activity.findViewById(R.id.error_tips) != null);
        TextView tips = activity.findViewById(R.id.error_tips);
        assertEquals(activity.getString(R.string.req_err_tips_netErr), tips.getText().toString());

        // The working answer goes back before the retry click, so the retried request gets the
        // task list.
        server.bodies.put("/api/route/haoduo/cash/queryTaskList", tasks);
        activity.findViewById(R.id.error_retry).performClick();
        RecyclerView list = ((MissionCenterFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.home)).recyclerView;
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void walletShowsTheServersCoinsAndCash() throws Exception {
        start();
        WalletActivity activity = (WalletActivity) (screen = Robolectric.buildActivity(WalletActivity.class).setup()).get();
        TextView coins = activity.findViewById(R.id.p_wallet_cur_score);
        // The coin figure shows the answer's point field, 1300; the cash figure shows coin 12.5
        // with two decimals, 12.50.
        waitUntil(() -> "1300".equals(coins.getText().toString()));
        assertTrue(sent("/api/route/haoduo/cash/queryWalletInfo"));
        assertEquals("1300", coins.getText().toString());
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.p_wallet_cur_money)).getText().toString());
    }

    /** The wallet's coin details list the server's deals; a pull to refresh lists its new answer in their place. */
    @Test
    public void walletDetailsRefreshListsTheNewAnswerInPlace() throws Exception {
        start();
        server.bodies.put("/api/route/haoduo/cash/queryWalletInfo", "{\"code\":\"A00000\",\"data\":{\"cash\":"
                + "{\"coin\":12.5,\"point\":1300,\"totalCoin\":30},\"rule\":{\"exchange\":{\"exchangeRate\":100}}}}");
        server.bodies.put("/api/route/haoduo/cash/queryDetails", "{\"code\":\"A00000\",\"data\":{\"details\":["
                + "{\"desc\":\"Watched a video\",\"score\":10,\"type\":1,\"typeCode\":2}]}}");
        WalletActivity activity = (WalletActivity) (screen = Robolectric.buildActivity(WalletActivity.class).setup()).get();
        // The pager gets its adapter only after the wallet answer is handled. Measuring it at 1080
        // by 1920 makes it create its pages, and item 0 is the coin details tab.
        waitUntil(() -> activity.viewPager.getAdapter() != null);
        activity.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        DealInfoListFragment coins = (DealInfoListFragment) ((MoneyPagerAdapter) activity.viewPager.getAdapter()).getItem(0);
        // recyclerView stays null until the fragment's view exists, hence the null check before
        // reasons lays it out.
        waitUntil(() -> coins.recyclerView != null && "[Watched a video]".equals(reasons(coins.recyclerView)));

        // The new answer repeats the first deal and adds one, so a refresh that appended instead
        // of replacing would list three rows, not two.
        server.bodies.put("/api/route/haoduo/cash/queryDetails", "{\"code\":\"A00000\",\"data\":{\"details\":["
                + "{\"desc\":\"Watched a video\",\"score\":10,\"type\":1,\"typeCode\":2},"
                + "{\"desc\":\"Signed in\",\"score\":20,\"type\":1,\"typeCode\":2}]}}");
        // Called directly, as a pull to refresh would.
        coins.onRefresh();
        waitUntil(() -> !"[Watched a video]".equals(reasons(coins.recyclerView)));
        assertEquals("[Watched a video, Signed in]", reasons(coins.recyclerView));
    }

    /** The reasons the deal rows show, laid out as on a screen. */
    private static String reasons(RecyclerView list) {
        // Lays the list out on every call, so rows bound since the last call exist as children.
        // Rows without a reason view are skipped, and List.toString gives the bracketed,
        // comma-separated form the tests compare.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView reason = list.getChildAt(i).findViewById(R.id.p_wallet_deal_info_reason);
            if (reason != null) shown.add(reason.getText().toString());
        }
        return shown.toString();
    }

    @Test
    public void withdrawSendsTheChosenAmountAndShowsTheResult() throws Exception {
        start();
        WithdrawActivity activity = (WithdrawActivity) (screen = Robolectric.buildActivity(WithdrawActivity.class).setup()).get();
        RecyclerView amounts = activity.findViewById(R.id.get_money_recycleview);
        // Two rows are expected, one for each amount in start's answer: 1 and 5.
        waitUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 2);
        amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 1080, 2000);
        // Clicks the second row, amount 5, which is why the withdraw request must carry amount=5;
        // the row exists only after the measure and layout above.
        amounts.getChildAt(1).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.get_money_right_now).performClick();
        // The withdraw page finishes after a successful answer, so finishing is the signal that
        // the result page has been started.
        waitUntil(activity::isFinishing);
        assertTrue(sent("/api/route/haoduo/cash/doWithdraw?amount=5"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalResultActivity.class.getName(), result.getComponent().getClassName());
        // Ends the withdraw page before screen points at the result page, which stop then tears
        // down.
        screen.pause().stop().destroy();
        WithdrawalResultActivity shown = (WithdrawalResultActivity) (screen = Robolectric.buildActivity(WithdrawalResultActivity.class, result).setup()).get();
        assertEquals("Withdrawal sent", ((TextView) shown.findViewById(R.id.get_cash_success)).getText().toString());
        assertEquals("Arrives within a day", ((TextView) shown.findViewById(R.id.get_cash_success_submsg)).getText().toString());
    }

    /** The server refuses an amount past the balance: its message shows, no result page opens and the page stays. */
    @Test
    public void withdrawPastTheBalanceIsRefused() throws Exception {
        start();
        // A refusal with flag false and a message; the steps up to the withdraw click match the
        // successful test.
        server.bodies.put("/api/route/haoduo/cash/doWithdraw", "{\"code\":\"E00001\",\"msg\":\"余额不足\",\"data\":{\"flag\":false}}");
        WithdrawActivity activity = (WithdrawActivity) (screen = Robolectric.buildActivity(WithdrawActivity.class).setup()).get();
        RecyclerView amounts = activity.findViewById(R.id.get_money_recycleview);
        waitUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 2);
        amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 1080, 2000);
        amounts.getChildAt(1).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.get_money_right_now).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(sent("/api/route/haoduo/cash/doWithdraw?amount=5"));
        assertEquals("余额不足", ExchangeInputDialogTest.toastText());
        // No intent was started and the page is not finishing, so the user stays on the withdraw
        // page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    /**
     * The "open push" task opens the notification guide; with notifications off its button opens the
     * system's notification settings, and once they are on, coming back reports the task and closes it.
     */
    @Test
    public void notifyGuideReportsOpenPushOnceNotificationsAreOn() throws Exception {
        start();
        // The reward is reported only for a signed-in user, so signIn runs first; the finally
        // block signs out again so later tests start signed out.
        signIn();
        try {
            // A bare Activity is enough as the caller: goTaskDetail starts the guide from it, and
            // its shadow records the intent.
            Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
            ScoreBridge.goTaskDetail(tasks, new View(tasks), "open_push");
            Intent guide = shadowOf(tasks).getNextStartedActivity();
            assertEquals(NotifyGuideActivity.class.getName(), guide.getComponent().getClassName());
            NotificationManager manager = (NotificationManager) tasks.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications are turned off before the guide is built, so its button takes the
            // settings path.
            shadowOf(manager).setNotificationsEnabled(false);

            NotifyGuideActivity activity = (NotifyGuideActivity) (screen = Robolectric.buildActivity(NotifyGuideActivity.class, guide).setup()).get();
            activity.findViewById(R.id.p_score_push_sign_btn).performClick();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            assertTrue(!activity.isFinishing());

            shadowOf(manager).setNotificationsEnabled(true);
            // Stands in for leaving to the settings screen and coming back; with notifications now
            // on, the return reports the task and closes the guide.
            screen.pause().stop().restart().start().resume();
            waitUntil(() -> sent("/api/route/haoduo/cash/getTaskReward"));
            // The recorded request carries the task code open_push, whether in its query or in its
            // posted form.
            assertTrue(server.requestTo("/api/route/haoduo/cash/getTaskReward").contains("open_push"));
            assertTrue(activity.isFinishing());
        } finally {
            PassportFacade.saveUserInfo(null, false);
        }
    }

    /** The score tasks are reported for a signed-in user: the account module's start, then a sign-in. */
    private static void signIn() {
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(RuntimeEnvironment.getApplication());
        PassportUtil.isLogin();
        // The saved user has LOGIN status and a login response with a non-empty cookie; the same
        // saveUserInfo with null signs out in the tests' finally blocks.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
    }

    /** The mission center's daily sign-in goes to the score server, and its reward shows in the success dialog. */
    @Test
    public void missionCenterSignInShowsTheReward() throws Exception {
        start();
        // The sign answer's score 20 should show as +20 and its text unchanged in the dialog;
        // continuousValue 3 is not checked.
        server.bodies.put("/api/route/haoduo/cash/sign", "{\"code\":\"A00000\",\"data\":{\"flag\":true,"
                + "\"score\":20,\"continuousValue\":3,\"text\":\"3 days in a row\"}}");
        signIn();
        try {
            FragmentHostActivity activity = (FragmentHostActivity) (screen = Robolectric.buildActivity(FragmentHostActivity.class).setup()).get();
            RecyclerView list = ((MissionCenterFragment) activity.getSupportFragmentManager()
                    .findFragmentById(android.R.id.home)).recyclerView;
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            View button = null;
            // Stops at the first row holding the sign-in button, which exists only after the
            // measure and layout above.
            for (int i = 0; i < list.getChildCount() && button == null; i++) {
                button = list.getChildAt(i).findViewById(R.id.p_score_sign_in_btn);
            }
            button.performClick();
            // The dialog opens once the sign answer is handled, so the sent check after it also
            // sees the request.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignInSuccessDialog);
            assertTrue(sent("/api/route/haoduo/cash/sign"));
            SignInSuccessDialog dialog = (SignInSuccessDialog) ShadowDialog.getLatestDialog();
            assertEquals("+20", ((TextView) dialog.findViewById(R.id.p_score_score_count)).getText().toString());
            assertEquals("3 days in a row", ((TextView) dialog.findViewById(R.id.p_score_sign_in_success_desc)).getText().toString());
        } finally {
            PassportFacade.saveUserInfo(null, false);
        }
    }

    /**
     * True when requestTo finds a recorded request for prefix; tests that look at a request's
     * content call requestTo directly.
     */
    private boolean sent(String prefix) {
        return server.requestTo(prefix) != null;
    }
}
