/*
 * Returns the passport plugin's class loader from PluginRegistry, or null when that plugin is not
 * loaded, so any caller has to handle a null loader.
 */
package com.iqiyi.news.plugin.passport;

import com.iqiyi.news.LoadedPlugin;
import com.iqiyi.news.PluginRegistry;
import com.iqiyi.apmq.adapter.ClassLoaderFactory;

public class PassportClassLoaderFactory implements ClassLoaderFactory {
    @Override
    public ClassLoader getClassLoader() {
        LoadedPlugin passportPlugin = PluginRegistry.getInstance().getPlugin("com.iqiyi.passportsdkplugin");
        if(passportPlugin != null){
            return passportPlugin.classLoader;
        }
        return null;
    }
}
