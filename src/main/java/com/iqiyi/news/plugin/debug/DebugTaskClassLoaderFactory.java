/*
 * ClassLoaderFactory whose getClassLoader always returns null, so it supplies no class loader.
 */
package com.iqiyi.news.plugin.debug;

import com.iqiyi.apmq.adapter.ClassLoaderFactory;

public class DebugTaskClassLoaderFactory implements ClassLoaderFactory {
    @Override
    public ClassLoader getClassLoader() {
        return null;
    }
}
