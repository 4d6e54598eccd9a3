/*
 * Single parameterless GET on ApiConfig host 0 that returns a LongVideoHeaderEvent from the
 * episode tab path.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.LongVideoHeaderEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;

@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface LongVideoListApi {

    @GET("/api/haoduo/v1/episode/tab")
    ApiCall<ApiResponse<LongVideoHeaderEvent>> getLongVideoListHeader();

}
