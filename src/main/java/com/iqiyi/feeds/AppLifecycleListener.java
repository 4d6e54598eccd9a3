package com.iqiyi.feeds;

import android.content.res.Resources;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * A start module that App calls at each step of the application's life, in the order the modules
 * were added.
 */
public interface AppLifecycleListener {
    void onBaseContextAttached(App app, ProcessInfo info);

    void onCreate(App app, ProcessInfo info);

    /**
     * Runs on a background thread after every listener's onCreate.
     */
    void onAsyncInit(App app, ProcessInfo info);

    void onGetResources(App app, ProcessInfo info, Resources resources);
}
