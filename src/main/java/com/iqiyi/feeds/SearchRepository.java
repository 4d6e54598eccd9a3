/*
 * Fetches search data through SearchApi and adjusts the decoded bodies after RxEventSubscriber has
 * handled them. Middle-page data is cached as JSON in the default SPKit preferences under
 * "STRING_SEARCH_CACHE". readSearchCache reads that cache back and posts it in a
 * SearchMiddleDataHolder. Video search uses createSearchCardCallback, which finishes the
 * CardListEntity with merged template caches and copies page and jump info onto the CardEvent. It
 * also stamps highlight terms, the search key and pingback meta onto each non-null feed item.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.datasource.network.reqapi.SearchApi;
import com.iqiyi.spkit.SPKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import venus.CardEvent;
import venus.FeedsInfo;
import venus.card.entity.CardListEntity;
import venus.search.SearchMiddleDataBean;
import venus.search.SearchMiddleDataEntity;

public class SearchRepository {

    public static void cacheSearchMiddleData(final int taskId) {
        ApiFactory.create(SearchApi.class)
                .getSearchMiddleData()
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);

                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null) {
                            // Only the body's data field is stored, serialized with fastjson, and
                            // each fetch with a body overwrites the previous cache.
                            SPKit.getInstance().getDefaultSP().putString("STRING_SEARCH_CACHE", JSON.toJSONString(((SearchMiddleDataEvent)response.getResponse().body()).data));
                        }
                    }
                });
    }


    public static void loadSearchMiddleData(final int taskId, int pageNum) {
        ApiFactory.create(SearchApi.class)
                .getSearchMiddleData(pageNum)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        // The override only calls super.setResult, so it acts like a plain
                        // RxEventSubscriber tagged with taskId.
                        super.setResult(response);
                    }
                });
    }

    public static void loadSearchSuggest(final int taskId, final String input, int pageNum) {
        ApiFactory.create(SearchApi.class)
                .getSearchSuggest(input, pageNum)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);

                        // After base handling, the query is written into data._input so the result
                        // carries the input it answers; a null body or data leaves it untouched.
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null &&
                                ((SearchSuggestEvent) response.getResponse().body()).data != null) {
                            ((SearchSuggestEvent) response.getResponse().body()).data._input = input;
                        }
                    }
                });
    }


    public static void searchVideos(final int taskId, String query, int page, int count, String type,
                                    String tabId) {
        // Query, page, count, type and tabId come from the caller; the other arguments are fixed
        // literals sent on every search.
        ApiFactory.create(SearchApi.class)
                .getSearchVideoResult("whlnetSearch", query, page, count, type, 0, "222",
                        22, tabId)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(createSearchCardCallback(taskId));
    }

    /**
     * Uses the no-argument constructor, so taskId is only set inside setResult.
     */
    public static RxEventSubscriber<ApiResponse<CardEvent>> createSearchCardCallback(final int searchTaskId) {
        return new RxEventSubscriber<ApiResponse<CardEvent>>() {
            @Override
            public void setResult(ApiResponse response) {
                // Assigned before super.setResult, so the base handling sees the search task id
                // instead of the field's default.
                this.taskId = searchTaskId;
                super.setResult(response);

                CardListEntity cardListEntity = null;
                CardEvent cardEvent = null;

                if (response != null && response.getResponse() != null &&
                        response.getResponse().body() != null
                        && ((CardEvent) response.getResponse().body()).data != null
                        && ((CardEvent) response.getResponse().body()).data.data != null) {
                    cardListEntity = ((CardEvent) response.getResponse().body()).data.data;
                    cardEvent = (CardEvent) response.getResponse().body();
                }

                if (cardListEntity != null) {
                    // Finishes the entity with card and style templates merged from
                    // ExtraParamsCache for this task id under "search".
                    cardListEntity._onComplete(ExtraParamsCache.mergeCardCache(searchTaskId, "search", cardListEntity.cardTemplate),ExtraParamsCache.mergeJsonCache(searchTaskId,"search",cardListEntity.styleTemplate));
                }

                if (cardListEntity != null) {
                    if (cardListEntity.refData != null && cardListEntity.refData.s_page != null) {
                        // Both fields parse s_page. "1" sets isPullToRefresh true and pageNum 1,
                        // and "3" gives false and 3. A non-numeric value throws on the first parse
                        // and leaves both unchanged.
                        try {
                            cardEvent.isPullToRefresh = Integer.parseInt(cardListEntity.refData.s_page) == 1;
                            cardEvent.pageNum = Integer.parseInt(cardListEntity.refData.s_page);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // Copies the jump type and target onto the event only when refData.jumpInfo is
                    // present.
                    if (cardListEntity.refData != null && cardListEntity.refData.jumpInfo != null) {
                        try {
                            cardEvent.type = cardListEntity.refData.jumpInfo.type;
                            cardEvent.jump = cardListEntity.refData.jumpInfo.jump;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //获取搜索高亮信息
                    List<String> highLightList = cardListEntity._getTerms();
                    String searchContent = cardListEntity._getSearchKey();
                    JSONObject whlnetPingBackGlobalMeta = cardListEntity._getWhlnetPingBackGlobalMeta();
                    // The loop runs over a copy of the feed list, and null items are skipped.
                    CopyOnWriteArrayList<FeedsInfo> tempList = new CopyOnWriteArrayList<>();

                    List<? extends FeedsInfo> infoList = cardListEntity._getFeeds();

                    if (infoList != null) {
                        tempList.addAll(infoList);

                        for (FeedsInfo item : tempList) {
                            if (item != null) {
                                if (highLightList != null) {
                                    item._putValue("SEARCH_HIGH_LIGHT_LIST", highLightList);
                                }

                                // The search key is attached only when non-empty, while the terms
                                // and meta are attached whenever non-null.
                                if (!TextUtils.isEmpty(searchContent)) {
                                    item._putValue("search_content", searchContent);
                                }
                                if (whlnetPingBackGlobalMeta != null){
                                    item._putValue("whlnetPingBackGlobalMeta", whlnetPingBackGlobalMeta);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    @SuppressLint("CheckResult")
    public static void readSearchCache(final int taskId) {
        // accept ignores the Integer it receives; the preference read and the parse run on the
        // thread set by observeOn.
        ApiCall.of(1).subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler()).subscribe(new FeedConsumer<Integer>() {

            @Override
            public void accept(Integer integer) throws Exception {
                SearchMiddleDataEntity entity = null;
                String cache = SPKit.getInstance().getDefaultSP().getString("STRING_SEARCH_CACHE", "");
                if (cache != null) {
                    SearchMiddleDataBean bean = JSON.parseObject(cache.toString(), SearchMiddleDataBean.class);
                    // If the parsed bean is null, the holder is still posted, with a null entity.
                    entity = bean == null ? null : bean.data;
                }

                EventBusUtils.post(new SearchMiddleDataHolder(taskId, entity));

            }

        });

    }
}
