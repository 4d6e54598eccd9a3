/*
 * Acts as the Tinker application delegate: it records the Application and itself in static fields,
 * works out which process it runs in from the process name, and passes each lifecycle step on to
 * the registered AppLifecycleListener objects. onBaseContextAttached comes first; it sets
 * sContext, which get() and checkProcessInt need. onCreate then registers this object on the event
 * bus, notifies the listeners and posts an AsyncInitEvent. That event comes back to asyncInit on a
 * background thread. Listeners only get the callbacks that run after they are added.
 */
package com.iqiyi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.view.LayoutInflater;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.feeds.AppLifecycleListener;
import com.iqiyi.feeds.AsyncInitEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class App extends DefaultApplicationLike {
    private static Application sContext;
    private static App sApp;
    private static LayoutInflater inflater;
    /**
     * Stays false until setisAppShow sets it.
     */
    private static boolean sAppShow;
    /** The square tab's switch (the debug plug-in's switch 1); the push plug-in asks for it. */
    public static boolean squareEnable;
    /** The short-video record switch (the debug plug-in's switch 5). */
    public static boolean ugcEnable;
    /**
     * Instance list with no locking; listeners are called in the order they were added.
     */
    private List<AppLifecycleListener> mAppLifecycleListeners = new ArrayList<>();
    /** Started with the app: when it started. */
    private final com.iqiyi.news.TimeTicker appTimer = new com.iqiyi.news.TimeTicker();
    /**
     * Stays UNKNOWN until the first checkProcessInt call, and is never reset after that.
     */
    static int gCurProcessInt = ProcessType.UNKNOWN;

    static ProcessInfo gCurProcessInfo;

    public static class ProcessType {
        public static int UNKNOWN = -1;
        public static int MAIN = 0;
        public static int UGC = 1;
        public static int PLUGIN = 2;
        public static int DOWNLOAD = 3;
        public static int OTHERS = 99;
    }

    public App(Application application, int i, boolean b, long l, long l1, Intent intent) {
        super(application, i, b, l, l1, intent);
    }

    // Resolves the process type once, from the process name suffix
    static void checkProcessInt(ProcessInfo pi) {
        // Only the first call decides the type, so any ProcessInfo passed to later calls is
        // ignored. Matching ignores case: with package pkg, "pkg:ugc" gives UGC and "pkg:push"
        // gives OTHERS.
        if (gCurProcessInt == ProcessType.UNKNOWN) {
            String cmd = pi.name;
            // Needs sContext, so this must run after onBaseContextAttached has set it.
            String pkg = get().getPackageName();
            if (cmd.equalsIgnoreCase(pkg)) {
                gCurProcessInt = ProcessType.MAIN;
            } else if (cmd.equalsIgnoreCase(pkg + ":ugc")) {
                gCurProcessInt = ProcessType.UGC;
            } else if (cmd.equalsIgnoreCase(pkg + ":plugin")) {
                gCurProcessInt = ProcessType.PLUGIN;
            } else if (cmd.equalsIgnoreCase(pkg + ":dgo")) {
                gCurProcessInt = ProcessType.DOWNLOAD;
            } else {
                gCurProcessInt = ProcessType.OTHERS;
            }
        }
    }

    private static com.iqiyi.news.FavoriteManager favoriteManager;
    private final com.iqiyi.news.NewsCacheManager newsCacheManager = new com.iqiyi.news.NewsCacheManager();

    public static Application get() {
        return sContext;
    }

    /** The act pingback: the channel that the pingback start (PingbackInitializer) points at the act URL. */
    public static com.iqiyi.feeds.PingbackHelper.Channel getActPingback() {
        return com.iqiyi.feeds.PingbackHelper.actPingback();
    }

    /**
     * Locking makes concurrent first calls share one lookup; later calls return the cached info.
     */
    public static synchronized ProcessInfo getCurrentProcess() {
        if (gCurProcessInfo == null) {
            gCurProcessInfo = ProcessUtil.getCurrentProcess();
            checkProcessInt(gCurProcessInfo);
        }
        return gCurProcessInfo;
    }

    /**
     * Null until setInflater is called.
     */
    public static LayoutInflater getInflater() {
        return inflater;
    }

    public com.iqiyi.news.TimeTicker getAppTimer() {
        return appTimer;
    }

    /** The older pages' favorite states (made on first use). */
    public static synchronized com.iqiyi.news.FavoriteManager getFavoriteManager() {
        if (favoriteManager == null) {
            favoriteManager = new com.iqiyi.news.FavoriteManager();
        }
        return favoriteManager;
    }

    public com.iqiyi.news.NewsCacheManager getNewsCacheManager() {
        return newsCacheManager;
    }

    public static App getInstance() {
        return sApp;
    }

    public static boolean isAppShow() {
        return sAppShow;
    }

    public static boolean isDownloadProcess(ProcessInfo pi) {
        checkProcessInt(pi);
        return gCurProcessInt == ProcessType.DOWNLOAD;
    }

    public static boolean isMainProcess(ProcessInfo pi) {
        checkProcessInt(pi);
        return gCurProcessInt == ProcessType.MAIN;
    }

    public static boolean isOthersProcess(ProcessInfo pi) {
        checkProcessInt(pi);
        return gCurProcessInt == ProcessType.OTHERS;
    }

    public static boolean isPluginProcess(ProcessInfo pi) {
        checkProcessInt(pi);
        return gCurProcessInt == ProcessType.PLUGIN;
    }

    public static boolean isUGCProcess(ProcessInfo pi) {
        checkProcessInt(pi);
        return gCurProcessInt == ProcessType.UGC;
    }

    /**
     * True for main, ugc and plugin processes; false for download and others.
     */
    public static boolean isUIProcess(ProcessInfo pi) {
        return isMainProcess(pi) || isUGCProcess(pi) || isPluginProcess(pi);
    }

    public static void setInflater(LayoutInflater inflater) {
        App.inflater = inflater;
    }

    public static void setisAppShow(boolean isAppShow) {
        sAppShow = isAppShow;
    }

    public void addAppLifecycleListener(AppLifecycleListener listener) {
        mAppLifecycleListeners.add(listener);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void asyncInit(AsyncInitEvent event) {
        for (AppLifecycleListener listener: mAppLifecycleListeners) {
            listener.onAsyncInit(this, getCurrentProcess());
        }
    }

    @Override
    public Resources getResources(Resources resources) {
        for (AppLifecycleListener listener: mAppLifecycleListeners) {
            // Each listener gets its own super.getResources result, and the value returned below
            // is fetched again after every listener has run.
            listener.onGetResources(this, getCurrentProcess(), super.getResources(resources));
        }
        return super.getResources(resources);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker and before any listener runs, so classes from
        // secondary dex files can be loaded.
        MultiDex.install(base);
        Beta.installTinker(this);

        // Set before the listener loop, because getCurrentProcess reaches get() through
        // checkProcessInt.
        sContext = getApplication();
        sApp = this;

        for (AppLifecycleListener listener: mAppLifecycleListeners) {
            listener.onBaseContextAttached(this, getCurrentProcess());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must come before the post below, or asyncInit would never get the event.
        EventBusUtils.register(this);
        for (AppLifecycleListener listener: mAppLifecycleListeners) {
            listener.onCreate(this, getCurrentProcess());
        }
        // Posted after every synchronous onCreate callback; ThreadMode.ASYNC runs asyncInit on a
        // separate thread, so onAsyncInit work does not block startup.
        EventBusUtils.getEventBus().post(new AsyncInitEvent());
    }
}
