/*
 * Runs the initialization every process needs at startup: storage, preference kits, network and
 * API setup, and the router. In the main process it then adds channel, follow, network-monitor,
 * feeds-runtime and red-packet setup. The order matters because the later steps use the prefs, API
 * factory and router set up before them. onLateCreate touches the ObjectBox holder again and
 * ignores any failure.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.channel.ChannelManager;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SettingSPKit;

/**
 * 启动必需执行的初始化
 */
public class CoreInitModule extends AppModule {

    @Override
    public void onAttach(App app, ProcessInfo info) {
        super.onAttach(app, info);

    }



    @Override
    public void onCreate(App app, ProcessInfo info) {
        super.onCreate(app, info);
        final Context appContext = app.getApplication();

        try {
            // A failure to open the object store is swallowed, so startup goes on without it.
            ObjectBoxHolder.init(app.getApplication().getApplicationContext(), false);
        } catch (Exception e) {
        }

        // The three preference kits are set up before any helper below that might read settings.
        DefaultSPKit.init(appContext);
        SPKit.getInstance().init(appContext);
        SettingSPKit.init(appContext);

        AppStartupHelper.init();

        PingbackHost.init(appContext);
        CacheDirHolder.getInstance().setCacheDir(appContext.getCacheDir());



        ApiConfig.init();
        Ipv6Manager.init(appContext);

        ApiFactory.init(appContext);
        // Pages and services are found through the router, so it starts with the request client.
        RouteNavigator.init(appContext, false);

        // Everything in this block is only for the main process; other processes stop after the
        // router.
        if (App.isMainProcess(info)) {
            //先初始化频道管理器
            ChannelManager.get();
            ExtraParamsCache.getExtraParamsManager(appContext);

            FollowManager.getInstance();
            NetworkMonitor.startMonitoring();

            FeedsRuntime.getInstance().init();
            FeedsRuntime.getInstance().setRouteListener(new RouteListener());
            // The watch-video red packet's button follows the pages, which the route listener describes.
            RedPacketRewardManager.getInstance().init(app.getApplication());
        }
    }

    @Override
    public void onLateCreate(App app, ProcessInfo info) {
        super.onLateCreate(app, info);
        try {
            // Only looks up the holder; an exception here is discarded just like one from the init
            // above.
            ObjectBoxHolder.getInstance();
        } catch (Exception e) {
        }
    }
}
