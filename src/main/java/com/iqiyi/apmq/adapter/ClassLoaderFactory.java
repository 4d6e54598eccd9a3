/*
 * Contract for anything that supplies a ClassLoader on request.
 */
package com.iqiyi.apmq.adapter;

public interface ClassLoaderFactory {

    ClassLoader getClassLoader();
}
