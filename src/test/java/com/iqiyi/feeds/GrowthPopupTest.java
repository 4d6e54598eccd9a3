package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.score.R;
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

/**
 * A page's growth popup: the "mine" tab asks the server for its popups, the standard popup shows
 * the server's text and button, and the button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrowthPopupTest {

    private LocalApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void minePageShowsTheServersStandardPopup() throws Exception {
        server = new LocalApiServer();
        server.bodies.put("/api/route/haoduo/resource/queryPopups", "{\"code\":\"A00000\",\"data\":{\"list\":["
                + "{\"id\":\"42\",\"type\":1,\"bgImage\":\"http://127.0.0.1/p.png\",\"bgText\":\"Sign in for coins\","
                + "\"buttonText\":\"Go\",\"startTime\":0,\"endTime\":4102444800000}]}}");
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
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        GrowthStandardDialogFragment popup = null;
        for (int i = 0; i < 50 && popup == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            popup = (GrowthStandardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GrowthStandardDialogFragment");
        }
        assertTrue("no popup shown", popup != null);
        assertTrue(server.requestTo("/api/route/haoduo/resource/queryPopups") != null);
        assertEquals("Sign in for coins", ((TextView) popup.getView().findViewById(R.id.common_task_result_dialog_content)).getText().toString());
        TextView go = popup.getView().findViewById(R.id.common_task_result_togo);
        assertEquals("Go", go.getText().toString());

        go.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("GrowthStandardDialogFragment") == null);
        host.pause().stop().destroy();
    }
}
