/*
 * A single Robolectric test opens SettingsActivity on a 360x640 dp screen after running by hand
 * the set-up the app's start would do: the utilities, preferences, pingback, network and image
 * libraries, routing, an App delegate and the pingback initializer. It then checks the version
 * text and that the red-packet reminder switch starts on. A tap on the reminder's row, not on the
 * switch itself, must turn the switch off and write false to the settings preferences.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.android.widgets.IOSSwitchView;

/**
 * The settings screen shows the version and the red-packet reminder switch; a touch on the
 * reminder's row turns it off and stores that in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreenTest {
    /**
     * Assigned at the start of the test; tearDown stops it afterwards.
     */
    private LocalApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void redPacketReminderIsSwitchedOffFromItsRow() throws Exception {
        server = new LocalApiServer();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        Fresco.initialize(app);
        // Sets the versionName the package manager reports for the app's own package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        // An empty anonymous subclass of App, attached to the application's base context before
        // the pingback initializer runs for the current process.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // Runs the main-thread work the activity posted while starting, before its views are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Current version 1.10.10", ((TextView) activity.findViewById(R.id.setting_version)).getText().toString());
        IOSSwitchView reminder = (IOSSwitchView) activity.findViewById(R.id.rp_switcher);
        assertTrue(reminder.isOn());

        // Taps the row ll_rp, not the switch, so the row's own click handling is what is tested.
        Touch.tap(activity.findViewById(R.id.ll_rp));
        assertFalse(reminder.isOn());
        // The default true makes a missing key fail the check, so false must really have been
        // written.
        assertFalse(SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true));
        controller.pause().stop().destroy();
    }
}
