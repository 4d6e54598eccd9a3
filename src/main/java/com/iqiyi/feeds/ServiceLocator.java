/*
 * Wraps ARouter for routing pages and finding services. The static init, log and debug switches
 * forward straight to ARouter, while the instance methods go through ARouter.getInstance(). route
 * is another name for build, and getService another name for navigation. init must run before
 * anything is built or navigated.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's router and service registry: pages are built by path and services found by class,
 * through ARouter.
 */
public final class ServiceLocator {
    /**
     * Created eagerly; it holds no state of its own.
     */
    private static final ServiceLocator instance = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static void enableLog() {
        ARouter.openLog();
    }

    public static void enableDebug() {
        ARouter.openDebug();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public Postcard route(String path) {
        return build(path);
    }

    /**
     * The result type is inferred at the call site from the requested class.
     */
    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
