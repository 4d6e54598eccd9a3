/*
 * GET on the card2 page template at ApiConfig host 7, paged by start, pageSize and lastNewsId,
 * with type, pullType and fct as further query parameters. It returns CardEvent, as CardFeedApi's
 * page call does, but uses GET rather than a form POST.
 */
package com.iqiyi.datasource.network.reqapi;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import venus.CardEvent;

@RxHost(hostResolver = ApiConfig.class, host = 7)
@Keep
public interface FollowCardApi {
    @GET("/api/news/card2/page/{pagePath}")
    ApiCall<ApiResponse<CardEvent>> followCardsFeeds
            (@Path("pagePath") String pagePath,
             @Query("type") String type,
             @Query("pullType") int pullType,
             @Query("start") long start,
             @Query("pageSize") int pageSize,
             @Query("lastNewsId") String lastNewsId,
             @Query("fct") String fct);

}
