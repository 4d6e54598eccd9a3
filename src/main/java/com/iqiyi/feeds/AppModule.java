package com.iqiyi.feeds;

import android.content.res.Resources;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Base of the start modules. It turns App's lifecycle calls into the module steps:
 * base context attached: onAttachApp, onAttach;
 * create: onPreCreate, onAppCreate, onProcessInit, onAppStart (a module that overrides onCreate
 * calls super.onCreate first);
 * async init (background thread): onAppInit, onLateCreate.
 */
public abstract class AppModule implements AppLifecycleListener {

    @Override
    public void onBaseContextAttached(App app, ProcessInfo info) {
        onAttachApp(app);
        onAttach(app, info);
    }

    @Override
    public void onCreate(App app, ProcessInfo info) {
        onPreCreate(app);
        onAppCreate(app);
        onProcessInit(app, info);
        onAppStart(app);
    }

    @Override
    public void onAsyncInit(App app, ProcessInfo info) {
        onAppInit(app);
        onLateCreate(app, info);
    }

    @Override
    public void onGetResources(App app, ProcessInfo info, Resources resources) {
    }

    public void onAttachApp(App app) {
    }

    public void onAttach(App app, ProcessInfo info) {
    }

    public void onPreCreate(App app) {
    }

    public void onAppCreate(App app) {
    }

    public void onProcessInit(App app, ProcessInfo info) {
    }

    public void onAppStart(App app) {
    }

    public void onAppInit(App app) {
    }

    public void onLateCreate(App app, ProcessInfo info) {
    }
}
