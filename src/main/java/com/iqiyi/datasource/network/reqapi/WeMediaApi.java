/*
 * Declares follow and unfollow requests on host index 7; both are GETs that send userId and page
 * as query parameters and return a FollowDataEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.FollowDataEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 关注 和 取关
 */
@RxHost(hostResolver = ApiConfig.class, host = 7)
public interface WeMediaApi {

    /**
     * Follows userId, with page passed along as a query value.
     */
    @GET("/api/route/friendships/create")
    ApiCall<ApiResponse<FollowDataEvent>> subscribe(@Query("userId") String userId, @Query("page") String page);

    /**
     * Uses the same parameters and result type as subscribe, against the destroy route.
     */
    @GET("/api/route/friendships/destroy")
    ApiCall<ApiResponse<FollowDataEvent>> unSubscribe(@Query("userId") String userId, @Query("page") String page);
}
