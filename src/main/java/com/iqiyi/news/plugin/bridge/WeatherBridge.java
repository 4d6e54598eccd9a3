/*
 * Inherits NewsPluginBridge's static helpers and adds an HTTPS-mode flag read from AppConfig.
 */
package com.iqiyi.news.plugin.bridge;

import android.support.annotation.Keep;

import com.iqiyi.news.app.AppConfig;

@Keep
public final class WeatherBridge extends NewsPluginBridge {

    public static boolean isHttpsMode() {
        return AppConfig.isWeacherHttpsCheck();
    }
}
