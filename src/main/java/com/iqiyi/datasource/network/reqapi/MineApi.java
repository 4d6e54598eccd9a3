/*
 * One parameterless GET on ApiConfig host 0 that returns the myprofile item list as a
 * MineAreaEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.MineAreaEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;

@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface MineApi {

    @GET("/api/haoduo/v1/myprofile")
    ApiCall<ApiResponse<MineAreaEvent>> getItemList();
}
