/*
 * Supplies the class loader named in IPassportAgent's ProxyTarget annotation by delegating to a
 * factory injected through the static init. init must run before getClassLoader, which otherwise
 * logs a warning and returns null.
 */
package com.iqiyi.ipassport;

import com.iqiyi.apmq.adapter.ClassLoaderFactory;
import com.iqiyi.feeds.LevelLogger;

public class PassportApiClassLoaderFactory implements ClassLoaderFactory {
    private final String logTag = PassportApiClassLoaderFactory.class.getSimpleName();
    private static ClassLoaderFactory loaderFactory;

    public static void init(ClassLoaderFactory factory) {
        //注入参数
        loaderFactory = factory;
    }

    @Override
    public ClassLoader getClassLoader() {
        if (loaderFactory == null) {
            LevelLogger.warn(logTag, "getClassLoader null error ");
            return null;
        }
        return loaderFactory.getClassLoader();
    }

}
