/*
 * Lazily created singleton ad platform for outer ads. init stores the instance and its context
 * once. Each getter creates its handler on first use and caches it in an inherited field (action,
 * tracker, cardRegistry or transfer). The overridden base accessors route to these getters, so
 * both paths share the same objects.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class FeedsAdRegistry  extends AdPlatform {
    /**
     * 单例
     */
    private static FeedsAdRegistry instance;

    protected FeedsAdRegistry(Context context){
        super(context);
    }

    /**
     * 初始化各广告方法实现的单例
     */
    public static synchronized void init(final Context context) {

        if (instance == null) {
            instance = new FeedsAdRegistry(context);
            instance.context = context;
        }
    }

    /**
     * 获得广告类单例
     *
     * @return instance
     */
    public static FeedsAdRegistry getInstance() {
        // Returns null until init has run; this read is not synchronized.
        return instance;
    }

    @Override
    public AdActionHandler getAction() {
        return getCardHandler();
    }

    @Override
    public AdTrackingReporter getTracker() {
        return getEventTracker();
    }

    @Override
    public CardTypeRegistry getCardRegistry() {
        // Returns the card-type resolver AdTypeCodeResolver, not a click handler.
        return getClickHandler();
    }

    /**
     *  responsible for the response to the click event
     */
    public OuterAdActionHandler getCardHandler() {
        if (action == null){
            action = new OuterAdActionHandler();
        }
        return (OuterAdActionHandler)action;
    }

    /**
     *  responsible for the report of impression event and so on events
     */
    public OuterAdTrackingReporter getEventTracker() {
        if (tracker == null){
            tracker = new OuterAdTrackingReporter();
        }
        return (OuterAdTrackingReporter)tracker;
    }

    /**
     * responsible for the card type parser.
     */
    public AdTypeCodeResolver getClickHandler() {
        // The cast assumes the inherited field holds only what this getter stores.
        if (cardRegistry == null){
            cardRegistry = new AdTypeCodeResolver();
        }
        return (AdTypeCodeResolver)cardRegistry;
    }

    /**
     * Returns the CommonParamsProvider cached in the inherited transfer field, not an
     * AdStatsReporter.
     */
    public CommonParamsProvider getStatsReporter() {
        if (transfer == null){
            transfer = new CommonParamsProvider();
        }
        return (CommonParamsProvider)transfer;
    }
}
