/*
 * One GET on ApiConfig host 0 that fetches a single feed by id, sent as the newsId query parameter
 * and returned as SingleFeedEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.SingleFeedEvent;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface FeedApi {

    @GET("/api/haoduo/v1/feed")
    ApiCall<ApiResponse<SingleFeedEvent>> getSingleFeed(@Query("newsId") long feedId);
}
