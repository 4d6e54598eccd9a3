/*
 * Sets up the start-up state, including SpKitClient, then opens DebugActivity through showFragment
 * from a plain Activity, naming DebugVideoFragment and the title "player". It checks the title and
 * that "BOOL_KEY_VIDEO_SOFT" starts false. It clicks the switch and checks the stored value is now
 * true. A second activity built from the same intent must show the switch on, which proves the
 * value is read back from settings.
 */
package com.iqiyi.debugdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.debugdog.fragments.DebugVideoFragment;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.Ipv6Manager;
import com.iqiyi.feeds.PingbackInitializer;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.SpKitClient;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKitReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug tool opens the screen its caller names under the given title; the player switches
 * are stored in the app's settings and read back when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugToolTest {

    @Test
    public void playerSwitchIsStoredAndShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // as the start does (FeedsInitModule, CoreInitModule)
        AppContextHolder.init(app);
        Utils.init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        RouteNavigator.init(app, false);
        SPKitReset.bindTo(app);
        // sContext is cleared first, then init binds the client to this run's application.
        SpKitClient.sContext = null;
        SpKitClient.init(app);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is passed as null; the title "player" is what the title view must
        // show.
        DebugActivity.showFragment(caller, DebugVideoFragment.class.getName(), "player", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        assertEquals("player", ((TextView) debug.findViewById(R.id.p_pecker_title)).getText().toString());
        // Precondition: the value must start false so the click's effect can be told apart.
        assertFalse(DefaultSPKit.getInstance().getBoolean("BOOL_KEY_VIDEO_SOFT", false));

        debug.findViewById(R.id.debug_video_soft).performClick();
        assertTrue(DefaultSPKit.getInstance().getBoolean("BOOL_KEY_VIDEO_SOFT", false));

        // Reusing the same intent gives a fresh activity whose only source for the switch state is
        // the stored setting.
        DebugActivity again = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        assertTrue(((com.iqiyi.debugdog.components.IOSSwitchView) again.findViewById(R.id.debug_video_soft)).isOn());
    }
}
