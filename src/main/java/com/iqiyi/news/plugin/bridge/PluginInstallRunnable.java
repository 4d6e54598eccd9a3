/*
 * Runnable that installs one named plugin APK through PluginInstaller when
 * DebugBridge.installPluginForDebug runs it on a background thread.
 */
package com.iqiyi.news.plugin.bridge;

import com.iqiyi.news.PluginInstaller;

final class PluginInstallRunnable implements Runnable {
    final String pluginApk;

    PluginInstallRunnable(final String pluginApkName) {
        this.pluginApk = pluginApkName;
    }

    @Override
    public void run() {
        PluginInstaller.installPlugin(pluginApk);
    }
}
