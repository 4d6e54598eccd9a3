/*
 * Supplies the class-loader factory adapter, whose getClassLoader returns null on every call.
 */
package com.iqiyi.debugdog.debug;

import com.iqiyi.apmq.adapter.ClassLoaderFactory;

public class DebugTaskClassLoaderFactory implements ClassLoaderFactory {
    @Override
    public ClassLoader getClassLoader() {
        return null;
    }
}
