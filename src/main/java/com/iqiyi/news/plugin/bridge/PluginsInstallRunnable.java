/*
 * Runnable that installs all plugins through PluginInstaller, run on a background thread by
 * DebugBridge.installPluginsForDebug.
 */
package com.iqiyi.news.plugin.bridge;

import com.iqiyi.news.PluginInstaller;

final class PluginsInstallRunnable implements Runnable {
    @Override
    public void run() {
        PluginInstaller.installPlugins();
    }
}
