/*
 * Declares one home-tab GET request, routed through ApiConfig with host index 0, which returns a
 * HomeTabEvent wrapped in an ApiResponse.
 */
package com.iqiyi.datasource.network.reqapi;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;

import venus.HomeTabEvent;

/**
 * Tab 信息接口
 */
@Keep
@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface RxTabInfo {
    /**
     * It takes no arguments, so the request is just the fixed path.
     */
    @GET("/api/haoduo/v1/homeTab")
    ApiCall<ApiResponse<HomeTabEvent>> getTabInfo();
}
