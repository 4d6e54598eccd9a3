/*
 * Drives the startup popup chain under Robolectric against a local HTTP stub. The test loads the
 * stub with a popup-config body and runs the process initializers the app start runs. It then
 * clears the popup manager's singleton, so a fresh manager asks the stub, and opens a screen. Once
 * the config has landed it reports the feed as fetched and checks the texts the red-bag hint
 * dialog shows. The stub and the screen controller are kept in fields so that the @After method
 * can close both.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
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

/**
 * The startup popups: the main-process module asks the server (on 127.0.0.1) for the popup order;
 * once the first feed page has arrived on a resumed screen (in the app the home feed calls
 * onFeedFetched on MainActivity) the chain runs, the phone-state permission is already granted,
 * so the new-user red-bag hint shows with the server's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupPopupTest {
    private LocalApiServer server;
    private ActivityController<SettingsActivity> screen;

    @After
    public void stop() {
        // Walks the screen back through the lifecycle in the order Android does (pause, stop, then
        // destroy) before the stub goes away.
        screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void redBagHintShowsOnceConfigAndFeedHaveArrived() throws Exception {
        server = new LocalApiServer();
        // The popup config the manager fetches: the "flag" is true, and the title and text are the
        // values the final assertions expect to see in the dialog's views.
        server.bodies.put("/api/route/haoduo/cash/queryTempPopV3", "{\"code\":\"A00000\",\"data\":{\"order\":\"0\","
                + "\"redPacket\":{\"flag\":true,\"title\":\"New user bonus\",\"text\":\"8.88\",\"textDesc\":\"Open it now\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens.
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        Fresco.initialize(app);
        // Edits the shadow package manager's info for this package in place, so code that reads
        // the app's version name gets "1.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        // Granted up front so that the popup chain finds the phone-state permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // An anonymous subclass with no overrides. It is attached to the application's base
        // context before any process initializer receives it.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        // A new process: no popup has been checked yet.
        java.lang.reflect.Field manager = StartupPopupManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Must come after the reset, because this initializer starts the popup-config request that
        // fills the new manager.
        new MainProcessInitializer().onProcessInit(delegate, App.getCurrentProcess());

        SettingsActivity activity = (screen = Robolectric.buildActivity(SettingsActivity.class).setup()).get();
        // Polls up to 100 times with 50 ms sleeps (about 5 s), idling the main looper each round
        // so results posted there can run. The loop stops as soon as redBagEntity is set.
        for (int i = 0; i < 100 && StartupPopupManager.getInstance().redBagEntity == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requestTo("/api/route/haoduo/cash/queryTempPopV3") != null);
        // Tells the manager that the first feed page has arrived on the resumed screen, which lets
        // the chain run.
        StartupPopupManager.getInstance().onFeedFetched(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle runs anything the first pass posted, such as the dialog's own transaction.
        shadowOf(Looper.getMainLooper()).idle();

        // The hint is looked up by a tag equal to its class's simple name.
        RedBagHintDialogFragment hint = (RedBagHintDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RedBagHintDialogFragment.class.getSimpleName());
        assertTrue(hint.getDialog().isShowing());
        assertEquals("New user bonus", ((TextView) hint.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("8.88", ((TextView) hint.getView().findViewById(R.id.text)).getText().toString());
    }
}
