/*
 * Reads and writes playback preferences in the default SharedPreferences through SPKit, with some
 * values cached in static fields. loadSettings reads the auto-continue choice and the
 * SurfaceTexture flag once per process, and isSupported and isAutoPlayEnabled call it first. The
 * bit stream is read from preferences each time and checked against BitStreamConfig.
 */
package com.iqiyi.feeds;

import android.os.Build;

import com.iqiyi.spkit.SPKit;

import videoplayer.pumaplayer.utils.BitStream;

public class PlaySettings {

    /**
     * -1 means the user never chose, 0 means off and 1 means on.
     */
    private static byte autoContinueSetting = -1;
    private static boolean defaultAutoPlay = true;
    private static boolean surfaceTextureSupported = true;
    private static boolean settingsLoaded = false;

    /**
     * Written straight to preferences; getSelectedBitStream reads it back and checks its range
     * each time.
     */
    public static void setSelectedBitStream(int value) {
        SPKit.getInstance().getDefaultSP().putInt("USER_SELECTED_BIT_STREAM_", value);
    }

    public static void setAutoContinuePlay(boolean enabled) {
        // Updates the cache and preferences together, so a later first loadSettings reads back the
        // same value.
        autoContinueSetting = enabled ? (byte) 1 : 0;
        SPKit.getInstance().getDefaultSP().putInt("detail_auto_continue_play", autoContinueSetting);
    }

    public static boolean isSupported() {
        loadSettings();
        // Requires API level 22 or higher, and the stored SurfaceTexture flag must not be false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && surfaceTextureSupported;
    }

    public static void setDefaultAutoPlay(boolean autoPlay) {
        defaultAutoPlay = autoPlay;
    }

    public static boolean isAutoPlayEnabled() {
        loadSettings();
        // With no saved choice, the in-memory default set by setDefaultAutoPlay decides; it is not
        // stored.
        if (autoContinueSetting == -1) {
            return defaultAutoPlay;
        } else {
            return autoContinueSetting == 1;
        }
    }

    public static void loadSettings() {
        // Runs once per process; later preference changes made without these setters are not seen.
        if (settingsLoaded) {
            return;
        }
        settingsLoaded = true;
        autoContinueSetting = (byte) SPKit.getInstance().getDefaultSP().getInt("detail_auto_continue_play", -1);
        surfaceTextureSupported = SPKit.getInstance().getDefaultSP().getBoolean("RuntimeException.SurfaceTexture.attachToGLContext", true);
    }

    public static int getSelectedBitStream() {
        int bs = getSavedBitStream();
        // Example: a saved 0, or a value above BitStreamConfig's maximum while that config is not
        // unlimited, falls back to BS_300. Anything else is returned as saved.
        if (bs <= 0 || (bs > BitStreamConfig.getMaxBitStream() && !BitStreamConfig.isUnlimited())) {
            bs = BitStream.BS_300.getValue();
        }
        return bs;
    }

    private static int getSavedBitStream() {
        return SPKit.getInstance().getDefaultSP().getInt("USER_SELECTED_BIT_STREAM_", BitStream.BS_300.getValue());
    }

}
