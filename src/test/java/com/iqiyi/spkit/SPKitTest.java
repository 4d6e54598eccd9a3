/*
 * Checks that settings written through SettingSPKit and DefaultSPKit and settings written through
 * SPKit land in the same stores, so either side reads what the other wrote. A second test checks
 * the fallbacks: a missing key, or a negative long, reads as the caller's default.
 */
package com.iqiyi.spkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.feeds.SpKitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings written through SPKitProvider (as another process does) are read by this process's
 * SPKit, and the other way round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPKitTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both static handles are cleared before init so that each test binds to its own
        // Robolectric application. Otherwise a context left from an earlier test's application
        // would still be in use.
        SpKitClient.sContext = null;
        SPKit.mInstance = null;
        SettingSPKit.init(app);
        SPKit.getInstance().init(app);
    }

    @Test
    public void settingsCrossBetweenProviderAndLocalFile() {
        // Writes go through SettingSPKit and reads come back through SPKit's setting prefs, which
        // checks the provider-to-local direction.
        SettingSPKit.getInstance().putInt("init_install_version", 7);
        SettingSPKit.getInstance().putBoolean("BOOL_RIGHT_TO_KONW", true);
        assertEquals(7, SPKit.getInstance().getSettingSharedPrefs().getInt("init_install_version"));
        assertTrue(SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_RIGHT_TO_KONW", false));

        // This is the opposite direction: the write goes through SPKit's default prefs and
        // DefaultSPKit reads it back.
        SPKit.getInstance().getDefaultSP().putString("last_used_tab_info", "{}");
        assertEquals("{}", DefaultSPKit.getInstance().getString("last_used_tab_info", ""));
        assertTrue(DefaultSPKit.getInstance().contains("last_used_tab_info"));

        // Once DefaultSPKit removes the key, SPKit's one-argument getString is expected to return
        // "" for it.
        DefaultSPKit.getInstance().remove("last_used_tab_info");
        assertEquals("", SPKit.getInstance().getDefaultSP().getString("last_used_tab_info"));
    }

    @Test
    public void absentOrNegativeNumbersReadAsTheDefault() {
        // A key that was never written returns the passed default, 3, and contains reports false
        // for it.
        assertEquals(3, SettingSPKit.getInstance().getInt("absent", 3));
        assertFalse(SettingSPKit.getInstance().contains("absent"));
        // The test expects a stored -5 to read back as the default 9, not as -5.
        SettingSPKit.getInstance().putLong("long_new_install_mill_seconds", -5L);
        assertEquals(9L, SettingSPKit.getInstance().getLong("long_new_install_mill_seconds", 9L));
    }
}
