/*
 * Declares one Retrofit GET for startup display data that sends width and height as string query
 * values; the class-level RxHost chooses the host through ApiConfig for every method.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.StartupAdvEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 10)
public interface StartupApi {


    @GET("/api/haoduo/v1/appOpenDisplay")
    ApiCall<ApiResponse<StartupAdvEntity>> getStartupAdv(@Query("w") String w, @Query("h") String h);

}
