package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.iqiyi.App;
import com.iqiyi.feeds.ui.fragment.MainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as Android runs it: the manifest's FeedsApp hands over to FeedsAppLike, whose modules
 * set the app up; the launcher MainActivity shows the startup ad, then MainFragment with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndShowsTheTabbedHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FeedsApp);
        assertTrue(App.getInstance() instanceof FeedsAppLike);
        // Set by the modules' onCreate: CoreInitModule (main process) and PingbackModule.
        assertTrue(FeedsRuntime.getInstance().activityStateListener instanceof RouteListener);
        assertNotNull(CardConfig.getCallback());
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof org.teldetix.newslib.NetworkChangeReceiver));
        // The async init (a background thread) runs AccountInitModule's emulator check.
        for (int i = 0; i < 100 && EmulatorDetector.cachedEmulatorState == -1; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, EmulatorDetector.cachedEmulatorState);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startup ad runs on a timer; wait as a user would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
        assertTrue(shown instanceof MainFragment);
        MainFragment main = (MainFragment) shown;
        assertNotNull(main.getView().findViewById(R.id.content_panel));
        assertTrue(main.getChildFragmentManager().getFragments().size() > 0);
        // The built-in five tabs, the home feed's first and selected.
        android.view.ViewGroup tabs = (android.view.ViewGroup) main.getView().findViewById(R.id.tab_container);
        assertEquals(5, tabs.getChildCount());
        assertEquals("推荐", ((android.widget.TextView) tabs.getChildAt(0).findViewById(R.id.b1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
