/*
 * Finds the loaded score plugin by its package name in PluginRegistry and returns that plugin's
 * class loader. If the plugin is not loaded it returns null. ScoreTaskService and WalletService
 * name this factory in their ProxyTarget.
 */
package com.iqiyi.news.plugin.score.service;

import com.iqiyi.news.LoadedPlugin;
import com.iqiyi.news.PluginRegistry;
import com.iqiyi.apmq.adapter.ClassLoaderFactory;

public class ScoreClassLoaderFactory implements ClassLoaderFactory {

    @Override
    public ClassLoader getClassLoader() {
        LoadedPlugin plugin = PluginRegistry.getInstance().getPlugin("com.iqiyi.news.plugin.score");
        return plugin != null ? plugin.classLoader : null;
    }
}
