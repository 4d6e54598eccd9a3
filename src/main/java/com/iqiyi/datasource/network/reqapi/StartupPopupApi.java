/*
 * Declares one startup-popup query that sends mkey as a query parameter and returns a
 * StartupPopupEvent wrapped in an ApiResponse.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.StartupPopupEvent;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * ApiConfig turns index 10 into this interface's base host.
 */
@RxHost(hostResolver = ApiConfig.class, host = 10)
public interface StartupPopupApi {

    /**
     * 开屏 v3
     */
    @GET("/api/route/haoduo/cash/queryTempPopV3")
    ApiCall<ApiResponse<StartupPopupEvent>> query(@Query("mkey") String mkey);
}
