/*
 * Single GET on ApiConfig host 13 that sends manufacturer and lastShowTime as query strings and
 * returns a DynamicIconBeanEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.DynamicIconBeanEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 13)
public interface DynamicIconApi {

    @GET("/api/news/v1/iconDisplay")
    ApiCall<ApiResponse<DynamicIconBeanEvent>> getDynamicIcon(@Query("manufacturer") String manufacturer, @Query("lastShowTime") String lastShowTime);
}
