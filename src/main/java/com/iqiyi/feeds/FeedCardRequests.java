/*
 * Sends feed and card requests through ApiFactory-built APIs or local cache reads, and attaches
 * subscribers that post-process each ApiResponse after RxEventSubscriber's own handling. Observers
 * from the create methods set the request id and merge card and style templates through
 * ExtraParamsCache, keyed by request id and list key. They also copy the list's pingback meta onto
 * each non-null feed. Network results are written to cache files under a list key, with the
 * channel id appended for feed lists, when the caller asks for it. loadCachedFeedList and
 * loadCachedFollowed later replay those files as events flagged isFromCache. The static appContext
 * and coolStartValue are shared by all callers.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.datasource.network.reqapi.CardFeedApi;
import com.iqiyi.datasource.network.reqapi.FeedApi;
import com.iqiyi.datasource.network.reqapi.FollowCardApi;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.CardBean;
import venus.CardEvent;
import venus.CardInsertEvent;
import venus.FeedsInfo;
import venus.PingBackGlobalMeta;
import venus.card.entity.CardListEntity;

public class FeedCardRequests {
    /**
     * Passed to ApiCacheFiles.getCacheFilePath by every cache read and write here, so it has to be
     * assigned before any load that touches a cache file.
     */
    public static Context appContext;

    /**
     * Builds the subscriber for related-news insert requests with the no-argument
     * RxEventSubscriber constructor, so the request id is stored in taskId inside setResult
     * instead.
     */
    public static RxEventSubscriber<ApiResponse<CardInsertEvent>> createInsertObserver(final int requestId, final long newsId, final String cacheKey) {
        return new RxEventSubscriber<ApiResponse<CardInsertEvent>>() {
            @Override
            public void setTaskId(BaseEvent baseEvent) {
                super.setTaskId(baseEvent);
                // Only CardInsertEvent carries relativeNewsId; other event types get only the base
                // handling.
                if (baseEvent instanceof CardInsertEvent) {
                    ((CardInsertEvent) baseEvent).relativeNewsId = newsId;
                }
            }

            @Override
            public void setResult(ApiResponse<CardInsertEvent> result) {
                // Assigned before super.setResult so the id is in place when the base class
                // receives the result.
                this.taskId = requestId;
                super.setResult(result);
                // The base class still gets null or partial responses; only the post-processing
                // below is skipped.
                if (result == null
                        || result.getResponse() == null || result.getResponse().body() == null
                        || result.getResponse().body().data == null) {
                    return;
                }
                final CardListEntity listEntity = result.getResponse().body().data.data;
                if (listEntity != null) {
                    // Card and style templates pass through ExtraParamsCache under this requestId
                    // and cacheKey before _onComplete receives them.
                    listEntity._onComplete(ExtraParamsCache.mergeCardCache(requestId, cacheKey, listEntity.cardTemplate)
                            , ExtraParamsCache.mergeJsonCache(requestId, cacheKey, listEntity.styleTemplate));
                    PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                    List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                    if (result0 != null) {
                        for (FeedsInfo feedsInfo : result0) {
                            // Feeds get the meta only when the list has one; null entries are
                            // skipped.
                            if (feedsInfo != null && pingBackGlobalMeta != null) {
                                FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNext(Object t) {
                // Unchecked cast: the stream must emit ApiResponse objects, or a
                // ClassCastException is thrown here.
                setResult((ApiResponse<CardInsertEvent>) t);

            }
        };
    }

    /**
     * Builds the subscriber for followed-card lists. cacheData and pullToRefresh apply only to
     * network results, while isFromFollowChannel is copied onto each feed's temp info entity.
     */
    public static RxEventSubscriber<ApiResponse<CardEvent>> createCardObserver(final int requestId, final boolean pullToRefresh, final String cacheKey, final boolean cacheData, final boolean isFromFollowChannel) {
        return new RxEventSubscriber<ApiResponse<CardEvent>>() {

            @Override
            public void setResult(ApiResponse<CardEvent> result) {
                this.taskId = requestId;
                super.setResult(result);
                if (result == null
                        || result.getResponse() == null || result.getResponse().body() == null
                        || result.getResponse().body().data == null) {
                    return;
                }
                final CardEvent cardEvent = result.getResponse().body();
                final CardListEntity listEntity = cardEvent.data.data;
                // Cached events keep the isPullToRefresh they were built with and are never
                // written back to the cache file.
                if (!cardEvent.isFromCache) {
                    cardEvent.isPullToRefresh = pullToRefresh;
                    if (cacheData) {
                        // The file name is fixed to home_followed, independent of cacheKey, and
                        // the write happens before listEntity is checked for null.
                        String path = ApiCacheFiles.getCacheFilePath(FeedCardRequests.appContext, "home_followed");
                        ApiCacheFiles.writeFile(path, FastJsonUtils.toJson(listEntity));
                    }
                }
                if (listEntity == null)
                    return;
                listEntity._onComplete(ExtraParamsCache.mergeCardCache(requestId, cacheKey, listEntity.cardTemplate)
                        , ExtraParamsCache.mergeJsonCache(requestId, cacheKey, listEntity.styleTemplate));
                PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                if (result0 != null) {
                    for (FeedsInfo feedsInfo : result0) {
                        if (feedsInfo != null) {
                            // Feeds with no temp info entity skip the flag but still get the
                            // pingback meta.
                            if (feedsInfo._getTempInfoEntity() != null) {
                                feedsInfo._getTempInfoEntity().isFromFollowChannel = isFromFollowChannel;
                            }
                            if (pingBackGlobalMeta != null) {
                                FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                            }
                        }
                    }
                }

            }

            @Override
            public void onNext(Object t) {
                setResult((ApiResponse<CardEvent>) t);

            }

        };
    }


    /**
     * Loads one page of short videos for channel id 69. Only page 1 counts as a refresh, so only
     * that page overwrites the cache file keyed "small_video" + 69 = small_video69.
     */
    public static void loadSmallVideos(int requestId, int page, String lastAuthorId, int size) {
        final long channelId = 69;
        ApiFactory.create(CardFeedApi.class)
                .getRxTinyVideoList(channelId, lastAuthorId, 1, size, page)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
                .subscribe(createFeedObserver(requestId, "small_video", channelId, page == 1));
    }

    /**
     * Related recommendations for one news item. The news id is stamped onto each CardInsertEvent,
     * and relate_recommend keys the template cache.
     */
    public static void loadRelateRecommend(int requestId, long newsId) {
        ApiFactory.create(CardFeedApi.class)
                .currentRelativeInsertFeeds("relate_recommend", newsId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(createInsertObserver(requestId, newsId, "relate_recommend"));
    }

    /**
     * Recommendation page. Unlike the feed-list loads, no schedulers are set here and no templates
     * are merged or cached. setTaskId stamps the requested pageNum onto each CardEvent.
     */
    public static void loadRecommendFeeds(final int requestId, long channelId, int pageSize, final int pageNum, Map<String, String> params) {
        ApiFactory.create(CardFeedApi.class)
                .getRecommendFeeds(channelId, pageSize, pageNum, params)
                .subscribe(new RxEventSubscriber<ApiResponse<CardEvent>>(requestId) {

                    @Override
                    public void setResult(ApiResponse<CardEvent> result) {
                        super.setResult(result);
                        CardListEntity listEntity = null;
                        if (result != null && result.getResponse() != null && result.getResponse().body() != null
                                && result.getResponse().body().data != null
                                && result.getResponse().body().data.data != null) {
                            listEntity = result.getResponse().body().data.data;
                        }
                        if (listEntity != null) {
                            applyBiAdjust(listEntity);
                            PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                            List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                            if (result0 != null && pingBackGlobalMeta != null) {
                                for (FeedsInfo feedsInfo : result0) {
                                    if (feedsInfo != null) {

                                        FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void setTaskId(BaseEvent baseEvent) {
                        super.setTaskId(baseEvent);
                        if (baseEvent instanceof CardEvent) {
                            ((CardEvent) baseEvent).pageNum = pageNum;
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                        setResult((ApiResponse<CardEvent>) t);
                    }
                });
    }

    /**
     * Builds the feed-list request. The base params go in first, then the caller params, then
     * rpage and the ad loader and stats params; each later putAll overrides earlier keys. A
     * pullType of 1 counts as a refresh for caching.
     */
    public static void loadFeedList(final int requestId, final long channelId, int pullType, String rpage, Map<String, String> params) {
        final String listName = "feed_list";
        Map<String, String> paramsX = new HashMap<>();
        try {
            paramsX.put("channelId", String.valueOf(channelId));
            paramsX.put("pullType", String.valueOf(pullType));
            // Caller params are put after channelId and pullType, so a caller entry with either
            // key replaces it.
            if (params != null) {
                paramsX.putAll(params);
            }
            // coolStartValue is read from settings only while it is empty, defaulting to "1". When
            // it is "1", the flag is sent once and "0" is stored in both places: a first launch
            // sends coolstart=1, and later calls send no coolstart entry.
            if (TextUtils.isEmpty(coolStartValue)) {
                coolStartValue = SPKit.getInstance().getSettingSharedPrefs().getString("coolstart", "1");
            }
            if ("1".equals(coolStartValue)) {
                paramsX.put("coolstart", coolStartValue);
                SPKit.getInstance().getSettingSharedPrefs().putString("coolstart", "0");
                coolStartValue = "0";
            }
        } catch (Exception e) {
            // A failure here is printed, and the request still proceeds with whatever entries were
            // already added.
            e.printStackTrace();
        }
        // Put after the caller params, so it replaces any rpage they held.
        paramsX.put("rpage", rpage);
        // Ad and stats params are keyed by feed_list plus the channel id (channel 3 gives
        // feed_list3), the same key createFeedListObserver uses for caching and onTransfer.
        paramsX.putAll(FeedsAdManager.getInstance().getCardLoader().buildRequestParams(null, listName + channelId));
        paramsX.putAll(FeedsAdRegistry.getInstance().getStatsReporter().buildCommonParams(null, listName + channelId));
        ApiCall<ApiResponse<CardEvent>> listCall = ApiFactory.create(CardFeedApi.class)
                .feedListCardsFeeds(listName, channelId, pullType, "", paramsX);
        // onBind runs before subscribe; createFeedObserver's onError calls onRelease on the same
        // loader if the request fails.
        FeedsAdManager.getInstance().getCardLoader().onBind();
        listCall.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
                .subscribe(createFeedListObserver(requestId, channelId, pullType == 1));

    }

    /**
     * Same post-processing as loadRecommendFeeds against the article recommendation endpoint, with
     * pageNum stamped on each CardEvent.
     */
    public static void loadNewsArticleRecommend(final int requestId, long newsId, String cid, int pageSize, final int pageNum) {
        ApiFactory.create(CardFeedApi.class)
                .getNewsArticalRecommendFeeds(newsId, cid, 2, pageSize, pageNum)
                .subscribe(new RxEventSubscriber<ApiResponse<CardEvent>>(requestId) {

                    @Override
                    public void setResult(ApiResponse<CardEvent> result) {
                        super.setResult(result);
                        CardListEntity listEntity = null;
                        if (result != null && result.getResponse() != null && result.getResponse().body() != null
                                && result.getResponse().body().data != null
                                && result.getResponse().body().data.data != null) {
                            listEntity = result.getResponse().body().data.data;
                        }
                        if (listEntity != null) {
                            applyBiAdjust(listEntity);
                            PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                            List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                            if (result0 != null && pingBackGlobalMeta != null) {
                                for (FeedsInfo feedsInfo : result0) {
                                    if (feedsInfo != null) {

                                        FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void setTaskId(BaseEvent baseEvent) {
                        super.setTaskId(baseEvent);
                        if (baseEvent instanceof CardEvent) {
                            ((CardEvent) baseEvent).pageNum = pageNum;
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                        setResult((ApiResponse<CardEvent>) t);
                    }
                });

    }

    /**
     * Same pattern again for the recommendation endpoint taking a news id, cid and channel id.
     */
    public static void loadRecommend(final int requestId, long newsId, String cid, int channelId, int pageSize, final int pageNum) {
        ApiFactory.create(CardFeedApi.class)
                .getRecommendFeeds(newsId, cid, channelId, pageSize, pageNum)
                .subscribe(new RxEventSubscriber<ApiResponse<CardEvent>>(requestId) {

                    @Override
                    public void setResult(ApiResponse<CardEvent> result) {
                        super.setResult(result);
                        CardListEntity listEntity = null;
                        if (result != null && result.getResponse() != null && result.getResponse().body() != null
                                && result.getResponse().body().data != null
                                && result.getResponse().body().data.data != null) {
                            listEntity = result.getResponse().body().data.data;
                        }
                        if (listEntity != null) {
                            applyBiAdjust(listEntity);
                            PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                            List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                            if (result0 != null && pingBackGlobalMeta != null) {
                                for (FeedsInfo feedsInfo : result0) {
                                    if (feedsInfo != null) {

                                        FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void setTaskId(BaseEvent baseEvent) {
                        super.setTaskId(baseEvent);
                        if (baseEvent instanceof CardEvent) {
                            ((CardEvent) baseEvent).pageNum = pageNum;
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                        setResult((ApiResponse<CardEvent>) t);
                    }
                });
    }

    /**
     * Serves only the cached feed_list file for the channel; no network call is made.
     */
    public static void loadFeedListDefault(final int requestId, final long channelId, boolean pullToRefresh) {
        loadCachedFeedList(requestId, "feed_list", channelId, pullToRefresh);

    }

    /**
     * Requests followed cards, passing 1 when pullToRefresh and 2 otherwise. The cache argument
     * decides whether network results overwrite the home_followed file.
     */
    public static void loadFollowedCards(final int requestId, String uid, long timestamp, String context, final boolean pullToRefresh, boolean cache, boolean isFromFollowChannel) {
        final String listName = "home_followed";
        ApiFactory.create(FollowCardApi.class)
                .followCardsFeeds(listName, uid, pullToRefresh ? 1 : 2, timestamp, 10, context, "")
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
                .subscribe(createCardObserver(requestId, pullToRefresh, listName, cache, isFromFollowChannel));


    }

    /**
     * Turns the cache file listName+channelId into a CardEvent marked isFromCache and emits it
     * exactly once. A missing, unparsable or empty cache yields a CardBean with no data, which the
     * observer's null checks skip. The observer always uses the feed_list key, whatever listName
     * is passed.
     */
    public static void loadCachedFeedList(final int requestId, final String listName, final long channelId, final boolean pullToRefresh) {
        ApiCall.create(new Task<ApiResponse<CardEvent>>() {

            @Override
            public void subscribe(Emitter<ApiResponse<CardEvent>> emitter) throws Exception {
                CardEvent event = new CardEvent();
                Response<CardEvent> response = Response.success(event);
                ApiResponse<CardEvent> r = new ApiResponse<>(response, null, null);
                event.data = new CardBean();
                event.isFromCache = true;
                try {
                    String path = ApiCacheFiles.getCacheFilePath(FeedCardRequests.appContext, listName + channelId);
                    String content = ApiCacheFiles.readFile(path);
                    CardListEntity data = FastJsonUtils.parseAs(content, CardListEntity.class);

                    if (data != null && !NullSafeCollections.isEmpty(data._getFeeds())) {
                        event.data.data = data;

                        // Local state and follow state are applied to the cached feeds before the
                        // filtering below.
                        FeedLocalStateSync.getInstance().syncFeeds(data._getFeeds(), null);
                        FollowStateCache.getInstance().applyToFeeds(data._getFeeds(), null);

                        Iterator<? extends FeedsInfo> iterator = data._getFeeds().iterator();
                        while (iterator.hasNext()) {

                            FeedsInfo info = iterator.next();
                            // A feed with a null temp info entity makes this line throw; the catch
                            // below then emits r with the partly filtered list.
                            if (info == null || info._getTempInfoEntity().isDeleted) {
                                iterator.remove();
                            }
                        }
                    }
                    emitter.onNext(r);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(r);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
                .subscribe(createFeedListObserver(requestId, channelId, pullToRefresh));
    }

    /**
     * Replays the home_followed cache into createCardObserver. An empty cache emits a null
     * response, which the observer's null check ignores, while read or parse failures go to
     * onError. Because the event is marked isFromCache, the observer ignores its own pullToRefresh
     * and cacheData arguments, and the event keeps the pullToRefresh set here.
     */
    public static void loadCachedFollowed(final int requestId, final boolean pullToRefresh, final boolean isFromFollowChannel) {
        final String listName = "home_followed";
        ApiCall.create(new Task<ApiResponse<CardEvent>>() {

            @Override
            public void subscribe(Emitter<ApiResponse<CardEvent>> emitter) throws Exception {
                try {
                    String path = ApiCacheFiles.getCacheFilePath(FeedCardRequests.appContext, listName);
                    String content = ApiCacheFiles.readFile(path);
                    CardListEntity data = FastJsonUtils.parseAs(content, CardListEntity.class);
                    // Emptiness is judged on data.cards here, not on _getFeeds as in
                    // loadCachedFeedList.
                    if (data == null || NullSafeCollections.isEmpty(data.cards)) {
                        emitter.onNext((ApiResponse<CardEvent>) null);
                        emitter.onComplete();
                        return;
                    }
                    CardEvent event = new CardEvent();
                    Response<CardEvent> response = Response.success(event);
                    ApiResponse<CardEvent> r = new ApiResponse<>(response, null, null);
                    event.data = new CardBean();
                    event.isFromCache = true;
                    event.data.data = data;
                    event.isPullToRefresh = pullToRefresh;
                    emitter.onNext(r);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
                .subscribe(createCardObserver(requestId, true, listName, false, isFromFollowChannel));
    }

    /**
     * Single feed by source id, with no post-processing beyond the base subscriber.
     */
    public static void loadSingleFeed(int requestId, long sourceId) {
        ApiFactory.create(FeedApi.class)
                .getSingleFeed(sourceId)
                .subscribe(new RxEventSubscriber<>(requestId));
    }

    /**
     * Fixes the list name to feed_list, matching the keys that loadFeedList and loadCachedFeedList
     * use.
     */
    public static RxEventSubscriber<ApiResponse<CardEvent>> createFeedListObserver(int requestId, long channelId, boolean pullToRefresh) {
        return createFeedObserver(requestId, "feed_list", channelId, pullToRefresh);
    }

    /**
     * Builds the shared feed-list subscriber keyed by listName plus channelId, for example
     * feed_list5. For a usable body it caches fresh refresh results, records the bi device id and
     * sets isPullToRefresh on the event. It then attaches pingback meta, notifies the ad loader
     * and stats reporter, and finally merges templates.
     */
    public static RxEventSubscriber<ApiResponse<CardEvent>> createFeedObserver(final int requestId, final String listName, final long channelId, final boolean pullToRefresh) {
        return new RxEventSubscriber<ApiResponse<CardEvent>>() {

            @Override
            public void setResult(ApiResponse<CardEvent> result) {
                this.taskId = requestId;
                super.setResult(result);
                CardListEntity listEntity = null;
                if (result != null && result.getResponse() != null && result.getResponse().body() != null
                        && result.getResponse().body().data != null
                        && result.getResponse().body().data.data != null) {
                    // Only network results of a refresh overwrite the cache; cached replays and
                    // later pages leave it alone.
                    if (!result.getResponse().body().isFromCache && pullToRefresh) {
                        ApiCacheFiles.writeFile(ApiCacheFiles.getCacheFilePath(FeedCardRequests.appContext
                                , listName + channelId)
                                , FastJsonUtils.toJson(result.getResponse().body().data.data));
                    }
                    listEntity = result.getResponse().body().data.data;
                    applyBiAdjust(listEntity);
                    if (listEntity != null && listEntity.globalData != null && listEntity.globalData.biAdjust != null) {
                        QyIdFixManager.getInstance().saveRemoteQyId(listEntity.globalData.biAdjust.biDeviceId);
                    }
                    CardEvent cardEvent = result.getResponse().body();
                    // Set on cached events too, unlike createCardObserver.
                    cardEvent.isPullToRefresh = pullToRefresh;
                    if (listEntity != null) {
                        PingBackGlobalMeta pingBackGlobalMeta = listEntity._getPingBackGlobalMeta();
                        List<? extends FeedsInfo> result0 = listEntity._getFeeds();
                        if (result0 != null && pingBackGlobalMeta != null) {
                            for (FeedsInfo feedsInfo : result0) {
                                if (feedsInfo != null) {
                                    FeedsInfoAccessor.setPingBackGlobalMeta(feedsInfo, pingBackGlobalMeta);
                                }
                            }
                        }
                    }
                    // Both ad components receive the list, its key and the cache flag on every
                    // usable response, cache replays included.
                    FeedsAdManager.getInstance().getCardLoader().onTransfer(result.getResponse().body().data.data, listName + channelId, result.getResponse().body().isFromCache);
                    FeedsAdRegistry.getInstance().getStatsReporter().onTransfer(result.getResponse().body().data.data, listName + channelId, result.getResponse().body().isFromCache);
                }
                // listEntity stays null unless the checks above passed, so templates merge only
                // for usable bodies.
                if (listEntity != null)
                    listEntity._onComplete(ExtraParamsCache.mergeCardCache(requestId, listName + channelId, listEntity.cardTemplate)
                            , ExtraParamsCache.mergeJsonCache(requestId, listName + channelId, listEntity.styleTemplate));

            }

            @Override
            public void onError(Throwable tr) {
                super.onError(tr);
                // Releases the ad loader bound by loadFeedList's onBind call, and the stats
                // reporter, when the stream fails.
                FeedsAdManager.getInstance().getCardLoader().onRelease();
                FeedsAdRegistry.getInstance().getStatsReporter().onRelease();
            }

            @Override
            public void onNext(Object t) {
                setResult((ApiResponse<CardEvent>) t);
            }
        };
    }

    /**
     * Saves the device id from globalData.biAdjust when present. It falls back to the top-level
     * biAdjust only when globalData or its biAdjust is null; a null list, or both missing, does
     * nothing.
     */
    private static void applyBiAdjust(CardListEntity listEntity) {
        if (listEntity != null && listEntity.globalData != null && listEntity.globalData.biAdjust != null) {
            QyIdFixManager.getInstance().saveRemoteQyId(listEntity.globalData.biAdjust.biDeviceId);
        } else if (listEntity != null && listEntity.biAdjust != null) {
            QyIdFixManager.getInstance().saveRemoteQyId(listEntity.biAdjust.biDeviceId);
        }
    }

    /**
     * Cached coolstart setting shared across calls; a null or empty value makes loadFeedList
     * reread it from settings.
     */
    public static String coolStartValue;

}
