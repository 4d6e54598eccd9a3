/*
 * A single Robolectric test clicks the settings screen's version row seven times and checks that
 * the debug activity was started. It then builds that activity from the same intent and checks
 * that its plug-in entry starts an activity whose target_fragment extra names the module fragment.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.debugdog.DebugActivity;
import com.iqiyi.debugdog.fragments.DebugModuleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start: seven quick taps on the version in the settings open the debug tool, which is
 * built into the APK; its panel's plug-in entry opens the plug-in (module) installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugEntryTest {

    @Test
    public void sevenTapsOnTheVersionOpenTheDebugToolAndItsPluginEntry() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling after each click runs posted work before the next tap, as real taps would.
        for (int i = 0; i < 7; i++) {
            settings.findViewById(R.id.setting_version).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the started intent keeps any extras the settings screen put on it.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView plugin = (TextView) debug.findViewById(com.iqiyi.feeds.debugerbackdoor.R.id.debug_env_plugin);
        // The label is compared verbatim with the text the layout sets.
        assertEquals("插件调试", plugin.getText().toString());
        plugin.performClick();
        assertEquals(DebugModuleFragment.class.getName(), shadowOf(debug).getNextStartedActivity().getStringExtra("target_fragment"));
    }
}
