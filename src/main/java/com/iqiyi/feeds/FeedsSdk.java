/*
 * Process-wide SDK holder, created lazily under a class lock. setConfig and setExecutor return
 * this for chaining and should be called before init, because init only runs config.init when a
 * config is already set.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class FeedsSdk {

    private InitConfig config = null;
    private static FeedsSdk instance;

    private boolean initialized = false;

    public RequestExecutor executor = null;

    public static FeedsSdk getInstance(){
        if(instance == null){
            synchronized (FeedsSdk.class){
                if(instance == null){
                    instance = new FeedsSdk();
                }
            }
        }
        return instance;
    }

    public FeedsSdk setConfig(InitConfig config) {
        this.config = config;
        return this;
    }

    public FeedsSdk setExecutor(RequestExecutor executor){
        this.executor = executor;
        return this;
    }

    public void init(Context context){
        // The flag is set before config.init runs, so isInitialized reports true even if that call
        // throws or no config exists.
        initialized = true;
        if(config != null){
            config.init(context);
        }
    }

    public boolean isInitialized(){
        return initialized;
    }

}
