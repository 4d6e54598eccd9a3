/*
 * Startup calls on ApiConfig host 1, with retryCount 3 set for the whole interface. One is an init
 * request keyed by platform_id; the other is a hotfix patch query that adds qyid and type.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.InitLoginEvent;
import com.iqiyi.feeds.PatchBeanEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, retryCount = 3, host = 1)
public interface InitApi {
    @GET("/control/3.0/common/init")
    ApiCall<ApiResponse<InitLoginEvent>> initLogin(
            @Query("platform_id") String platform_id);

    @GET("/fusion/3.0/hotfix/common")
    ApiCall<ApiResponse<PatchBeanEvent>> getPatch(
            @Query("platform_id") String platform_id,
            @Query("qyid") String qyid,
            @Query("type") String type);
}
