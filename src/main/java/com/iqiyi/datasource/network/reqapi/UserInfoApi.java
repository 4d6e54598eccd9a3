/*
 * Declares two GET requests for a user's room page, one for header info and one for a paged list
 * of that user's videos. Both use host index 7, which WeMediaApi also uses, resolved through
 * ApiConfig.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.UserHeadInfo;
import com.iqiyi.feeds.UserVideoFeeds;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getUserInfo sends targetId as a String and getUserVideoList sends it as a long, but both fill
 * the same targetId query key.
 */
@RxHost(hostResolver = ApiConfig.class, host = 7)
public interface UserInfoApi {
    /**
     * 用户信息 信息
     */
    @GET("/api/news/v1/haoduo/user/roompage/head")
    ApiCall<ApiResponse<UserHeadInfo>> getUserInfo(@Query("targetId") String userId);

    /**
     * 用户视频信息Feeds
     */
    @GET("/api/news/v1/haoduo/user/roompage/feeds")
    ApiCall<ApiResponse<UserVideoFeeds>> getUserVideoList(@Query("targetId") long targetId, @Query("type") int type,
            @Query("lastRecordTime") long lastRecordTime, @Query("pageSize") int pageSize);
}
