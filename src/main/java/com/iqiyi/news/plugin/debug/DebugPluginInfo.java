/*
 * Immutable, serializable record of a plugin's label, version string and package name, all set
 * once in the constructor.
 */
package com.iqiyi.news.plugin.debug;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DebugPluginInfo implements Serializable {
    
    public final String pluginLabel;
    public final String pluginVersion;

    public final String packageName;

    public DebugPluginInfo(String pluginLabel, String pluginVersion, String packageName) {
        this.pluginLabel = pluginLabel;
        this.pluginVersion = pluginVersion;
        this.packageName = packageName;
    }
}
