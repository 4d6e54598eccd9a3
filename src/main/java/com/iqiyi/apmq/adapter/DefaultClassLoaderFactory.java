/*
 * ClassLoaderFactory whose getClassLoader always returns null, supplying no loader.
 */
package com.iqiyi.apmq.adapter;

public class DefaultClassLoaderFactory implements ClassLoaderFactory {
    /**
     * {@inheritDoc}
     */
    @Override
    public ClassLoader getClassLoader() {
        return null;
    }
}
