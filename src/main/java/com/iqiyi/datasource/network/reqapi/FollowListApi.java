/*
 * Paged fan and follow lists for a user on ApiConfig host 7. Both GETs take the same userId, type,
 * pageNo and pageSize queries and differ only in path and reply type.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.FansList;
import com.iqiyi.feeds.FollowList;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 7)
public interface FollowListApi {

    /**
     * Paging is by page number and size, unlike the timestamp paging of the favourites list.
     */
    @GET("/api/route/user/fans/list")
    ApiCall<ApiResponse<FansList>> getFansList(@Query("userId") String userId,
                                               @Query("type") int type,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    @GET("/api/route/user/follow/list")
    ApiCall<ApiResponse<FollowList>> getFollowList(@Query("userId") String userId,
                                                   @Query("type") int type,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize);
}
