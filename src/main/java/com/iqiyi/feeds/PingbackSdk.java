/*
 * Entry point of the SDK. init builds one instance from an SdkConfig and wires a page tracker and
 * a click tracker (each a PbParamHelper over its strategy), a CompositeViewTracker that chains the
 * two, an ActionQueue over the configured sender, factory, key config and validator, and an
 * ActivityStackTracker registered for lifecycle callbacks. getInstance and the tracker accessors
 * call checkInit, so using them before init throws IllegalStateException. SdkBuilder gathers
 * settings into the SdkConfig that is passed to init.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * PingBack统计SDK的入口，使用此类初始化，可以获取相应的统计实例ViewTracker
 */
public class PingbackSdk {
    static PingbackSdk instance;
    SdkConfig config;
    ViewTracker pageTracker;
    ViewTracker clickTracker;
    ViewTracker chainTracker;
    ActionQueue actionQueue;
    ActivityStackTracker activityTracker;
    Context appContext;
    PingbackSdk(Context context, SdkConfig config){
        // A null config becomes an empty SdkConfig with no sender or factory, so the queue's
        // dispatch logs and drops every action.
        if (config == null){
            config = new SdkConfig();
        }
        this.config = config;
        if (pageTracker == null){
            this.pageTracker = new PbParamHelper(config.pageStrategy);
        }
        if (clickTracker == null){
            this.clickTracker = new PbParamHelper(config.clickStrategy);
        }
        if (chainTracker == null){
            // Built after both helpers, so it wraps the two instances just created.
            this.chainTracker = new CompositeViewTracker(pageTracker, clickTracker);
        }
        if (actionQueue == null){
            this.actionQueue = new ActionQueue(config.factory, config.sender, config.config, config.validator);
        }
        this.activityTracker = new ActivityStackTracker();
        if (context != null){
            // Only the application context is kept; with a null context nothing is registered and
            // activity tracking stays off.
            Application application = (Application) context.getApplicationContext();
            this.appContext = application;
            // Lifecycle callbacks exist from API 14 on; on older devices the tracker is created
            // but never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                application.registerActivityLifecycleCallbacks(this.activityTracker);
            }
        }
    }
    public static PingbackSdk getInstance(){
        checkInit();
        return instance;
    }

    /**
     * 初始化SDK，只在第一次调用时生效
     */
    public static synchronized void init(Context context, SdkConfig config){
        // Only the first call builds the instance; later calls are ignored, even with a different
        // config.
        if (instance == null){
            instance = new PingbackSdk(context, config);
        }
    }

    /**
     * 获取页面相关统计的实例
     */
    public static ViewTracker pageTrackerStatic(){
        checkInit();
        return getInstance().pageTrackerInstance();
    }

    /**
     * 获取点击相关统计的实例
     */
    @Deprecated
    public static ViewTracker clickTrackerStatic(){
        checkInit();
        return getInstance().clickTrackerInstance();
    }

    /**
     * 创建MapBuilder的快速方法
     */
    public static MapBuilder newBuilder(){
        // Works before init, unlike the other static accessors.
        return new MapBuilder();
    }

    static void checkInit(){
        if (instance == null){
            throw new IllegalStateException("init first");
        }
    }

    ViewTracker pageTrackerInstance(){
        checkInit();
        return pageTracker;
    }

    ViewTracker clickTrackerInstance(){
        checkInit();
        return clickTracker;
    }

    public ActionQueue getActionQueue() {
        if (actionQueue == null){
            throw new IllegalStateException("call initWithConfig first");
        }
        return actionQueue;
    }

    /**
     * Setters ignore null, so passing null keeps an earlier value; each setter returns the builder
     * for chaining.
     */
    public static class SdkBuilder{
        ParamTagConfig pageStrategy;
        ParamTagConfig clickStrategy;
        PingbackValidator validator;
        PingbackSender sender;
        SenderFactory factory;
        ParamKeyConfig config;
        public static SdkBuilder create(){
            return new SdkBuilder();
        }

        public SdkBuilder setValidator(PingbackValidator validator) {
            if (validator != null){
                this.validator = validator;
            }
            return this;
        }

        public SdkBuilder setSender(PingbackSender sender) {
            if (sender != null){
                this.sender = sender;
            }
            return this;
        }

        public SdkBuilder setConfig(ParamKeyConfig config){
            if (config != null){
                this.config = config;
            }
            return this;
        }

        public SdkBuilder setPageStrategy(ParamTagConfig pageStrategy) {
            if (pageStrategy != null){
                this.pageStrategy = pageStrategy;
            }
            return this;
        }

        public SdkBuilder setClickStrategy(ParamTagConfig clickStrategy) {
            if (clickStrategy != null) {
                this.clickStrategy = clickStrategy;
            }
            return this;
        }

        /**
         * Each call returns a new SdkConfig, so one builder can produce several configs.
         */
        public SdkConfig build(){
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.pageStrategy = pageStrategy;
            sdkConfig.clickStrategy = clickStrategy;
            sdkConfig.sender = sender;
            sdkConfig.factory = factory;
            sdkConfig.config = config;
            sdkConfig.validator = validator;
            return sdkConfig;
        }
    }
}
