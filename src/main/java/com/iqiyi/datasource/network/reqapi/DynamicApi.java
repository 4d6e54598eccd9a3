/*
 * Two GET endpoints on ApiConfig host 0. One is parameterless and returns
 * AutoPlayDynamicBeanEvent; the other fetches DynamicBeanEvent for the code sent as the function
 * query parameter.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.AutoPlayDynamicBeanEvent;
import com.iqiyi.feeds.DynamicBeanEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface DynamicApi {

    @GET("/api/haoduo/v1/dynamic")
    ApiCall<ApiResponse<AutoPlayDynamicBeanEvent>> getDynamic();

    @GET("/api/route2/module/android")
    ApiCall<ApiResponse<DynamicBeanEvent>> getModules(@Query("function") String code);
}
