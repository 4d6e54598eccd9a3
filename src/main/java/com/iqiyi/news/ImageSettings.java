package com.iqiyi.news;

import com.iqiyi.spkit.SPKit;

/**
 * The older version's image settings, loaded by AppConfig.loadSettings().
 */
public class ImageSettings {
    /** Whether images show the watermark whatever the server says. */
    public static boolean showWaterMarkForce;

    public static void load() {
        showWaterMarkForce = SPKit.getInstance().getDefaultSP().getBoolean("show_water_mark_force", false);
    }
}
