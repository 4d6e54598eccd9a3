package com.iqiyi.news.plugin.score.service;

import com.iqiyi.news.PluginInfo;
import com.iqiyi.news.PluginManager;
import com.iqiyi.apmq.adapter.ClassLoaderFactory;

public class ScoreClassLoaderFactory implements ClassLoaderFactory {

    @Override
    public ClassLoader getClassLoader() {
        PluginInfo plugin = PluginManager.getInstance().getPlugin("com.iqiyi.news.plugin.score");
        // Returns null when the score plugin is not loaded, and callers must handle that.
        return plugin != null ? plugin.classLoader : null;
    }
}
