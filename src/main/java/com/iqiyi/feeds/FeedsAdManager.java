package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.datasource.utils.SystemUtil;

import venus.ad.ADInfo;

/**
 * Ad platform for inner ads, reporting through the AdStatsReporter it owns.
 */
public class FeedsAdManager extends AdPlatform {
    /**
     * 配置的playerId
     */
    public static String playerId = "YOUR_PLAYER_ID";

    private static FeedsAdManager instance;

    private AdStatsReporter statsReporter;

    /**
     * 构造函数
     */
    protected FeedsAdManager(Context context) {
        super(context);
        // User IDs and version are read once here, so the reporter keeps the values from the first
        // init.
        statsReporter = new AdStatsReporter(SystemUtil.getUAAUserId(context), SystemUtil.getVersionName(context), SystemUtil.getCUPIdUserId(context), AppConfig.MKEY);
    }

    /**
     * 初始化各广告方法实现的单例
     */
    public static synchronized void init(final Context context) {

        // Only the first call creates the instance and its reporter; later contexts are ignored.
        if (instance == null) {
            instance = new FeedsAdManager(context);
            instance.context = context;
        }
    }

    /**
     * 获得广告类单例
     *
     * @return instance
     */
    public static FeedsAdManager getInstance() {

        // Null until init has run; callers in this package dereference it directly.
        return instance;
    }

    @Override
    public AdActionHandler getAction() {
        return getClickHandler2();
    }

    @Override
    public AdTrackingReporter getTracker() {
        return getEventHandler2();
    }

    @Override
    public CardTypeRegistry getCardRegistry() {
        return getStyleResolver();
    }

    /**
     *  responsible for the report of ad sdk related report
     *
     * @return statsReporter
     */
    public AdStatsReporter getStatsReporter() {
        return statsReporter;
    }

    /**
     *  Finds the ad for the given ADInfo if it is an inner ad.
     */
    public AdTrackingInfo findAdResult(ADInfo adInfo) {
        // Non-inner ads and ads without innerAD yield null, so callers skip their reports.
        if(adInfo != null && adInfo._isInnerAD() && adInfo.innerAD != null) {
            return  getStatsReporter().findAd(adInfo.innerAD.resultId, adInfo.innerAD.adZoneID, adInfo.innerAD.timeSlice);
        }

        return null;
    }

    /**
     * responsible for the click event, an implementation of AdActionHandler
     */
    public AdClickHandler getClickHandler2() {
        // Same lazy pattern as the other getters: each reuses an AdPlatform field and casts it
        // back.
        if (action == null){
            action = new AdClickHandler();
        }

        return (AdClickHandler)action;
    }

    /**
     * responsible for the report of impression event
     */
    public FeedsAdTrackingReporter getEventHandler2() {
        if (tracker == null){
            tracker = new FeedsAdTrackingReporter();
        }
        return (FeedsAdTrackingReporter)tracker;
    }

    /**
     *  responsible for the ad data loader
     */
    public AdCardLoader getCardLoader() {
        if (transfer == null){
            transfer = new AdCardLoader();
        }
        return (AdCardLoader)transfer;
    }

    /**
     *  responsible for the card type parser.
     */
    public AdStyleCodeResolver getStyleResolver() {
        if (cardRegistry == null){
            cardRegistry = new AdStyleCodeResolver();
        }
        return (AdStyleCodeResolver)cardRegistry;
    }
}
