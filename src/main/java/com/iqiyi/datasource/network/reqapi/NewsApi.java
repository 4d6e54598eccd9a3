/*
 * Single GET on ApiConfig host 9 that fetches details. newsId is sent as a string, and the
 * argument named extra is sent as p1.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.NewsDetailEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 9)
public interface NewsApi {

    @GET("/api/news/v1/info")
    ApiCall<ApiResponse<NewsDetailEvent>> getDetails(
            @Query("newsId") String newsId, @Query("p1") String extra
    );
}
