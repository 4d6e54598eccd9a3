/*
 * A single test sets up what the app's start-up would: utilities, networking, pingback and routing
 * on the Robolectric application. It then adds MineFragment to a bare FragmentActivity while
 * LocalApiServer serves the banner list. It checks the signed-out views once the banner shows.
 * Finally it posts a WalletSummaryEvent and checks the formatted coin texts.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.card.R;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.feeds.score.event.WalletSummaryEvent;
import com.iqiyi.feeds.ui.fragment.mine.MineFragment;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.BaseDataBean;

/**
 * The "mine" tab: a signed-out user sees the login choices, the signed-out wallet entries and the
 * server's banners, and the wallet summary the score server sends shows as coins and their value
 * in yuan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineTabTest {

    /**
     * Serves canned bodies by path from its bodies map and records requests for requestTo.
     */
    private LocalApiServer server;

    @After
    public void tearDown() {
        // Stops the server that the test started.
        server.stop();
    }

    private static View root(MineFragment mine) {
        return mine.getView();
    }

    @Test
    public void signedOutMineTabShowsLoginChoicesAndTheWalletSummary() throws Exception {
        server = new LocalApiServer();
        // One banner is enough to make banner_view visible.
        server.bodies.put("/api/route/haoduo/resource/queryBanners", "{\"code\":\"A00000\",\"data\":{\"list\":["
                + "{\"id\":\"7\",\"displayName\":\"Spring tasks\",\"bgImage\":\"http://127.0.0.1/b.png\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before the tabs show (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        Fresco.initialize(app);
        // The package info gets a version name before routing and pingback setup run.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // Pingback setup runs with the delegate App after its base context is attached.
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        MineFragment mine = new MineFragment();
        // commitNow creates the fragment's view at once, so root(mine) is not null in the loop
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The banners arrive from the server on the request thread and are shown on the main thread.
        for (int i = 0; i < 50 && root(mine).findViewById(R.id.banner_view).getVisibility() != View.VISIBLE; i++) {
            // The loop waits at most 50 × 100 ms, 5 seconds, idling the main looper each round to
            // run the posted update.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        View root = root(mine);
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner_view).getVisibility());
        // Confirms that the banner came from this server's queryBanners answer.
        assertTrue(server.requestTo("/api/route/haoduo/resource/queryBanners") != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutHeaderNoLogin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.user_info_rl).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_icon_logout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.v_icon_login).getVisibility());

        WalletSummaryEntity summary = new WalletSummaryEntity();
        summary.cash = new WalletSummaryEntity.Cash();
        summary.cash.point = 12345;
        summary.cash.coin = 3.5f;
        summary.rule = new WalletSummaryEntity.Rule();
        summary.rule.exchange = new WalletSummaryEntity.Exchange();
        summary.rule.exchange.exchangeRate = 10000;
        WalletSummaryEvent event = new WalletSummaryEvent();
        event.setIsSuccess(true);
        event.data = new BaseDataBean<>();
        event.data.data = summary;
        // The event is posted and the main looper idled, so the fragment's handler has run before
        // the texts are read.
        EventBusUtils.post(event);
        ShadowLooper.idleMainLooper();

        // 12345 points show grouped as "12,345", and at a rate of 10000 they are worth 12345 /
        // 10000 = 1.2345 yuan, shown as "约1.2" with one decimal.
        assertEquals("12,345", ((TextView) root.findViewById(R.id.tv_coin_line1)).getText().toString());
        assertEquals("金币，可兑约1.2元", ((TextView) root.findViewById(R.id.tv_coin_line2)).getText().toString());
        // coin 3.5 shows as "￥3.5".
        assertEquals("￥3.5", ((TextView) root.findViewById(R.id.tv_change)).getText().toString());
        // Drives the host through pause, stop and destroy so the fragment is torn down at the end
        // of the test.
        host.pause().stop().destroy();
    }
}
