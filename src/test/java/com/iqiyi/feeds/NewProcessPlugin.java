package com.iqiyi.feeds;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host set-up for every test: each test's application starts as in a new process. The JVM keeps
 * the statics an earlier test's start filled (the animation cache, the preferences and stores, the object stores' data
 * (each test's app is a new install),
 * the request clients, the pingback store, the passport plug-in, the router's context and route
 * tables, the network receiver and monitor, the start's popups, the push start's flag, the foreground tracker, the account's device store, the login manager (its verification state read from the preferences), the file provider's
 * paths, the event bus and its subscribers, the last card click, the watched feed and its list, the click filters and ButterKnife's click window, the privacy notice's state, the
 * boot ad's shown flag, the signed-in user, the image pipeline's configuration and its client, the
 * pingback manager's and the player engine's set-up, the player's preloads and their managers); a new process has none of them, so its start
 * sets them up with its own application.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        LottieManager.instance = null;
        ScreenApiServer.freshProcess();
        PingbackDbHelper.instance = null;
        ShadowObjectBox.FILES.clear();
        PushInitializer.pushStarted = false;
        NetworkMonitor.connected = true;
        NetworkMonitor.currentStatus = org.teldetix.newslib.NetworkStatus.OFF;
        NetworkMonitor.pendingCheck = null;
        NetworkMonitor.lastCheckTime = 0;
        CardClickHelper.lastClickTime = 0;
        CurrentFeedHolder.currentFeed = null;
        CurrentFeedHolder.feedsList = null;
        butterknife.internal.ClickDebounce.reset();
        ViewClickAspect.collectFilter = new ClickThrottle();
        ViewClickAspect.clickFilter = new ClickThrottle();
        PrivacyGate.privacyEntity = null;
        PrivacyGate.privacyAgreed = false;
        StartupAdvPresenter.hasShownThisSession.set(false);
        UserSessionManager.getInstance().loadUserInfo(null);
        FrescoConfig.pipelineConfig = null;
        RetrofitClient.retryClient = null;
        PumaCupidManager.initialized.set(false);
        PreloadAdapter.instance = null;
        PreloadAdapter.preloadCache = new PlaybackCache<>(10);
        FeedPingbackSender.instance = null;
        ShadowProgramsManager.MANAGERS.clear();
        try {
            ScreenApiServer.forgetClients();
            clear("org.teldetix.newslib.NetworkChangeReceiver", "instance", null);
            clear("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
            clear("com.iqiyi.feeds.StartupPopupManager", "instance", null);
            clear("com.iqiyi.feeds.PingbackManager2", "initialized", false);
            clear("android.support.v4.content.FileProvider", "sCache", new java.util.HashMap<>());
            // under the lock the passport instance is made under: an earlier start's pingback thread may be making it
            synchronized (com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl.class) {
                clear("com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory", "mContext", null);
                clear("com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl", "mInstance", null);
                clear("com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl", "mAgentImpl", null);
            }
            for (Object[] tracker : new Object[][]{{"registered", false}, {"startedCount", 0}, {"listeners", new java.util.ArrayList<>()}}) {
                java.lang.reflect.Field f = ActivityTracker.class.getDeclaredField((String) tracker[0]);
                f.setAccessible(true);
                f.set(ActivityTracker.getInstance(), tracker[1]);
            }
            java.lang.reflect.Constructor<DeviceStore> deviceStore = DeviceStore.class.getDeclaredConstructor();
            deviceStore.setAccessible(true);
            clear("com.iqiyi.feeds.DeviceStore$Holder", "instance", deviceStore.newInstance());
            clear("com.iqiyi.feeds.LoginManager", "instance", null);
            clear("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            clear("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            clear("com.alibaba.android.arouter.launcher._ARouter", "mContext", null);
            java.lang.reflect.Method warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            warehouse.setAccessible(true);
            warehouse.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(String holder, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(holder).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
